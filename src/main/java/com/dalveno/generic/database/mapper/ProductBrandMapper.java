/*
 * Maps product brands between DTO and entity by copying the id and name. It also builds id and
 * name pairs for selection lists and extracts brand ids. The list methods call the single-item
 * methods for each element, passing nulls through as null results or null entries.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductBrandMapper {
  public static ProductBrandEntity toEntity(ProductBrandDTO dto) {
    ProductBrandEntity entity = null;
    if (dto != null) {
      entity = new ProductBrandEntity();
      entity.setId(dto.getId());
      entity.setName(dto.getName());
    }
    return entity;
  }

  public static List<ProductBrandEntity> toEntityList(List<ProductBrandDTO> dtoList) {
    List<ProductBrandEntity> entityList = null;
    if (dtoList != null) {
      entityList = new ArrayList<ProductBrandEntity>();
      for (ProductBrandDTO dto : dtoList) {
        entityList.add(toEntity(dto));
      }
    }
    return entityList;
  }

  /**
   * A null entity gives a null pair, and the pair holds the entity's id and name.
   */
  public static RecordRef toPair(ProductBrandEntity entity) {
    RecordRef pair = null;
    if (entity != null) {
      pair = new RecordRef(entity.getId(), entity.getName());
    }
    return pair;
  }

  /**
   * A null list gives null rather than an empty list.
   */
  public static List<RecordRef> toPairList(List<ProductBrandEntity> entityList) {
    List<RecordRef> pairList = null;
    if (entityList != null) {
      pairList = new ArrayList<RecordRef>();
      for (ProductBrandEntity entity : entityList) {
        pairList.add(toPair(entity));
      }
    }
    return pairList;
  }

  /**
   * Reverse of toEntity, carrying only the id and name.
   */
  public static ProductBrandDTO toDto(ProductBrandEntity entity) {
    ProductBrandDTO dto = null;
    if (entity != null) {
      dto = new ProductBrandDTO();
      dto.setId(entity.getId());
      dto.setName(entity.getName());
    }
    return dto;
  }

  /**
   * Unlike the other list methods, this one always returns a list and drops nulls. A null or empty
   * input gives an empty list. Null entities and entities with a null id are skipped, so [brand 3,
   * null, brand with null id, brand 8] gives [3, 8]. Duplicate ids are kept.
   */
  public static List<Long> toIds(List<ProductBrandEntity> productBrandList) {
    List<Long> ids = new ArrayList<>();
    if (CommonUtils.isNotEmpty(productBrandList)) {
      for (ProductBrandEntity entity : productBrandList) {
        if (entity == null) {
          continue;
        }
        Long id = entity.getId();
        if (id == null) {
          continue;
        }
        ids.add(id);
      }
    }
    return ids;
  }
}
