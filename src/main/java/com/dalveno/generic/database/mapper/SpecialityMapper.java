/*
 * Converts SpecialityDTO objects into Company entities and reduces Company entities to RecordRef
 * id and name pairs. The id is kept in groupId and the name in companyName. The list methods call
 * the single-item methods per element, so output order and size match the input. Null elements
 * become null entries, and a null list gives null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Company;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class SpecialityMapper {

	public static Company toEntity(SpecialityDTO dto) {
		Company speciality = null;
		if (dto != null) {
			speciality = new Company();
			speciality.setGroupId(dto.getId());
			speciality.setCompanyName(dto.getName());
		}
		return speciality;
	}

	public static List<Company> toEntityList(List<SpecialityDTO> dtoList) {
		List<Company> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Company>();
			for (SpecialityDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static RecordRef toIdName(Company speciality) {
		RecordRef idName = null;
		if (speciality != null) {
			// RecordRef receives groupId and companyName, the same two fields that toEntity fills
			// from the DTO.
			idName = new RecordRef(speciality.getGroupId(), speciality.getCompanyName());
		}
		return idName;
	}

	public static List<RecordRef> toIdNameList(List<Company> specialityList) {
		List<RecordRef> entities = null;
		if (specialityList != null) {
			entities = new ArrayList<RecordRef>();
			for (Company speciality : specialityList) {
				entities.add(toIdName(speciality));
			}
		}
		return entities;
	}

}
