/*
 * Converts between chemist DTOs, chemist-market link rows and plain Market entities. Going out,
 * each chemist's nested market entries become link rows that copy the market's id, code, name and
 * effective sales-center id, and the list variant joins them across chemists. Coming back, a link
 * row is turned into a Market carrying the same four values. The flattening methods always return
 * a new list, but the Market list conversion returns null for a null input.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChemistMarketMapper {

	public static Market toMarketEntity(ChemistMarket chemistMarket) {
		if (chemistMarket == null)
			return null;
		Market market = new Market();
		market.setId(chemistMarket.getMarketId());
		market.setCode(chemistMarket.getMarketCode());
		market.setName(chemistMarket.getMarketName());
		market.setSalesCenterId(chemistMarket.getSalesCenterId());
		return market;
	}

	/**
	 * A null element is mapped to a null Market and kept, so the output has the same size and
	 * order as the input.
	 */
	public static List<Market> toMarketEntityList(List<ChemistMarket> chemistMarketList) {
		List<Market> list = null;
		if (chemistMarketList != null) {
			list = new ArrayList<>();
			for (ChemistMarket chemistMarket : chemistMarketList) {
				list.add(toMarketEntity(chemistMarket));
			}
		}
		return list;
	}

	public static List<ChemistMarket> toChemistMarkets(ChemistDTO chemist) {
		List<ChemistMarket> list = new ArrayList<>();
		if (chemist != null) {
			List<ChemistMarketDTO> chemistMarketList = chemist.getChemistMarketList();
			if (CommonUtils.isNotEmpty(chemistMarketList)) {
				for (ChemistMarketDTO c : chemistMarketList) {
					if (c != null) {
						MarketDTO m = c.getMarket();
						if (m != null) {
							ChemistMarket chemistMarket = new ChemistMarket();
							chemistMarket.setId(c.getId());
							chemistMarket.setChemistId(chemist.getId());
							chemistMarket.setMarketId(m.getId());
							chemistMarket.setMarketCode(m.getCode());
							chemistMarket.setMarketName(m.getName());
							// The sales center is optional. Without one, the link row's
							// sales-center id is left unset, and toMarketEntity later copies that
							// unset value into the Market.
							BaseEntityDTO salesCenterDto = m.getEffectiveSalesCenter();
							if (salesCenterDto != null) {
								chemistMarket.setSalesCenterId(salesCenterDto.getId());
							}
							list.add(chemistMarket);
						}
					}
				}
			}
		}
		return list;
	}

	public static List<ChemistMarket> toChemistMarketsList(List<ChemistDTO> chemistList) {
		List<ChemistMarket> list = new ArrayList<>();
		if (chemistList != null) {
			for (ChemistDTO chemist : chemistList) {
				list.addAll(toChemistMarkets(chemist));
			}
		}
		return list;
	}
}
