/*
 * Converts prescription type DTOs into entities by copying the id and name. A null DTO gives null,
 * a null list gives null, and null elements become null entries through toEntity.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.PrescriptionType;
import com.dalveno.generic.dto.PrescriptionTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionTypeMapper {

  public static PrescriptionType toEntity(PrescriptionTypeDTO dto) {
    PrescriptionType entity = null;
    if (dto != null) {
      entity = new PrescriptionType();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
    }
    return entity;
  }

  /**
   * Each element goes through toEntity, and the order is kept.
   */
  public static List<PrescriptionType> toEntityList(List<PrescriptionTypeDTO> dtoList) {
    List<PrescriptionType> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<PrescriptionType>();
      for (PrescriptionTypeDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }
}
