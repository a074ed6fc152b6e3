/*
 * Maps sales center DTOs to Branch entities, putting the id in serverId, the name in name and the
 * code in address. The reverse conversion restores only the id, so name and code are lost on a
 * round trip. Null inputs give null, and the list form keeps a null entry for each null element.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.dto.SalesCenterDTO;

import java.util.ArrayList;
import java.util.List;

public class SalesCenterMapper {

	public static Branch toSalesCenterEntity(SalesCenterDTO salesCenter) {
		Branch branch = null;
		if (salesCenter != null) {
			branch = new Branch();
			branch.setServerId(salesCenter.getId());
			branch.setName(salesCenter.getName());
			branch.setAddress(salesCenter.getCode());
		}
		return branch;
	}

	public static List<Branch> toSalesCenterEntityList(List<SalesCenterDTO> salesCenterList) {
		List<Branch> branchList = null;
		if (salesCenterList != null) {
			branchList = new ArrayList<>();
			for (SalesCenterDTO salesCenter : salesCenterList) {
				branchList.add(toSalesCenterEntity(salesCenter));
			}
		}
		return branchList;
	}

	public static SalesCenterDTO toSalesCenterDTO(Branch branch) {
		SalesCenterDTO salesCenter = null;
		if (branch != null) {
			salesCenter = new SalesCenterDTO();
			salesCenter.setId(branch.getServerId());
		}
		return salesCenter;
	}

}
