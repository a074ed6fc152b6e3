/*
 * Maps chemist type DTOs onto Area entities, copying only id and name. A null DTO becomes null,
 * and the list form returns null for a null list but keeps a null entry for each null element.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Area;
import com.dalveno.generic.dto.ChemistTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class ChemistTypeMapper {

	public static Area toChemistTypeEntity(ChemistTypeDTO chemistType) {
		Area area = null;
		if (chemistType != null) {
			area = new Area();
			area.setId(chemistType.getId());
			area.setName(chemistType.getName());
		}
		return area;
	}

	public static List<Area> toChemistTypeEntityList(List<ChemistTypeDTO> chemistTypeList) {
		List<Area> list = null;
		if (chemistTypeList != null) {
			list = new ArrayList<>();
			for (ChemistTypeDTO chemistType : chemistTypeList) {
				list.add(toChemistTypeEntity(chemistType));
			}
		}
		return list;
	}

}
