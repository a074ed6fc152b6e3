/*
 * Converts visit type fields between DTO and VisitTypeEntity form. The per-type conversions also
 * record each field's owning visit type, sequence and required flag. Null input gives null for
 * single items and an empty list for per-type and flattened conversions.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.VisitTypeEntity;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitTypeFieldMapper {

	/**
	 * Copies only id, name and data type; required, sequence and visit type id stay unset.
	 */
	public static VisitTypeEntity toVisitTypeFieldEntity(
			VisitTypeFieldDTO dto) {
		VisitTypeEntity entity = null;
		if (dto != null) {
			entity = new VisitTypeEntity();
			entity.setId(dto.getId());
			entity.setName(dto.getName());
			entity.setDataType(dto.getDataType());
		}
		return entity;
	}

	/**
	 * Returns a new list, empty for a null type or no fields. Null fields are skipped, and each
	 * entity gets the owning type's id.
	 */
	public static List<VisitTypeEntity> toVisitTypeFieldEntities(
			VisitTypeDTO visitTypeDto) {
		List<VisitTypeEntity> entityList = new ArrayList<>();
		if (visitTypeDto != null) {
			List<VisitTypeFieldDTO> fieldDtoList = visitTypeDto.getFieldList();
			if (CommonUtils.isNotEmpty(fieldDtoList)) {
				for (VisitTypeFieldDTO dto : fieldDtoList) {
					if (dto != null) {
						VisitTypeEntity entity = new VisitTypeEntity();
						entity.setId(dto.getId());
						entity.setName(dto.getName());
						entity.setRequired(dto.getRequired());
						entity.setDataType(dto.getDataType());
						entity.setSequence(dto.getSequence());
						entity.setVisitTypeId(visitTypeDto.getId());
						entityList.add(entity);
					}
				}
			}
		}
		return entityList;
	}

	/**
	 * Flattens the fields of all types into one list in type order; null types add nothing.
	 */
	public static List<VisitTypeEntity> toAllVisitTypeFieldEntities(
			List<VisitTypeDTO> visitTypeDtoList) {
		List<VisitTypeEntity> entityList = new ArrayList<>();
		if (visitTypeDtoList != null) {
			for (VisitTypeDTO visitTypeDto : visitTypeDtoList) {
				entityList.addAll(toVisitTypeFieldEntities(visitTypeDto));
			}
		}
		return entityList;
	}

	/**
	 * Only id, name and data type come back; required and sequence are not copied to the DTO.
	 */
	public static VisitTypeFieldDTO toVisitTypeFieldDto(
			VisitTypeEntity entity) {
		// Returns null for a null entity; the data type is taken from the entity's getType.
		VisitTypeFieldDTO dto = null;
		if (entity != null) {
			dto = new VisitTypeFieldDTO();
			dto.setId(entity.getId());
			dto.setName(entity.getName());
			dto.setDataType(entity.getType());
		}
		return dto;
	}

}
