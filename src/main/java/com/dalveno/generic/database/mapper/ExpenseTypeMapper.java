/*
 * Converts expense types between DTO and entity form; a null item gives null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ExpenseType;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTypeMapper {

	public static ExpenseType toExpenseTypeEntity(ExpenseTypeDTO dto) {
		ExpenseType expenseType = null;
		if (dto != null) {
			expenseType = new ExpenseType();
			expenseType.setId(dto.getId());
			expenseType.setName(dto.getName());
			expenseType.setImageRequired(dto.getImageRequired());
		}
		return expenseType;
	}

	/**
	 * Returns null for a null list; a null element becomes a null entry at the same position.
	 */
	public static List<ExpenseType> toExpenseTypeEntities(
			List<ExpenseTypeDTO> dtoList) {
		List<ExpenseType> entityList = null;
		if (dtoList != null) {
			entityList = new ArrayList<>();
			for (ExpenseTypeDTO dto : dtoList) {
				entityList.add(toExpenseTypeEntity(dto));
			}
		}
		return entityList;
	}

	/**
	 * Only id and name come back; the image-required flag is not copied to the DTO.
	 */
	public static ExpenseTypeDTO toExpenseTypeDto(ExpenseType expenseType) {
		ExpenseTypeDTO dto = null;
		if (expenseType != null) {
			dto = new ExpenseTypeDTO();
			dto.setId(expenseType.getId());
			dto.setName(expenseType.getName());
		}
		return dto;
	}
}
