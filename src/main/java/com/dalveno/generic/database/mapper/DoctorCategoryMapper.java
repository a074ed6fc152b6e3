/*
 * Converts between DoctorCategoryDTO and Warehouse entities, storing the category id in parentId
 * and its name in title. toDto reverses the same pairing. Null input returns null. toEntityList
 * maps each element in order, turning a null list into null and null elements into null entries.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.dto.DoctorCategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class DoctorCategoryMapper {

	public static Warehouse toEntity(DoctorCategoryDTO dto) {
		Warehouse warehouse = null;
		if (dto != null) {
			warehouse = new Warehouse();
			warehouse.setParentId(dto.getId());
			warehouse.setTitle(dto.getName());
		}
		return warehouse;
	}

	public static List<Warehouse> toEntityList(List<DoctorCategoryDTO> dtoList) {
		List<Warehouse> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Warehouse>();
			for (DoctorCategoryDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static DoctorCategoryDTO toDto(Warehouse warehouse) {
		DoctorCategoryDTO dto = null;
		if (warehouse != null) {
			dto = new DoctorCategoryDTO();
			dto.setId(warehouse.getParentId());
			dto.setName(warehouse.getTitle());
		}
		return dto;
	}

}
