/*
 * Turns SurveyTypeDTO objects into ParentReference entities by copying the id into parentId and
 * the name into name. A null DTO yields null. toEntityList returns null for a null list, otherwise
 * one entity per element in order, with null elements mapped to null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ParentReference;
import com.dalveno.generic.dto.SurveyTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SurveyTypeMapper {

	public static ParentReference toEntity(SurveyTypeDTO dto) {
		ParentReference parentReference = null;
		if (dto != null) {
			parentReference = new ParentReference();
			parentReference.setParentId(dto.getId());
			parentReference.setName(dto.getName());
		}
		return parentReference;
	}

	public static List<ParentReference> toEntityList(List<SurveyTypeDTO> dtoList) {
		List<ParentReference> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<ParentReference>();
			for (SurveyTypeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

}
