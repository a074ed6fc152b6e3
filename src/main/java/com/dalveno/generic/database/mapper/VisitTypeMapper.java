/*
 * Maps visit type DTOs into visit subtype entities, copying the id, name and the customer, doctor
 * and site required flags. It also maps entities back into reduced DTOs. toEntityList applies
 * toEntity to each element and passes nulls through.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.VisitSubTypeEntity;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class VisitTypeMapper {
  /**
   * Each of the three required flags is copied as is, with no default applied here.
   */
  public static VisitSubTypeEntity toEntity(VisitTypeDTO dto) {
    VisitSubTypeEntity entity = null;
    if (dto != null) {
      entity = new VisitSubTypeEntity();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
      entity.setCustomerRequired(dto.getCustomerRequired());
      entity.setDoctorRequired(dto.getDoctorRequired());
      entity.setSiteRequired(dto.getSiteRequired());
    }
    return entity;
  }

  /**
   * A null list gives null, and null elements become null entries.
   */
  public static List<VisitSubTypeEntity> toEntityList(List<VisitTypeDTO> dtoList) {
    List<VisitSubTypeEntity> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<VisitSubTypeEntity>();
      for (VisitTypeDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }
  
  /**
   * Only the id and name come back. The three required flags are dropped, so an entity to DTO to
   * entity round trip loses them.
   */
  public static VisitTypeDTO toDto(VisitSubTypeEntity entity) {
    VisitTypeDTO dto = null;
    if (entity != null) {
      dto = new VisitTypeDTO();
      dto.setId(entity.getId());
      dto.setName(entity.getName());
    }
    return dto;
  }
}
