/*
 * Converts between DailyShiftDTO and ProductItem in both directions. The id goes into categoryId,
 * the name into description, the start time into unit and the end time into sku. toDto reads the
 * four fields back with the same pairing. Null input gives null, and toEntityList keeps list size
 * and order, mapping null elements to null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.ArrayList;
import java.util.List;

public class DailyShiftMapper {

	public static ProductItem toEntity(DailyShiftDTO dto) {
		ProductItem productItem = null;
		if (dto != null) {
			productItem = new ProductItem();
			productItem.setCategoryId(dto.getId());
			productItem.setDescription(dto.getName());
			// The shift times are stored in unit and sku, and toDto relies on exactly this pairing
			// to recover them.
			productItem.setUnit(dto.getStartTime());
			productItem.setSku(dto.getEndTime());
		}
		return productItem;
	}

	public static List<ProductItem> toEntityList(List<DailyShiftDTO> dtoList) {
		List<ProductItem> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<ProductItem>();
			for (DailyShiftDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static DailyShiftDTO toDto(ProductItem productItem) {
		DailyShiftDTO dto = null;
		if (productItem != null) {
			dto = new DailyShiftDTO();
			dto.setId(productItem.getCategoryId());
			dto.setName(productItem.getDescription());
			dto.setStartTime(productItem.getUnit());
			dto.setEndTime(productItem.getSku());
		}
		return dto;
	}

}
