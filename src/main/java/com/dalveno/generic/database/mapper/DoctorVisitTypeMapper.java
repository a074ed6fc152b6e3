/*
 * Maps visit-type DTOs to OwnerReference entities, keeping the DTO id in parentId and copying the
 * name. The list form returns null for null input and adds a null entity for each null DTO, so
 * size and order are kept.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.OwnerReference;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitTypeMapper {

    public static OwnerReference toDoctorVisitTypeEntity(DoctorVisitTypeDTO dto) {
        OwnerReference entity = null;
        if (dto != null) {
            entity = new OwnerReference();
            // parentId, not an id field, holds the visit-type id.
            entity.setParentId(dto.getId());
            entity.setName(dto.getName());
        }
        return entity;
    }

    public static List<OwnerReference> toDoctorVisitTypeEntities(List<DoctorVisitTypeDTO> dtoList) {
        List<OwnerReference> list = null;
        if (dtoList != null) {
            list = new ArrayList<>();
            for (DoctorVisitTypeDTO dto : dtoList) {
                OwnerReference entity = toDoctorVisitTypeEntity(dto);
                list.add(entity);
            }
        }
        return list;
    }
}
