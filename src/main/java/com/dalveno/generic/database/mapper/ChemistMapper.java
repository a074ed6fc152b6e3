/*
 * Flattens a chemist DTO and its nested type, price list, sub-segment, sales center, route and
 * market objects into one database row, joining multi-valued parts into single strings. It also
 * rebuilds a partial DTO from that row. toEntityList applies toEntity to each element. toDto
 * restores only the scalar fields and the ids and names it can, so a DTO to entity to DTO round
 * trip loses data.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.ChemistSubSegmentDTO;
import com.dalveno.generic.dto.ChemistTypeDTO;
import com.dalveno.generic.dto.DistributionRouteDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.dto.SalesCenterDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.util.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChemistMapper {

  /**
   * A null DTO gives a null entity. Every nested object is null-checked before use, so missing
   * parts leave their columns unset.
   */
  public static ChemistEntity toEntity(ChemistDTO dto) {
    ChemistEntity entity = null;
    if (dto != null) {
      entity = new ChemistEntity();
      entity.setId(dto.getId());
      entity.setCode(dto.getCode());
      entity.setSecondaryCode(dto.getSecondaryCode());
      entity.setName(dto.getName());
      entity.setAddress(dto.getAddress());
      entity.setLatitude(dto.getLatitude());
      entity.setLongitude(dto.getLongitude());
      entity.setMobile(dto.getMobile());
      entity.setPhone(dto.getPhone());
      entity.setEmail(dto.getEmail());
      entity.setOwnerName(dto.getOwnerName());
      ChemistTypeDTO type = dto.getChemistType();
      if (type != null) {
        entity.setChemistTypeId(type.getId());
        entity.setChemistTypeName(type.getName());
        // The type's price list is written first so that the later check can overwrite it. If the
        // chemist's own price list has a null id, the type's id stays in place.
        BaseEntityDTO priceList = type.getPriceList();
        if (priceList != null) {
          entity.setPriceListId(priceList.getId());
        }
      }
      entity.setImage(dto.getImage());
      entity.setBalance(dto.getBalance());
      entity.setCreditLimit(dto.getCreditLimit());
      // the chemist's own price list takes precedence over the one of its type
      BaseEntityDTO priceList = dto.getProductPriceList();
      if (priceList != null && priceList.getId() != null) {
        entity.setPriceListId(priceList.getId());
      }
      entity.setDivision(dto.getDivision());
      entity.setDistrict(dto.getDistrict());
      entity.setThana(dto.getThana());
      entity.setUnion(dto.getUnion());

      // A null or empty sub-segment list leaves the column unset. Null entries, entries without a
      // sub-segment and names without text are skipped before the names are joined.
      List<ChemistSubSegmentDTO> subSegmentDTOList = dto.getChemistSubSegmentList();
      if (CommonUtils.isNotEmpty(subSegmentDTOList)) {
        List<String> subSegmentNames = new ArrayList<String>();
        for (ChemistSubSegmentDTO subSegment : subSegmentDTOList) {
          if (subSegment == null) {
            continue;
          }
          SubSegmentDTO subSegmentDto = subSegment.getSubSegment();
          if (subSegmentDto == null) {
            continue;
          }
          String name = subSegmentDto.getName();
          if (CommonUtils.hasText(name)) subSegmentNames.add(name);
        }
        entity.setSubSegments(CommonUtils.joinList(subSegmentNames));
      }

      SalesCenterDTO salesCenter = dto.getSalesCenter();
      if (salesCenter != null) {
        entity.setSalesCenterId(salesCenter.getId());
      }
      DistributionRouteDTO route = dto.getDistributionRoute();
      if (route != null) {
        entity.setDistributionRouteId(route.getId());
        entity.setDistributionRouteName(route.getName());
      }
      // Display labels come only from the chemist's own markets, while the id list also gets each
      // market's parents. For example, market 12 with parents 4 and 1 gives one label and ids [12,
      // 4, 1]. Ids are not de-duplicated, so two markets sharing parent 4 list it twice.
      List<ChemistMarketDTO> chemistMarketList = dto.getChemistMarketList();
      if (CommonUtils.isNotEmpty(chemistMarketList)) {
        List<String> marketList = new ArrayList<String>();
        // ids of every market together with all of its parents
        List<Long> marketIds = new ArrayList<Long>();
        for (ChemistMarketDTO item : chemistMarketList) {
          if (item == null) {
            continue;
          }
          MarketDTO market = item.getMarket();
          if (market == null) {
            continue;
          }
          marketList.add(LabelFormatter.formatMarketLabel(market));
          marketIds.add(market.getId());
          List<MarketDTO> parentList = market.getParentList();
          // A market without parents adds only its own id.
          if (!CommonUtils.isNotEmpty(parentList)) {
            continue;
          }
          for (MarketDTO parent : parentList) {
            if (parent == null) {
              continue;
            }
            marketIds.add(parent.getId());
          }
        }
        entity.setMarkets(CommonUtils.joinList(marketList));
        entity.setMarketIds(CommonUtils.joinList(marketIds));
      }
      entity.setIsApproved(dto.getIsApproved());
      entity.setCanEdit(dto.getCanEdit());
      entity.setCanApprove(dto.getCanApprove());
      // The whole approval list is stored as a JSON string, and Gson writes a null list as the
      // text "null".
      entity.setApprovalList(new Gson().toJson(dto.getApprovalList()));
    }
    return entity;
  }

  /**
   * A null list gives null, and null elements become null entries.
   */
  public static List<ChemistEntity> toEntityList(List<ChemistDTO> dtoList) {
    List<ChemistEntity> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<ChemistEntity>();
      for (ChemistDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * Always builds the nested type, price list, sales center and route objects, even when their
   * stored ids are null. Owner name, sub-segments, markets, address regions, edit permission and
   * approvals are not restored.
   */
  public static ChemistDTO toDto(ChemistEntity entity) {
    ChemistDTO dto = null;
    if (entity != null) {
      dto = new ChemistDTO();
      dto.setId(entity.getId());
      dto.setCode(entity.getCode());
      dto.setSecondaryCode(entity.getSecondaryCode());
      dto.setName(entity.getName());
      dto.setAddress(entity.getAddress());
      dto.setLatitude(entity.getLatitude());
      dto.setLongitude(entity.getLongitude());
      dto.setMobile(entity.getMobile());
      dto.setPhone(entity.getPhone());
      dto.setEmail(entity.getEmail());
      ChemistTypeDTO chemistType = new ChemistTypeDTO();
      chemistType.setId(entity.getChemistTypeId());
      chemistType.setName(entity.getChemistTypeName());
      // The stored price list id is put under the chemist type, so the DTO no longer shows whether
      // it came from the chemist or its type.
      ProductPriceListDTO priceList = new ProductPriceListDTO();
      priceList.setId(entity.getPriceListId());
      chemistType.setPriceList(priceList);
      dto.setChemistType(chemistType);
      dto.setImage(entity.getImage());
      dto.setBalance(entity.getBalance());
      dto.setCreditLimit(entity.getCreditLimit());
      SalesCenterDTO centerDTO = new SalesCenterDTO();
      centerDTO.setId(entity.getSalesCenterId());
      dto.setSalesCenter(centerDTO);
      DistributionRouteDTO chemistRouteDTO = new DistributionRouteDTO();
      chemistRouteDTO.setId(entity.getDistributionRouteId());
      chemistRouteDTO.setName(entity.getDistributionRouteName());
      dto.setDistributionRoute(chemistRouteDTO);
      dto.setIsApproved(entity.getIsApproved());
      dto.setCanApprove(entity.getCanApprove());
    }
    return dto;
  }
}
