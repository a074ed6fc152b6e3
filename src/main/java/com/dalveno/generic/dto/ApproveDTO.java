/*
 * Adds approval data to BaseEntityDTO's entity fields: a flag, the approving user, a timestamp
 * string and a note. Gson names come from the field annotations and Jackson names from the getter
 * annotations.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped; Jackson writes IsApproved and ApprovedBy ahead of the other
 * properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "IsApproved", "ApprovedBy" })
public class ApproveDTO extends BaseEntityDTO implements Serializable {

    public ApproveDTO() {
    }

    // Fills the base fields through BaseEntityDTO's copy constructor, then the four approval
    // fields. A null source leaves every field null, and the UserDTO reference is shared with the
    // source rather than cloned.
    public ApproveDTO(ApproveDTO entity) {
        super(entity);
        if (entity != null) {
            this.mIsApproved = entity.getIsApproved();
            this.mApprovedBy = entity.getApprovedBy();
            mApprovedAt = entity.getApprovedAt();
            approvalNote = entity.getApprovalNote();
        }
    }

    @SerializedName("IsApproved")
    private Boolean mIsApproved;

    @SerializedName("ApprovedBy")
    private UserDTO mApprovedBy;

    @SerializedName("ApprovedAt")
    private String mApprovedAt;

    @SerializedName("ApprovalNote")
    private String approvalNote;

    public String getApprovalNote() {
        return approvalNote;
    }

    @JsonProperty("ApprovedAt")
    public String getApprovedAt() {
        return mApprovedAt;
    }

    @JsonProperty("ApprovedBy")
    public UserDTO getApprovedBy() {
        return mApprovedBy;
    }

    @JsonProperty("IsApproved")
    public Boolean getIsApproved() {
        return mIsApproved;
    }

    public void setApprovalNote(String approvalNote) {
        this.approvalNote = approvalNote;
    }

    // Returns this so the call can be chained, unlike the other setters, which return void.
    public ApproveDTO setApprovedAt(String aApprovedAt) {
        this.mApprovedAt = aApprovedAt;
        return this;
    }

    public void setApprovedBy(UserDTO aApprovedBy) {
        this.mApprovedBy = aApprovedBy;
    }

    public void setIsApproved(Boolean aIsApproved) {
        this.mIsApproved = aIsApproved;
    }

}
