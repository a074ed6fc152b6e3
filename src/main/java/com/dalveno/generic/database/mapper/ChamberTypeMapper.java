/*
 * Maps chamber types between DTO and entity in both directions, copying only the id and name. Null
 * input gives null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.dto.ChamberTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class ChamberTypeMapper {
  public static ChamberTypeEntity toEntity(ChamberTypeDTO dto) {
    ChamberTypeEntity entity = null;
    if (dto != null) {
      entity = new ChamberTypeEntity();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
    }
    return entity;
  }

  /**
   * A null list gives null, and null elements become null entries.
   */
  public static List<ChamberTypeEntity> toEntityList(List<ChamberTypeDTO> dtoList) {
    List<ChamberTypeEntity> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<ChamberTypeEntity>();
      for (ChamberTypeDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * Reverse of toEntity, so an entity to DTO to entity round trip keeps the id and name.
   */
  public static ChamberTypeDTO toDto(ChamberTypeEntity entity) {
    ChamberTypeDTO dto = null;
    if (entity != null) {
      dto = new ChamberTypeDTO();
      dto.setId(entity.getId());
      dto.setName(entity.getName());
    }
    return dto;
  }
}
