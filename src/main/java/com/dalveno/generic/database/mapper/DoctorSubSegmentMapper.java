/*
 * Flattens a doctor's sub-segment links into Ticket rows, one for each non-null link, carrying the
 * link id, the doctor id, the sub-segment and its parent segment. doctorsToSubSegmentEntities
 * joins the per-doctor lists in input order and returns an empty list, never null, for null input.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Ticket;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorSubSegmentMapper {
    public static List<Ticket> doctorToSubSegmentEntities(DoctorDTO doctor) {
        List<Ticket> list = new ArrayList<>();
        if (doctor != null) {
            List<DoctorSubSegmentDTO> doctorSubSegmentList = doctor.getDoctorSubSegmentList();
            if (CommonUtils.isNotEmpty(doctorSubSegmentList)) {
                for (DoctorSubSegmentDTO item : doctorSubSegmentList) {
                    if (item == null) continue;
                    // A link whose sub-segment is null is still added, with only projectId and
                    // customerId set.
                    Ticket ticket = new Ticket();
                    // projectId is the link id and customerId the doctor id.
                    ticket.setProjectId(item.getId());
                    ticket.setCustomerId(doctor.getId());
                    SubSegmentDTO subSegment = item.getSubSegment();
                    if (subSegment != null) {
                        ticket.setAssigneeId(subSegment.getId());
                        ticket.setSummary(subSegment.getName());
                        // Segment id and name go to priorityId and statusCode; they stay unset
                        // when the sub-segment has no segment.
                        SegmentDTO segment = subSegment.getSegment();
                        if (segment != null) {
                            ticket.setPriorityId(segment.getId());
                            ticket.setStatusCode(segment.getName());
                        }
                    }
                    list.add(ticket);
                }
            }
        }
        return list;
    }

    public static List<Ticket> doctorsToSubSegmentEntities(List<DoctorDTO> doctorList) {
        List<Ticket> list = new ArrayList<>();
        if (doctorList != null) {
            list = new ArrayList<>();
            for (DoctorDTO doctor : doctorList) {
                list.addAll(doctorToSubSegmentEntities(doctor));
            }
        }
        return list;
    }
}
