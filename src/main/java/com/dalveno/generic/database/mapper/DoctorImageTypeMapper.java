/*
 * Converts between DoctorImageTypeDTO and Notification entities in both directions. The id goes to
 * userId, the name to message and the required value to read, and toDto reads the same three
 * fields back. Null input yields null. toEntityList returns null for a null list, otherwise one
 * entity per element in order.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Notification;
import com.dalveno.generic.dto.DoctorImageTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class DoctorImageTypeMapper {

	public static Notification toEntity(DoctorImageTypeDTO dto) {
		Notification notification = null;
		if (dto != null) {
			notification = new Notification();
			notification.setUserId(dto.getId());
			notification.setMessage(dto.getName());
			// The required value is kept in read, so toDto has to call getRead to recover it.
			notification.setRead(dto.getRequired());
		}
		return notification;
	}

	public static List<Notification> toEntityList(List<DoctorImageTypeDTO> dtoList) {
		List<Notification> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Notification>();
			for (DoctorImageTypeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static DoctorImageTypeDTO toDto(Notification notification) {
		DoctorImageTypeDTO dto = null;
		if (notification != null) {
			dto = new DoctorImageTypeDTO();
			dto.setId(notification.getUserId());
			dto.setName(notification.getMessage());
			dto.setRequired(notification.getRead());
		}
		return dto;
	}

}
