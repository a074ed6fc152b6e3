/*
 * Converts chamber DTOs into chamber entities. The single-DTO method copies only the id and name.
 * The doctor-based methods flatten every doctor's chamber list into one list of full rows, each
 * tagged with its owning doctor's id.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChamberMapper {

  /**
   * Only the id and name are set here; doctor, type, address, phone, location and image stay
   * unset.
   */
  public static ChamberEntity toEntity(ChamberDTO dto) {
    ChamberEntity entity = null;
    if (dto != null) {
      entity = new ChamberEntity();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
    }
    return entity;
  }

  /**
   * Always returns a list, never null, and a null doctor or empty chamber list gives an empty
   * list. Null chambers are skipped, so a doctor with chambers [A, null, B] yields two entities.
   */
  public static List<ChamberEntity> toEntityList(DoctorDTO doctorDTO) {
    List<ChamberEntity> entityList = new ArrayList<>();
    if (doctorDTO != null) {
      List<ChamberDTO> chamberList = doctorDTO.getChamberList();
      if (CommonUtils.isNotEmpty(chamberList)) {
        for (ChamberDTO dto : chamberList) {
          if (dto == null) {
            continue;
          }
          ChamberEntity entity = new ChamberEntity();
          entity.setId(dto.getId());
          entity.setDoctorId(doctorDTO.getId());
          // Without a chamber type, both type columns stay unset.
          ChamberTypeDTO type = dto.getChamberType();
          if (type != null) {
            entity.setChamberTypeId(type.getId());
            entity.setChamberTypeName(type.getName());
          }
          entity.setName(dto.getName());
          entity.setAddress(dto.getAddress());
          entity.setPhone(dto.getPhone());
          entity.setLatitude(dto.getLatitude());
          entity.setLongitude(dto.getLongitude());
          entity.setImage(dto.getImage());
          entityList.add(entity);
        }
      }
    }
    return entityList;
  }

  /**
   * Each doctor's rows are appended in order, and a null doctor adds nothing because toEntityList
   * returns an empty list for it.
   */
  public static List<ChamberEntity> toEntityListAll(List<DoctorDTO> doctarDtoList) {
    List<ChamberEntity> chamberEntityList = new ArrayList<>();
    if (doctarDtoList != null) {
      for (DoctorDTO dto : doctarDtoList) {
        chamberEntityList.addAll(toEntityList(dto));
      }
    }
    return chamberEntityList;
  }
}
