/*
 * Converts between SiteOwnerTypeDTO and Region entities, storing the id in countryId and the name
 * in name. toDto reads the same two fields back. Null input returns null. toEntityList keeps the
 * list's order and size, mapping null elements to null entries.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SiteOwnerTypeMapper {

	public static Region toEntity(SiteOwnerTypeDTO dto) {
		Region region = null;
		if (dto != null) {
			region = new Region();
			region.setCountryId(dto.getId());
			region.setName(dto.getName());
		}
		return region;
	}

	public static List<Region> toEntityList(List<SiteOwnerTypeDTO> dtoList) {
		List<Region> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Region>();
			for (SiteOwnerTypeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static SiteOwnerTypeDTO toDto(Region region) {
		SiteOwnerTypeDTO dto = null;
		if (region != null) {
			dto = new SiteOwnerTypeDTO();
			dto.setId(region.getCountryId());
			dto.setName(region.getName());
		}
		return dto;
	}

}
