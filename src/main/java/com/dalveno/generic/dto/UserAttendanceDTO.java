/*
 * Records one attendance event built on ForwardDTO: its type, the shift, the time, coordinates,
 * and a selfie image with its image type. attendanceTime and canApprove are read-only here, and
 * selfieImageType can only be set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class UserAttendanceDTO extends ForwardDTO implements Serializable {

    private String attendanceType;
    /**
     * selfieImage and selfieImageType are separate strings set independently; nothing here checks
     * that they match.
     */
    private String selfieImage;
    private DailyShiftDTO shift;
    private String attendanceTime;
    /**
     * Coordinates are boxed Doubles with no range check; either may be null while the other is
     * set.
     */
    private Double latitude;
    private Double longitude;
    private String selfieImageType;
    private Boolean canApprove;

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getSelfieImage() {
        return selfieImage;
    }

    public void setSelfieImage(String selfieImage) {
        this.selfieImage = selfieImage;
    }

    public DailyShiftDTO getShift() {
        return shift;
    }

    public void setShift(DailyShiftDTO shift) {
        this.shift = shift;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSelfieImageType(String selfieImageType) {
        this.selfieImageType = selfieImageType;
    }
}
