/*
 * Converts segment DTOs into Store entities one at a time. A null DTO gives null. The list
 * conversion returns null for a null list, and otherwise a list of the same size and order in
 * which null elements stay null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.dto.SegmentDTO;

import java.util.ArrayList;
import java.util.List;

public class SegmentMapper {

	/**
	 * Copies id, name and the three for- flags onto the fields SegmentDao writes to the segments
	 * columns.
	 */
	public static Store toSegmentEntity(SegmentDTO dto) {
		Store segment = null;
		if (dto != null) {
			segment = new Store();
			segment.setId(dto.getId());
			segment.setName(dto.getName());
			segment.setForDoctor(dto.getForDoctor());
			segment.setForChemist(dto.getForChemist());
			segment.setForProduct(dto.getForProduct());
		}
		return segment;
	}

	public static List<Store> toSegmentEntityList(List<SegmentDTO> dtoList) {
		List<Store> list = null;
		if (dtoList != null) {
			list = new ArrayList<>();
			for (SegmentDTO dto : dtoList) {
				list.add(toSegmentEntity(dto));
			}
		}
		return list;
	}
}
