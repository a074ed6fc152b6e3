/*
 * Converts between SubSegmentDTO and SubSegmentEntity, flattening the nested segment into the
 * entity. The sub-segment id and name go to assigneeId and title, and the segment id and name go
 * to projectId and description. toDto rebuilds the nested SegmentDTO from those two fields.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.ArrayList;
import java.util.List;

public class SubSegmentMapper {

	public static SubSegmentEntity toEntity(SubSegmentDTO dto) {
		SubSegmentEntity task = null;
		if (dto != null) {
			task = new SubSegmentEntity();
			task.setAssigneeId(dto.getId());
			task.setTitle(dto.getName());
			SegmentDTO segment = dto.getSegment();
			if (segment != null) {
				// A DTO without a segment leaves projectId and description at the values a new
				// SubSegmentEntity starts with.
				task.setProjectId(segment.getId());
				task.setDescription(segment.getName());
			}
		}
		return task;
	}

	public static List<SubSegmentEntity> toEntityList(List<SubSegmentDTO> dtoList) {
		List<SubSegmentEntity> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<SubSegmentEntity>();
			for (SubSegmentDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	public static SubSegmentDTO toDto(SubSegmentEntity task) {
		SubSegmentDTO dto = null;
		if (task != null) {
			dto = new SubSegmentDTO();
			dto.setId(task.getAssigneeId());
			dto.setName(task.getTitle());
			// toDto always creates a SegmentDTO, even when the entity carries no segment data.
			// Callers therefore get a segment object whose id and name mirror projectId and
			// description.
			SegmentDTO segment = new SegmentDTO();
			segment.setId(task.getProjectId());
			segment.setName(task.getDescription());
			dto.setSegment(segment);
		}
		return dto;
	}

}
