/*
 * Holds one ta/da claim on top of ApproveDTO: claim date, user, market, tour type, the ta and da
 * amounts, a note and approval history. Every field has only a getter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class TaDaClaimDTO extends ApproveDTO implements Serializable {

    private List<ApprovalDTO> approvalList;
    private String claimDate;
    private UserDTO user;
    /**
     * da and ta are separate boxed Doubles; no total is computed here and either may be null.
     */
    private Double da;
    private MarketDTO market;
    private Double ta;
    private TourTypeDTO tourType;
    private Boolean canApprove;
    private String note;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public UserDTO getUser() {
        return user;
    }

    public Double getDa() {
        return da;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public Double getTa() {
        return ta;
    }

    public TourTypeDTO getTourType() {
        return tourType;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public String getNote() {
        return note;
    }
}
