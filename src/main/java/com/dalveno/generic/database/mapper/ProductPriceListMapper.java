/*
 * Maps price list DTOs onto VisitPlan rows. The id goes to employeeId and the name to note. The
 * validity dates are parsed with DateUtils and widened to the start of the first day and the end
 * of the last, so a list valid from and to the same day covers that whole day. Null input gives
 * null, and the list form keeps one entry, possibly null, for each element.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.VisitPlan;
import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductPriceListMapper {

	public static VisitPlan toPriceListEntity(ProductPriceListDTO priceListDto) {
		VisitPlan priceList = null;
		if (priceListDto != null) {
			priceList = new VisitPlan();
			priceList.setEmployeeId(priceListDto.getId());
			priceList.setNote(priceListDto.getName());
			priceList.setStartDate(DateUtils.startOfDay(DateUtils.parseDate(priceListDto.getValidFrom())));
			priceList.setEndDate(DateUtils.endOfDay(DateUtils.parseDate(priceListDto.getValidTo())));
		}
		return priceList;
	}

	public static List<VisitPlan> toPriceListEntityList(List<ProductPriceListDTO> priceListDtoList) {
		List<VisitPlan> list = null;
		if (priceListDtoList != null) {
			list = new ArrayList<>();
			for (ProductPriceListDTO priceList : priceListDtoList) {
				list.add(toPriceListEntity(priceList));
			}
		}
		return list;
	}

}
