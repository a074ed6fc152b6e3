/*
 * Converts doctor designations between DoctorDesignationDTO, RecordRef and Sector entities, with
 * the id always held in regionId and the name in description. toEntity and toEntityList turn DTOs
 * into entities, and toDto reverses that. toIdName and toIdNameList reduce entities to RecordRef
 * pairs. Every method returns null for null input. The list methods produce one output per
 * element, in input order.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Sector;
import com.dalveno.generic.dto.DoctorDesignationDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class DoctorDesignationMapper {

	public static DoctorDesignationDTO toDto(Sector sector) {
		DoctorDesignationDTO dto = null;
		if (sector != null) {
			dto = new DoctorDesignationDTO();
			dto.setId(sector.getRegionId());
			dto.setName(sector.getDescription());
		}
		return dto;
	}

	/**
	 * Builds a Sector from a RecordRef, taking its id as regionId and the value from getCode as
	 * the description. A null RecordRef yields null.
	 */
	public static Sector toEntityFromIdName(RecordRef recordRef) {
		Sector designation = null;
		if (recordRef != null) {
			designation = new Sector();
			designation.setRegionId(recordRef.getId());
			designation.setDescription(recordRef.getCode());
		}
		return designation;
	}

	public static Sector toEntity(DoctorDesignationDTO dto) {
		Sector designation = null;
		if (dto != null) {
			designation = new Sector();
			designation.setRegionId(dto.getId());
			designation.setDescription(dto.getName());
		}
		return designation;
	}

	public static List<Sector> toEntityList(List<DoctorDesignationDTO> dtoList) {
		List<Sector> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Sector>();
			for (DoctorDesignationDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static RecordRef toIdName(Sector sector) {
		RecordRef idName = null;
		if (sector != null) {
			idName = new RecordRef(sector.getRegionId(), sector.getDescription());
		}
		return idName;
	}

	/**
	 * Calls toIdName for each element, so a null Sector in the list becomes a null RecordRef at
	 * the same position.
	 */
	public static List<RecordRef> toIdNameList(List<Sector> sectorList) {
		List<RecordRef> entities = null;
		if (sectorList != null) {
			entities = new ArrayList<RecordRef>();
			for (Sector sector : sectorList) {
				entities.add(toIdName(sector));
			}
		}
		return entities;
	}
}
