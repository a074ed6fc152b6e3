/*
 * Converts institutes from DTOs into entities, flattening the institute type into id and name
 * columns. It also turns entities into id and name pairs for selection lists, and into reduced
 * DTOs. The list methods call the single-item methods for each element. Null lists give null, and
 * null elements become null entries.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteTypeDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class InstituteMapper {

  public static Institute toEntity(InstituteDTO dto) {
    Institute entity = null;
    if (dto != null) {
      entity = new Institute();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
      entity.setAddress(dto.getAddress());
      // Without an institute type, both type columns stay unset.
      InstituteTypeDTO type = dto.getInstituteType();
      if (type != null) {
        entity.setInstituteTypeId(type.getId());
        entity.setInstituteTypeName(type.getName());
      }
    }
    return entity;
  }

  public static List<Institute> toEntityList(List<InstituteDTO> dtoList) {
    List<Institute> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<Institute>();
      for (InstituteDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * The pair holds the entity's id and name, and a null entity gives null.
   */
  public static RecordRef toPair(Institute entity) {
    RecordRef pair = null;
    if (entity != null) {
      pair = new RecordRef(entity.getId(), entity.getName());
    }
    return pair;
  }

  public static List<RecordRef> toPairList(List<Institute> entityList) {
    List<RecordRef> pairList = null;
    if (entityList != null) {
      pairList = new ArrayList<RecordRef>();
      for (Institute entity : entityList) {
        pairList.add(toPair(entity));
      }
    }
    return pairList;
  }

  /**
   * Only the id and name come back; the address and institute type are not set on the DTO.
   */
  public static InstituteDTO toDto(Institute entity) {
    InstituteDTO dto = null;
    if (entity != null) {
      dto = new InstituteDTO();
      dto.setId(entity.getId());
      dto.setName(entity.getName());
    }
    return dto;
  }
}
