/*
 * Flattens product brands into link entities, one for each nested brand–product-line entry, each
 * holding the brand id and the line's id and name. The list variant joins these rows across
 * brands. Null brands, null entries and entries without a product line are skipped, and a new list
 * is always returned.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.BrandProductLineEntity;
import com.dalveno.generic.dto.BrandProductLineDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandProductLineMapper {

	public static List<BrandProductLineEntity> toBrandProductLines(ProductBrandDTO productBrand) {
		List<BrandProductLineEntity> list = new ArrayList<>();
		if (productBrand != null) {
			List<BrandProductLineDTO> productLineList = productBrand.getBrandProductLineList();
			if (CommonUtils.isNotEmpty(productLineList)) {
				for (BrandProductLineDTO productLine : productLineList) {
					if (productLine != null) {
						ProductLineDTO p = productLine.getProductLine();
						if (p != null) {
							BrandProductLineEntity entity = new BrandProductLineEntity();
							// The row keeps the link DTO's own id, while the brand id comes from
							// the enclosing brand rather than from the entry.
							entity.setId(productLine.getId());
							entity.setProductBrandId(productBrand.getId());
							entity.setProductLineId(p.getId());
							entity.setProductLineName(p.getName());
							list.add(entity);
						}
					}
				}
			}
		}
		return list;
	}

	public static List<BrandProductLineEntity> toBrandProductLinesList(List<ProductBrandDTO> productBrandList) {
		List<BrandProductLineEntity> list = new ArrayList<>();
		if (productBrandList != null) {
			for (ProductBrandDTO productBrand : productBrandList) {
				list.addAll(toBrandProductLines(productBrand));
			}
		}
		return list;
	}
}
