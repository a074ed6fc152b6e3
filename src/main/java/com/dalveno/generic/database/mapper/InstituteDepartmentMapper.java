/*
 * Converts institute departments between DTO and entity form, copying id and name each way; a null
 * item gives null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.dto.InstituteDepartmentDTO;

import java.util.ArrayList;
import java.util.List;

public class InstituteDepartmentMapper {

	public static InstituteDepartmentEntity toInstituteDepartmentEntity(
			InstituteDepartmentDTO dto) {
		InstituteDepartmentEntity entity = null;
		if (dto != null) {
			entity = new InstituteDepartmentEntity();
			entity.setId(dto.getId());
			entity.setName(dto.getName());
		}
		return entity;
	}

	/**
	 * Returns null, not an empty list, for a null list, and keeps a null entry in place for each
	 * null element, so the result has the same size and order as the input.
	 */
	public static List<InstituteDepartmentEntity> toInstituteDepartmentEntities(
			List<InstituteDepartmentDTO> dtoList) {
		List<InstituteDepartmentEntity> entityList = null;
		if (dtoList != null) {
			entityList = new ArrayList<>();
			for (InstituteDepartmentDTO dto : dtoList) {
				entityList.add(toInstituteDepartmentEntity(dto));
			}
		}
		return entityList;
	}

	public static InstituteDepartmentDTO toInstituteDepartmentDto(InstituteDepartmentEntity entity) {
		InstituteDepartmentDTO dto = null;
		if(entity != null) {
			dto = new InstituteDepartmentDTO();
			dto.setId(entity.getId());
			dto.setName(entity.getName());
		}
		return dto;
	}
}
