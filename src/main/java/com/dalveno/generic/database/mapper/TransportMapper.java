/*
 * Copies id and name between TransportDTO and the Transport entity in both directions, so
 * toTransportDto reverses toTransportEntity. Unlike the reference mappers, the id goes to the
 * entity's own id rather than parentId. Null input gives null. The list form returns null for a
 * null list and keeps a null slot for each null element.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Transport;
import com.dalveno.generic.dto.TransportDTO;

import java.util.ArrayList;
import java.util.List;

public class TransportMapper {
    public static Transport toTransportEntity(TransportDTO dto) {
        Transport entity = null;
        if (dto != null) {
            entity = new Transport();
            entity.setId(dto.getId());
            entity.setName(dto.getName());
        }
        return entity;
    }

    public static List<Transport> toTransportEntities(List<TransportDTO> dtoList) {
        List<Transport> list = null;
        if (dtoList != null) {
            list = new ArrayList<>();
            for (TransportDTO item : dtoList) {
                Transport entity = toTransportEntity(item);
                list.add(entity);
            }
        }
        return list;
    }

    public static TransportDTO toTransportDto(Transport entity) {
        TransportDTO dto = null;
        if (entity != null) {
            dto = new TransportDTO();
            dto.setId(entity.getId());
            dto.setName(entity.getName());
        }
        return dto;
    }
}
