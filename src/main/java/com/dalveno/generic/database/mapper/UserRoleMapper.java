/*
 * Converts user role DTOs into entities and entities into id and name pairs for selection lists.
 * Both copy only the id and name. The list methods call the single-item methods for each element,
 * so a null list gives null and a null element becomes a null entry.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.UserRoleEntity;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class UserRoleMapper {
  /**
   * A null DTO gives a null entity.
   */
  public static UserRoleEntity toEntity(UserRoleDTO dto) {
    UserRoleEntity entity = null;
    if (dto != null) {
      entity = new UserRoleEntity();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
    }
    return entity;
  }

  public static List<UserRoleEntity> toEntityList(List<UserRoleDTO> dtoList) {
    List<UserRoleEntity> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<UserRoleEntity>();
      for (UserRoleDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * The pair holds the role's id and name, and a null entity gives null.
   */
  public static RecordRef toPair(UserRoleEntity entity) {
    RecordRef pair = null;
    if (entity != null) {
      pair = new RecordRef(entity.getId(), entity.getName());
    }
    return pair;
  }

  /**
   * The order is kept, and nothing is de-duplicated.
   */
  public static List<RecordRef> toPairList(List<UserRoleEntity> entityList) {
    List<RecordRef> pairList = null;
    if (entityList != null) {
      pairList = new ArrayList<RecordRef>();
      for (UserRoleEntity entity : entityList) {
        pairList.add(toPair(entity));
      }
    }
    return pairList;
  }
}
