/*
 * Holds an approval flag, a month, a year and a UserDTO, plus the Guid inherited from BaseDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * With NON_NULL, Jackson leaves out any null property, so an unset month, year or user is absent
 * from the output rather than written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
        "LastTimestamp" })
public class ApprovePlanDTO extends BaseDTO {
    @SerializedName("IsApproved")
    private Boolean isApproved;

    @SerializedName("Month")
    private Integer month;

    @SerializedName("User")
    private UserDTO user;

    @SerializedName("Year")
    private Integer year;

    // Jackson derives the name approved from this getter and setApproved, while Gson reads and
    // writes IsApproved through the field annotation.
    public Boolean getApproved() {
        return isApproved;
    }

    public Integer getMonth() {
        return month;
    }

    public UserDTO getUser() {
        return user;
    }

    public Integer getYear() {
        return year;
    }

    public void setApproved(Boolean approved) {
        isApproved = approved;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
