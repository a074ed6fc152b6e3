/*
 * Flattens price lists into Payment rows, one for each non-null price entry, each tied to its list
 * through parentId. The list variant joins the rows of every price list, and both methods always
 * return a new list.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProductPriceDTO;
import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductPriceMapper {

	public static List<Payment> toProductPriceEntities(ProductPriceListDTO priceListDto) {
		List<Payment> list = new ArrayList<>();
		if (priceListDto != null) {
			List<ProductPriceDTO> productPriceList = priceListDto.getPriceList();
			if (CommonUtils.isNotEmpty(productPriceList)) {
				for (ProductPriceDTO p : productPriceList) {
					if (p != null) {
						Payment payment = new Payment();
						payment.setParentId(priceListDto.getId());
						BaseEntityDTO product = p.getProduct();
						// A price without a product still produces a row, with regionId left
						// unset. The amount holds the price, and paid holds the calculate-VAT
						// flag.
						if (product != null) {
							payment.setRegionId(product.getId());
						}
						payment.setAmount(p.getPrice());
						payment.setPaid(p.getCalculateVat());
						list.add(payment);
					}
				}
			}
		}
		return list;
	}

	public static List<Payment> toProductPriceEntitiesList(List<ProductPriceListDTO> priceListDtoList) {
		List<Payment> list = new ArrayList<>();
		if (priceListDtoList != null) {
			for (ProductPriceListDTO priceList : priceListDtoList) {
				list.addAll(toProductPriceEntities(priceList));
			}
		}
		return list;
	}
}
