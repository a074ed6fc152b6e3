/*
 * One tour plan entry on top of ApproveDTO. It holds the date, market, tour type, purpose, shift
 * and a note, plus a user and a nested list of further TourPlanDTO entries. The list and user can
 * be set but not read back through this class. tourDate is a plain string with no format check.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class TourPlanDTO extends ApproveDTO implements Serializable {

    private MarketDTO market;
    private TourTypeDTO tourType;
    private String note;
    private DailyShiftDTO shift;
    private TourPurposeDTO tourPurpose;
    private String tourDate;
    /**
     * Holds further entries of the same type, so one plan can nest others; the setter keeps the
     * caller's list reference without copying it.
     */
    private List<TourPlanDTO> list;
    private UserDTO user;

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public TourTypeDTO getTourType() {
        return tourType;
    }

    public void setTourType(TourTypeDTO tourType) {
        this.tourType = tourType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public DailyShiftDTO getShift() {
        return shift;
    }

    public void setShift(DailyShiftDTO shift) {
        this.shift = shift;
    }

    public TourPurposeDTO getTourPurpose() {
        return tourPurpose;
    }

    public void setTourPurpose(TourPurposeDTO tourPurpose) {
        this.tourPurpose = tourPurpose;
    }

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setList(List<TourPlanDTO> list) {
        this.list = list;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
