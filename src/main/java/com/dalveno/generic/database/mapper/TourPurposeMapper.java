/*
 * Converts tour purposes to and from DistributorReference entities. The DTO id travels through
 * parentId and the purpose text through name, so toTourPurposeDto undoes toTourPurposeEntity. Null
 * input gives null, and the list form keeps a null slot for each null DTO.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.DistributorReference;
import com.dalveno.generic.dto.TourPurposeDTO;

import java.util.ArrayList;
import java.util.List;

public class TourPurposeMapper {
    public static DistributorReference toTourPurposeEntity(TourPurposeDTO dto) {
        DistributorReference entity = null;
        if (dto != null) {
            entity = new DistributorReference();
            entity.setParentId(dto.getId());
            // The entity's name column holds the purpose text.
            entity.setName(dto.getPurpose());
        }
        return entity;

    }

    public static List<DistributorReference> toTourPurposeEntities(List<TourPurposeDTO> dtoList) {
        List<DistributorReference> list = null;
        if (dtoList != null) {
            list = new ArrayList<>();
            for (TourPurposeDTO dto : dtoList) {
                DistributorReference entity = toTourPurposeEntity(dto);
                list.add(entity);
            }
        }
        return list;
    }

    public static TourPurposeDTO toTourPurposeDto(DistributorReference entity) {
        TourPurposeDTO dto = null;
        if (entity != null) {
            dto = new TourPurposeDTO();
            dto.setId(entity.getParentId());
            dto.setPurpose(entity.getName());
        }
        return dto;
    }
}
