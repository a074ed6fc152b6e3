/*
 * Names a daily shift and stores its start and end times as strings.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DailyShiftDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * The times are plain strings with no parsing or ordering check, so an end time earlier than
     * the start time is accepted as is.
     */
    private String endTime;
    private String startTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
