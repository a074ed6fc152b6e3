/*
 * Converts expense field DTOs into OrderReference entities and back; null input gives null for
 * single items and an empty list for list conversions.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.OrderReference;
import com.dalveno.generic.dto.ExpenseFieldDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseFieldMapper {

	/**
	 * Copies only id and field name; required and expense type id stay unset, unlike the per-type
	 * conversion below.
	 */
	public static OrderReference toExpenseFieldEntity(ExpenseFieldDTO dto) {
		OrderReference entity = null;
		if (dto != null) {
			entity = new OrderReference();
			entity.setId(dto.getId());
			entity.setFieldName(dto.getFieldName());
		}
		return entity;
	}

	/**
	 * Returns a new list, empty for a null type or no fields. Null fields are skipped, and each
	 * entity is tagged with the owning type's id.
	 */
	public static List<OrderReference> toExpenseTypeFieldEntities(
			ExpenseTypeDTO expTypeDto) {
		List<OrderReference> entityList = new ArrayList<>();
		if (expTypeDto != null) {
			List<ExpenseFieldDTO> fieldDtoList = expTypeDto.getFieldList();
			if (CommonUtils.isNotEmpty(fieldDtoList)) {
				for (ExpenseFieldDTO dto : fieldDtoList) {
					if (dto != null) {
						OrderReference entity = new OrderReference();
						entity.setId(dto.getId());
						entity.setFieldName(dto.getFieldName());
						entity.setRequired(dto.getRequired());
						entity.setExpenseTypeId(expTypeDto.getId());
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
	public static List<OrderReference> toAllExpenseFieldEntities(
			List<ExpenseTypeDTO> expTypeDtoList) {
		List<OrderReference> entityList = new ArrayList<>();
		if (expTypeDtoList != null) {
			for (ExpenseTypeDTO expTypeDto : expTypeDtoList) {
				entityList.addAll(toExpenseTypeFieldEntities(expTypeDto));
			}
		}
		return entityList;
	}

	/**
	 * Copies back only id and field name.
	 */
	public static ExpenseFieldDTO toExpenseFieldDto(OrderReference entity) {
		ExpenseFieldDTO dto = null;
		if (entity != null) {
			dto = new ExpenseFieldDTO();
			dto.setId(entity.getId());
			dto.setFieldName(entity.getFieldName());
		}
		return dto;
	}

}
