/*
 * Maps site DTOs onto Customer entities and back into a minimal SiteDTO. Most scalar fields move
 * into differently named customer fields. The site type and owner type fill the region and zone
 * pairs, and the site's markets are reduced to two joined strings of labels and ids. The reverse
 * conversion restores only id, name and code.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;
import com.dalveno.generic.dto.SiteTypeDTO;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SiteMapper {

	public static Customer toSiteEntity(SiteDTO dto) {
		Customer customer = null;
		if (dto != null) {
			customer = new Customer();
			// Code goes to address, secondary code to phone, address to email and mobile to
			// taxCode, while latitude and longitude keep their names.
			customer.setCustomerId(dto.getId());
			customer.setCustomerName(dto.getName());
			customer.setAddress(dto.getCode());
			customer.setPhone(dto.getSecondaryCode());
			customer.setEmail(dto.getAddress());
			customer.setTaxCode(dto.getMobile());
			customer.setLatitude(dto.getLatitude());
			customer.setLongitude(dto.getLongitude());
			// site type
			SiteTypeDTO siteType = dto.getSiteType();
			if (siteType != null) {
				customer.setRegionId(siteType.getId());
				customer.setRegionName(siteType.getName());
			}
			// site owner type
			SiteOwnerTypeDTO ownerType = dto.getOwnerType();
			if (ownerType != null) {
				customer.setZoneId(ownerType.getId());
				customer.setZoneName(ownerType.getName());
			}
			customer.setDistrictName(dto.getOwnerName());
			List<SiteMarketDTO> siteMarketList = dto.getSiteMarketList();
			if (CommonUtils.isNotEmpty(siteMarketList)) {
				List<String> markets = new ArrayList<>();
				List<Long> marketIds = new ArrayList<>();
				// Each market adds one label but adds its own id followed by each non-null parent
				// id. For example, a market with two parents adds one label and three ids, so the
				// two joined strings need not have matching counts.
				for (SiteMarketDTO siteMarket : siteMarketList) {
					if (siteMarket != null) {
						MarketDTO market = siteMarket.getMarket();
						if (market != null) {
							markets.add(LabelFormatter.formatMarketLabel(market));
							marketIds.add(market.getId());
							// the ids of all parent markets are stored as well
							List<MarketDTO> parentList = market.getParentList();
							if (CommonUtils.isNotEmpty(parentList)) {
								for (MarketDTO m : parentList) {
									if (m != null) {
										marketIds.add(m.getId());
									}
								}
							}
						}
					}
				}
				customer.setCity(CommonUtils.joinLines(markets));
				customer.setProvince(CommonUtils.joinList(marketIds));
			}
			// The image is stored in country, the approval flag in verified and the can-approve
			// flag in blocked.
			customer.setCountry(dto.getImage());
			customer.setVerified(dto.getIsApproved());
			customer.setBlocked(dto.getCanApprove());
		}
		return customer;
	}

	public static List<Customer> toSiteEntityList(List<SiteDTO> dtoList) {
		List<Customer> list = null;
		if (dtoList != null) {
			list = new ArrayList<>();
			for (SiteDTO dto : dtoList) {
				list.add(toSiteEntity(dto));
			}
		}
		return list;
	}

	public static SiteDTO toSiteDTO(Customer customer) {
		SiteDTO dto = null;
		if (customer != null) {
			dto = new SiteDTO();
			dto.setId(customer.getCustomerId());
			dto.setName(customer.getCustomerName());
			dto.setCode(customer.getAddress());
		}
		return dto;
	}

}
