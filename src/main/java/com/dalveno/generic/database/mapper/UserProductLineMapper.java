/*
 * Turns a user's product-line assignments into RecordRef options holding the product line's id and
 * name.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.UserProductLineDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class UserProductLineMapper {

	/**
	 * Returns null when the assignment or its product line is missing.
	 */
	public static RecordRef toUserProductLineOption(UserProductLineDTO dto) {
		RecordRef recordRef = null;
		if (dto != null) {
			ProductLineDTO productLineDto = dto.getProductLine();
			if (productLineDto != null) {
				recordRef = new RecordRef(productLineDto.getId(),
						productLineDto.getName());
			}
		}
		return recordRef;
	}

	/**
	 * A null list gives null; each entry that maps to null stays as a null option in its place.
	 */
	public static List<RecordRef> toUserProductLineOptions(
			List<UserProductLineDTO> dtoList) {
		List<RecordRef> recordRefList = null;
		if (dtoList != null) {
			recordRefList = new ArrayList<>();
			for (UserProductLineDTO dto : dtoList) {
				recordRefList.add(toUserProductLineOption(dto));
			}
		}
		return recordRefList;
	}
}
