/*
 * Converts DistributionRouteDTO objects into DistributionRoute entities and builds a
 * DistributionRouteDTO from an entity. toEntity copies the id into serverId along with name and
 * code, and flattens the nested sales center down to its id. toDto fills the DTO id from serverId.
 * A null argument returns null, and toEntityList returns null for a null list.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.DistributionRoute;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DistributionRouteDTO;

import java.util.ArrayList;
import java.util.List;

public class DistributionRouteMapper {

	public static DistributionRoute toEntity(DistributionRouteDTO dto) {
		DistributionRoute route = null;
		if (dto != null) {
			route = new DistributionRoute();
			route.setServerId(dto.getId());
			route.setName(dto.getName());
			route.setCode(dto.getCode());
			// The sales center is read once and only its id is kept. When the DTO has no sales
			// center, salesCenterId keeps the value a new DistributionRoute starts with.
			BaseEntityDTO salesCenter = dto.getSalesCenter();
			if (salesCenter != null) {
				route.setSalesCenterId(salesCenter.getId());
			}
		}
		return route;
	}

	public static List<DistributionRoute> toEntityList(List<DistributionRouteDTO> dtoList) {
		List<DistributionRoute> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<DistributionRoute>();
			for (DistributionRouteDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static DistributionRouteDTO toDto(DistributionRoute distributionRoute) {
		DistributionRouteDTO dto = null;
		if (distributionRoute != null) {
			dto = new DistributionRouteDTO();
			dto.setId(distributionRoute.getServerId());
		}
		return dto;
	}

}
