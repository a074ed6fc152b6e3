/*
 * Expands each institute's market links into one row per link, and turns those rows back into
 * labels. toEntityListAll concatenates the rows for many institutes, and toOptionList calls
 * toOption for each row.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.cart.Label;
import com.dalveno.generic.database.entity.InstituteEntity;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteMarketDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class InstituteMarketMapper {
  /**
   * Always returns a list, never null. Null links and links without a market are skipped. Each row
   * takes its id from the link, its institute id from the parent DTO, and the market id and name
   * from the linked market.
   */
  public static List<InstituteEntity> toEntityList(InstituteDTO dto) {
    List<InstituteEntity> list = new ArrayList<>();
    if (dto != null) {
      List<InstituteMarketDTO> marketList = dto.getInstituteMarketList();
      if (CommonUtils.isNotEmpty(marketList)) {
        for (InstituteMarketDTO item : marketList) {
          if (item == null) {
            continue;
          }
          MarketDTO market = item.getMarket();
          if (market == null) {
            continue;
          }
          InstituteEntity entity = new InstituteEntity();
          entity.setId(item.getId());
          entity.setInstituteId(dto.getId());
          entity.setMarketId(market.getId());
          entity.setMarketName(market.getName());
          list.add(entity);
        }
      }
    }
    return list;
  }

  /**
   * A null institute adds nothing, because toEntityList returns an empty list for it.
   */
  public static List<InstituteEntity> toEntityListAll(List<InstituteDTO> dtoList) {
    List<InstituteEntity> list = new ArrayList<>();
    if (dtoList != null) {
      for (InstituteDTO dto : dtoList) {
        list.addAll(toEntityList(dto));
      }
    }
    return list;
  }

  /**
   * The label's count field holds the market id and its text holds the market name. A null row
   * gives a null label.
   */
  public static Label toOption(InstituteEntity entity) {
    Label option = null;
    if (entity != null) {
      option = new Label();
      option.setCount(entity.getMarketId());
      option.setText(entity.getMarketName());
    }
    return option;
  }

  /**
   * A null list gives null, and null rows become null labels.
   */
  public static List<Label> toOptionList(List<InstituteEntity> entityList) {
    List<Label> optionList = null;
    if (entityList != null) {
      optionList = new ArrayList<Label>();
      for (InstituteEntity entity : entityList) {
        optionList.add(toOption(entity));
      }
    }
    return optionList;
  }

}
