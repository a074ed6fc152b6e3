/*
 * Converts between SiteTypeDTO and Brand entities, storing the id in companyId and the name in
 * brandName. toDto reads those two fields back. A null argument gives null. toEntityList returns
 * null for a null list, otherwise one entity per element in order.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.dto.SiteTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SiteTypeMapper {

	public static Brand toEntity(SiteTypeDTO dto) {
		Brand brand = null;
		if (dto != null) {
			brand = new Brand();
			brand.setCompanyId(dto.getId());
			brand.setBrandName(dto.getName());
		}
		return brand;
	}

	public static List<Brand> toEntityList(List<SiteTypeDTO> dtoList) {
		List<Brand> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Brand>();
			for (SiteTypeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static SiteTypeDTO toDto(Brand brand) {
		SiteTypeDTO dto = null;
		if (brand != null) {
			dto = new SiteTypeDTO();
			dto.setId(brand.getCompanyId());
			dto.setName(brand.getBrandName());
		}
		return dto;
	}

}
