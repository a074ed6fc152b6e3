package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Task2;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.ArrayList;
import java.util.List;

public class SubSegmentMapper {

	/**
	 * Null input gives null. The id is kept in assigneeId and the name in title. The segment's id
	 * and name go to projectId and description, which stay unset when there is no segment.
	 */
	public static Task2 toEntity(SubSegmentDTO dto) {
		Task2 task = null;
		if (dto != null) {
			task = new Task2();
			task.setAssigneeId(dto.getId());
			task.setTitle(dto.getName());
			SegmentDTO segment = dto.getSegment();
			if (segment != null) {
				task.setProjectId(segment.getId());
				task.setDescription(segment.getName());
			}
		}
		return task;
	}

	public static List<Task2> toEntityList(List<SubSegmentDTO> dtoList) {
		List<Task2> entities = null;
		if (dtoList != null) {
			entities = new ArrayList<Task2>();
			for (SubSegmentDTO dto : dtoList) {
				entities.add(toEntity(dto));
			}
		}
		return entities;
	}

	/**
	 * Always attaches a SegmentDTO, even when projectId and description are null, so the segment
	 * is never null on the result.
	 */
	public static SubSegmentDTO toDto(Task2 task) {
		SubSegmentDTO dto = null;
		if (task != null) {
			dto = new SubSegmentDTO();
			dto.setId(task.getAssigneeId());
			dto.setName(task.getTitle());
			SegmentDTO segment = new SegmentDTO();
			segment.setId(task.getProjectId());
			segment.setName(task.getDescription());
			dto.setSegment(segment);
		}
		return dto;
	}

}
