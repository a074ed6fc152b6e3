/*
 * Groups a doctor, institute, department and user with an rxCount, a list of SeenRxDetailDTO
 * product lines and an approval list, on top of ApproveDTO. approvalList, user and canApprove have
 * getters only, so this class never assigns them, while the other fields have both accessors.
 * seenFrom is a free-form string with no format check.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SeenRxDTO extends ApproveDTO implements Serializable {

    private List<ApprovalDTO> approvalList;
    /**
     * Integer wrapper, so a count that was never set reads as null rather than zero.
     */
    private Integer rxCount;
    private UserDTO user;
    private Boolean canApprove;
    private InstituteDepartmentDTO department;
    private List<SeenRxDetailDTO> detailList;
    private DoctorDTO doctor;
    private InstituteDTO institute;
    private String seenFrom;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Integer getRxCount() {
        return rxCount;
    }

    public void setRxCount(Integer rxCount) {
        this.rxCount = rxCount;
    }

    public UserDTO getUser() {
        return user;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public InstituteDepartmentDTO getDepartment() {
        return department;
    }

    public void setDepartment(InstituteDepartmentDTO department) {
        this.department = department;
    }

    public List<SeenRxDetailDTO> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list reference; the list is not copied.
     */
    public void setDetailList(List<SeenRxDetailDTO> detailList) {
        this.detailList = detailList;
    }

    public DoctorDTO getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorDTO doctor) {
        this.doctor = doctor;
    }

    public InstituteDTO getInstitute() {
        return institute;
    }

    public void setInstitute(InstituteDTO institute) {
        this.institute = institute;
    }

    public String getSeenFrom() {
        return seenFrom;
    }

    public void setSeenFrom(String seenFrom) {
        this.seenFrom = seenFrom;
    }
}
