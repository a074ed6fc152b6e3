/*
 * Converts allowed promotion type DTOs into database entities, one object at a time or a whole
 * list, and passes null input through as null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.AllowedPromotionType;
import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class AllowedPromotionTypeMapper {
  public static AllowedPromotionType toEntity(AllowedPromotionTypeDTO dto) {
    AllowedPromotionType entity = null;
    if (dto != null) {
      entity = new AllowedPromotionType();
      entity.setId(dto.getId());
      // The DTO's promotion type field becomes the entity's name.
      entity.setName(dto.getPromotionType());
    }
    return entity;
  }

  /**
   * A null list gives null, and a null element becomes a null entry because toEntity returns null
   * for it.
   */
  public static List<AllowedPromotionType> toEntityList(List<AllowedPromotionTypeDTO> dtoList) {
    List<AllowedPromotionType> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<AllowedPromotionType>();
      for (AllowedPromotionTypeDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }
}
