/*
 * Carries one mileage claim through the approval flow of ApproveDTO: the claiming user, market,
 * transport, claim date, meter reading and image, mileage, expense and note, plus the approval
 * records and whether the current viewer may approve. The claim inputs have setters; user,
 * expense, approval list and canApprove only have getters here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class MileageClaimDTO extends ApproveDTO implements Serializable {

    /**
     * Approval records attached to this claim; read-only here.
     */
    private List<ApprovalDTO> approvalList;
    /**
     * Date kept as text; this class neither parses nor validates it.
     */
    private String claimDate;
    private MarketDTO market;
    /**
     * Image reference held as a string; this class sets no encoding or format for it.
     */
    private String meterImage;
    private Double mileage;
    private TransportDTO transport;
    private UserDTO user;
    /**
     * Boxed Boolean, so null is possible besides true and false; testing it directly in an if
     * statement would throw on null.
     */
    private Boolean canApprove;
    private Double expense;
    private Double meterReading;
    private String note;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public String getMeterImage() {
        return meterImage;
    }

    public void setMeterImage(String meterImage) {
        this.meterImage = meterImage;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public TransportDTO getTransport() {
        return transport;
    }

    public void setTransport(TransportDTO transport) {
        this.transport = transport;
    }

    public UserDTO getUser() {
        return user;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Double getExpense() {
        return expense;
    }

    public Double getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(Double meterReading) {
        this.meterReading = meterReading;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
