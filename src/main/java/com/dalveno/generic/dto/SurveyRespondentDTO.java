/*
 * Records one survey response on top of ApproveDTO. It holds the survey, the chemist, doctor and
 * site it concerns, the employee involved, the answered questions, an achieved score and the
 * approval history. The chemist, doctor and site fields are independent, so nothing here prevents
 * several or none of them from being set at once. achievedScore, approvalList, canEdit and
 * canApprove have getters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SurveyRespondentDTO extends ApproveDTO implements Serializable {

    private ChemistDTO chemist;
    private DoctorDTO doctor;
    private SiteDTO site;
    private SurveyDTO survey;
    private List<ApprovalDTO> approvalList;
    private Boolean canEdit;
    private UserDTO employee;
    /**
     * Boxed Double with no link enforced to survey.score; it may be null.
     */
    private Double achievedScore;
    private Boolean canApprove;
    /**
     * Kept apart from survey.questionList; setting one does not change the other.
     */
    private List<SurveyQuestionDTO> questionList;

    public ChemistDTO getChemist() {
        return chemist;
    }

    public void setChemist(ChemistDTO chemist) {
        this.chemist = chemist;
    }

    public DoctorDTO getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorDTO doctor) {
        this.doctor = doctor;
    }

    public SiteDTO getSite() {
        return site;
    }

    public void setSite(SiteDTO site) {
        this.site = site;
    }

    public SurveyDTO getSurvey() {
        return survey;
    }

    public void setSurvey(SurveyDTO survey) {
        this.survey = survey;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public UserDTO getEmployee() {
        return employee;
    }

    public void setEmployee(UserDTO employee) {
        this.employee = employee;
    }

    public Double getAchievedScore() {
        return achievedScore;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public List<SurveyQuestionDTO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<SurveyQuestionDTO> questionList) {
        this.questionList = questionList;
    }
}
