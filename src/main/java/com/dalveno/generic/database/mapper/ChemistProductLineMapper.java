/*
 * Converts chemist product-line data in both directions. Chemist DTOs are flattened into link rows
 * holding the chemist id and each line's id and name, skipping null entries and entries that have
 * no product line. Stored rows are turned into RecordRef references. A null row gives a null
 * reference and a null row list gives null, while the flattening methods always return a new list.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChemistProductLine;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistProductLineDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChemistProductLineMapper {

	public static RecordRef toChemistProductLineDTO(ChemistProductLine productLine) {
		if (productLine == null)
			return null;
		RecordRef recordRef = new RecordRef();
		// The reference keeps the link row's id as its id. It puts the product line's name in the
		// code slot and the product line id in the parent id.
		recordRef.setId(productLine.getId());
		recordRef.setCode(productLine.getProductLineName());
		recordRef.setParentId(productLine.getProductLineId());
		return recordRef;
	}

	public static List<RecordRef> toChemistProductLineDTOList(List<ChemistProductLine> productLineList) {
		List<RecordRef> recordRefList = null;
		if (productLineList != null) {
			recordRefList = new ArrayList<>();
			for (ChemistProductLine line : productLineList) {
				recordRefList.add(toChemistProductLineDTO(line));
			}
		}
		return recordRefList;
	}

	public static List<ChemistProductLine> toChemistProductLines(ChemistDTO chemistDto) {
		List<ChemistProductLine> list = new ArrayList<>();
		if (chemistDto != null) {
			List<ChemistProductLineDTO> chemistProductLineList = chemistDto.getChemistProductLineList();
			if (CommonUtils.isNotEmpty(chemistProductLineList)) {
				for (ChemistProductLineDTO c : chemistProductLineList) {
					if (c != null) {
						ProductLineDTO p = c.getProductLine();
						if (p != null) {
							ChemistProductLine chemistProductLine = new ChemistProductLine();
							chemistProductLine.setId(c.getId());
							chemistProductLine.setChemistId(chemistDto.getId());
							chemistProductLine.setProductLineId(p.getId());
							chemistProductLine.setProductLineName(p.getName());
							list.add(chemistProductLine);
						}
					}
				}
			}
		}
		return list;
	}

	public static List<ChemistProductLine> toChemistProductLinesList(List<ChemistDTO> chemistList) {
		List<ChemistProductLine> list = new ArrayList<>();
		if (chemistList != null) {
			for (ChemistDTO chemist : chemistList) {
				list.addAll(toChemistProductLines(chemist));
			}
		}
		return list;
	}
}
