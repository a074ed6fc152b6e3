/*
 * Copies competitor product DTOs into entities, taking id, code and name. A null DTO maps to null.
 * The list conversion returns null for a null list, and otherwise one entry per input element in
 * the same order, including a null entry for each null element.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.CompetitorProductEntity;
import com.dalveno.generic.dto.CompetitorProductDTO;

import java.util.ArrayList;
import java.util.List;

public class CompetitorProductMapper {

	public static CompetitorProductEntity toCompetitorProductEntity(CompetitorProductDTO dto) {
		CompetitorProductEntity entity = null;
		if (dto != null) {
			entity = new CompetitorProductEntity();
			entity.setId(dto.getId());
			entity.setCode(dto.getCode());
			entity.setName(dto.getName());
		}
		return entity;
	}

	public static List<CompetitorProductEntity> toCompetitorProductEntityList(List<CompetitorProductDTO> dtoList) {
		List<CompetitorProductEntity> entityList = null;
		if (dtoList != null) {
			entityList = new ArrayList<>();
			for (CompetitorProductDTO dto : dtoList) {
				entityList.add(toCompetitorProductEntity(dto));
			}
		}
		return entityList;
	}
}
