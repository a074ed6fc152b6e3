/*
 * Maps markets between DTO and entity. Each nested level and parent list is reduced to flat
 * columns: level rank, id and name, one parent id and an effective price list id. The reverse
 * mapping rebuilds the nested objects from those columns. The list method applies toEntity to each
 * element and passes nulls through.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketMapper {

  public static Market toEntity(MarketDTO dto) {
    Market entity = null;
    if (dto != null) {
      entity = new Market();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
      entity.setCode(dto.getCode());
      MarketLevelDTO level = dto.getMarketLevel();
      if (level != null) {
        entity.setMarketLevelRank(level.getRank());
        entity.setMarketLevelId(level.getId());
        entity.setMarketLevelName(level.getName());
      }
      // only the first parent is stored
      List<MarketDTO> parentList = dto.getParentList();
      // Only index 0 is checked, so a null first parent leaves the parent id unset even when later
      // parents exist.
      if (CommonUtils.isNotEmpty(parentList)) {
        MarketDTO parent = parentList.get(0);
        if (parent != null) {
          entity.setParentId(parent.getId());
        }
      }
      BaseEntityDTO priceList = dto.getEffectivePriceList();
      // The price list id is copied only when the DTO has an effective price list.
      if (priceList != null) entity.setEffectivePriceListId(priceList.getId());
    }
    return entity;
  }

  public static List<Market> toEntityList(List<MarketDTO> dtoList) {
    List<Market> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<Market>();
      for (MarketDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * Always sets a level object and a one-element parent list, even when the stored ids are null,
   * and the effective price list is not restored. For example, parents [7, 3] are stored as parent
   * id 7 and come back as a parent list holding only 7.
   */
  public static MarketDTO toDto(Market entity) {
    MarketDTO dto = null;
    if (entity != null) {
      dto = new MarketDTO();
      dto.setId(entity.getId());
      dto.setName(entity.getName());
      dto.setCode(entity.getCode());
      MarketLevelDTO level = new MarketLevelDTO();
      level.setRank(entity.getMarketLevelRank());
      level.setId(entity.getMarketLevelId());
      level.setName(entity.getMarketLevelName());
      dto.setMarketLevel(level);
      MarketDTO parent = new MarketDTO();
      parent.setId(entity.getParentId());
      // Collections.singletonList is immutable, so callers cannot add parents to this list.
      dto.setParentList(Collections.singletonList(parent));
    }
    return dto;
  }
}
