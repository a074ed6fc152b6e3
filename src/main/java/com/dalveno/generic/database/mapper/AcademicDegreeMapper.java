/*
 * Converts AcademicDegreeDTO objects into Contact entities, and Contact entities into RecordRef
 * pairs, carrying only an id and a name each way. The list methods call the single-item methods
 * once per element. A null list therefore gives null, while null elements inside a list become
 * null entries, so output size and order match the input.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Contact;
import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class AcademicDegreeMapper {

	public static Contact toEntity(AcademicDegreeDTO dto) {
		Contact contact = null;
		if (dto != null) {
			contact = new Contact();
			contact.setOwnerId(dto.getId());
			contact.setLabel(dto.getName());
		}
		return contact;
	}

	/**
	 * Output index i always holds toEntity of input index i, so a list of three DTOs with a null
	 * in the middle yields three entries with a null in the middle.
	 */
	public static List<Contact> toEntityList(List<AcademicDegreeDTO> dtoList) {
		List<Contact> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Contact>();
			for (AcademicDegreeDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static RecordRef toIdName(Contact contact) {
		RecordRef idName = null;
		if (contact != null) {
			idName = new RecordRef(contact.getOwnerId(), contact.getLabel());
		}
		return idName;
	}

	public static List<RecordRef> toIdNameList(List<Contact> contactList) {
		List<RecordRef> entities = null;
		if (contactList != null) {
			entities = new ArrayList<RecordRef>();
			for (Contact contact : contactList) {
				entities.add(toIdName(contact));
			}
		}
		return entities;
	}

}
