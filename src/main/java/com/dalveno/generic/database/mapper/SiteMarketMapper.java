/*
 * Flattens the site-market links of SiteDTO objects into OrderLine rows, one row per link that has
 * a market. Each row carries the link id in orderId and the owning site id in productId. The
 * market id, code and name go into unitId, note and productName. Both methods return a new list,
 * empty rather than null, and skip null sites, links and markets.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.OrderLine;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SiteMarketMapper {

	public static List<OrderLine> toSiteMarkets(SiteDTO dto) {
		List<OrderLine> orderLines = new ArrayList<OrderLine>();
		if (dto != null) {
			List<SiteMarketDTO> siteMarketList = dto.getSiteMarketList();
			if (CommonUtils.isNotEmpty(siteMarketList)) {
				for (SiteMarketDTO siteMarketDto : siteMarketList) {
					if (siteMarketDto != null) {
						MarketDTO market = siteMarketDto.getMarket();
						if (market != null) {
							OrderLine orderLine = new OrderLine();
							orderLine.setOrderId(siteMarketDto.getId());
							orderLine.setProductId(dto.getId());
							orderLine.setUnitId(market.getId());
							orderLine.setNote(market.getCode());
							orderLine.setProductName(market.getName());
							orderLines.add(orderLine);
						}
					}
				}
			}
		}
		return orderLines;
	}

	/**
	 * Concatenates the rows of every site in input order. For example, sites with 2 and 3 usable
	 * links give 5 rows, and a null site adds none.
	 */
	public static List<OrderLine> toSiteMarketList(List<SiteDTO> dtoList) {
		List<OrderLine> orderLines = new ArrayList<OrderLine>();
		if (dtoList != null) {
			for (SiteDTO dto : dtoList) {
				orderLines.addAll(toSiteMarkets(dto));
			}
		}
		return orderLines;
	}

}
