/*
 * Converts between ContactTypeDTO and UserRole in both directions, copying the id, the name and
 * two more values. toEntity stores requiredForDoctor in archived and requiredForChemist in
 * enabled. toDto reads archived and enabled back into the same two DTO fields. Any change to this
 * pairing must be made in both methods.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.UserRole;
import com.dalveno.generic.dto.ContactTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class ContactTypeMapper {

	public static UserRole toEntity(ContactTypeDTO dto) {
		UserRole userRole = null;
		if (dto != null) {
			userRole = new UserRole();
			userRole.setUserId(dto.getId());
			userRole.setTitle(dto.getName());
			userRole.setArchived(dto.getRequiredForDoctor());
			userRole.setEnabled(dto.getRequiredForChemist());
		}
		return userRole;
	}

	public static List<UserRole> toEntityList(List<ContactTypeDTO> dtoList) {
		List<UserRole> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<UserRole>();
			for (ContactTypeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static ContactTypeDTO toDto(UserRole userRole) {
		ContactTypeDTO dto = null;
		if (userRole != null) {
			dto = new ContactTypeDTO();
			dto.setId(userRole.getUserId());
			dto.setName(userRole.getTitle());
			// Reverses toEntity's pairing: archived returns to requiredForDoctor and enabled to
			// requiredForChemist.
			dto.setRequiredForDoctor(userRole.getArchived());
			dto.setRequiredForChemist(userRole.getEnabled());
		}
		return dto;
	}

}
