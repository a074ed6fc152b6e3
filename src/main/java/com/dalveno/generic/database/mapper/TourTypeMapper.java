/*
 * Converts tour types to and from ProductReference entities. The DTO id is stored in parentId and
 * the name in name, so toTourTypeDto reverses toTourTypeEntity. Null input gives null.
 * toTourTypeEntities returns null for a null list and keeps a null element for each null DTO, so
 * size and order match.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ProductReference;
import com.dalveno.generic.dto.TourTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class TourTypeMapper {
    public static ProductReference toTourTypeEntity(TourTypeDTO tourTypeDTO) {
        ProductReference entity = null;
        if (tourTypeDTO != null) {
            entity = new ProductReference();
            entity.setParentId(tourTypeDTO.getId());
            entity.setName(tourTypeDTO.getName());
        }
        return entity;
    }

    public static List<ProductReference> toTourTypeEntities(List<TourTypeDTO> list) {
        List<ProductReference> entityList = null;
        if (list != null) {
            entityList = new ArrayList<>();
            for (TourTypeDTO dto : list) {
                ProductReference entity = toTourTypeEntity(dto);
                entityList.add(entity);
            }
        }
        return entityList;
    }

    public static TourTypeDTO toTourTypeDto(ProductReference entity) {
        TourTypeDTO dto = null;
        if (entity != null) {
            dto = new TourTypeDTO();
            dto.setId(entity.getParentId());
            dto.setName(entity.getName());
        }
        return dto;
    }
}
