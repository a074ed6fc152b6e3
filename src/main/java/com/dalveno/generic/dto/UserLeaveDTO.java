/*
 * One leave request on top of ApproveDTO, holding the date range, leave type, note, user and
 * approval history, with canApprove and canEdit flags. Dates, leave type and note are settable;
 * user, approvalList and both flags are read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class UserLeaveDTO extends ApproveDTO implements Serializable {

    /**
     * fromDate and toDate are raw strings set separately; nothing parses them or checks that
     * fromDate precedes toDate.
     */
    private String fromDate;
    private String toDate;
    private LeaveTypeDTO leaveType;
    private List<ApprovalDTO> approvalList;
    private UserDTO user;
    private String note;
    private Boolean canApprove;
    private Boolean canEdit;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public LeaveTypeDTO getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(LeaveTypeDTO leaveType) {
        this.leaveType = leaveType;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public UserDTO getUser() {
        return user;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }
}
