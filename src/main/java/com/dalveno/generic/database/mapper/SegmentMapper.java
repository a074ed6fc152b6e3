package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.dto.SegmentDTO;

import java.util.ArrayList;
import java.util.List;

public class SegmentMapper {

	/**
	 * Stores the id as shop id and the name as code. The three for- fields go into name, address
	 * and mobile.
	 */
	public static Store toSegmentEntity(SegmentDTO dto) {
		Store segment = null;
		if (dto != null) {
			segment = new Store();
			segment.setShopId(dto.getId());
			segment.setCode(dto.getName());
			segment.setName(dto.getForDoctor());
			segment.setAddress(dto.getForChemist());
			segment.setMobile(dto.getForProduct());
		}
		return segment;
	}

	/**
	 * A null list gives null; null elements become null entries.
	 */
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
