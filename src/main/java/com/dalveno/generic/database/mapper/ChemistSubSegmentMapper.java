/*
 * Moves chemist sub-segment links between chemist DTOs, ChemistDocument link rows and
 * SubSegmentEntity objects. A chemist's nested entries become link rows carrying the chemist id
 * and, where present, the sub-segment and its segment. Those rows are copied into SubSegmentEntity
 * fields, and such entities are wrapped back into ChemistSubSegmentDTOs. The fields form fixed
 * pairs: the link id travels in parentTaskId, the sub-segment id and name in assigneeId and title,
 * and the segment id and name in projectId and description.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChemistSubSegmentMapper {

	public static ChemistSubSegmentDTO toChemistSubSegmentDTO(SubSegmentEntity task) {
		ChemistSubSegmentDTO chemistSubSegment = null;
		if (task != null) {
			chemistSubSegment = new ChemistSubSegmentDTO();
			// The DTO id is read back from parentTaskId, where toSubSegmentEntity stored the link
			// row's id. The deleted flag comes from the entity's completed value.
			chemistSubSegment.setId(task.getParentTaskId());
			chemistSubSegment.setDeleted(task.getCompleted());
			chemistSubSegment.setSubSegment(SubSegmentMapper.toDto(task));
		}
		return chemistSubSegment;
	}

	public static List<ChemistSubSegmentDTO> toChemistSubSegmentDTOList(List<SubSegmentEntity> taskList) {
		List<ChemistSubSegmentDTO> list = null;
		if (taskList != null) {
			list = new ArrayList<>();
			for (SubSegmentEntity task : taskList) {
				list.add(toChemistSubSegmentDTO(task));
			}
		}
		return list;
	}

	/**
	 * Copies five columns from the link row into a new SubSegmentEntity; null gives null.
	 */
	public static SubSegmentEntity toSubSegmentEntity(ChemistDocument doc) {
		SubSegmentEntity task = null;
		if (doc != null) {
			task = new SubSegmentEntity();
			task.setAssigneeId(doc.getSubSegmentId());
			task.setTitle(doc.getSubSegmentName());
			task.setProjectId(doc.getSegmentId());
			task.setDescription(doc.getSegmentName());
			task.setParentTaskId(doc.getId());
		}
		return task;
	}

	/**
	 * A null list gives null, and each null row becomes a null entity kept in its place.
	 */
	public static List<SubSegmentEntity> toSubSegmentEntityList(List<ChemistDocument> docList) {
		List<SubSegmentEntity> list = null;
		if (docList != null) {
			list = new ArrayList<>();
			for (ChemistDocument doc : docList) {
				list.add(toSubSegmentEntity(doc));
			}
		}
		return list;
	}

	public static List<ChemistDocument> toChemistSubSegmentLinks(ChemistDTO chemist) {
		List<ChemistDocument> list = new ArrayList<>();
		if (chemist != null) {
			List<ChemistSubSegmentDTO> chemistSubSegmentList = chemist.getChemistSubSegmentList();
			if (CommonUtils.isNotEmpty(chemistSubSegmentList)) {
				for (ChemistSubSegmentDTO c : chemistSubSegmentList) {
					if (c != null) {
						// An entry without a sub-segment still yields a row, holding only its own
						// id and the chemist id. A sub-segment without a segment leaves the
						// segment fields unset.
						ChemistDocument link = new ChemistDocument();
						link.setId(c.getId());
						link.setChemistId(chemist.getId());
						SubSegmentDTO subSegment = c.getSubSegment();
						if (subSegment != null) {
							link.setSubSegmentId(subSegment.getId());
							link.setSubSegmentName(subSegment.getName());
							SegmentDTO segment = subSegment.getSegment();
							if (segment != null) {
								link.setSegmentId(segment.getId());
								link.setSegmentName(segment.getName());
							}
						}
						list.add(link);
					}
				}
			}
		}
		return list;
	}

	public static List<ChemistDocument> toChemistSubSegmentLinksList(List<ChemistDTO> chemistList) {
		List<ChemistDocument> list = new ArrayList<>();
		if (chemistList != null) {
			for (ChemistDTO chemist : chemistList) {
				list.addAll(toChemistSubSegmentLinks(chemist));
			}
		}
		return list;
	}

}
