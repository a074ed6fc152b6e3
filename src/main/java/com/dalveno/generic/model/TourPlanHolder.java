/*
 * Pairs a Calendar date with a list of TourPlanDTO entries, starting from an empty list. There is
 * no date setter, so the no-argument constructor leaves the date null for good.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.dto.TourPlanDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TourPlanHolder {
    private Calendar date;
    private List<TourPlanDTO> tourPlans = new ArrayList<>();

    public TourPlanHolder() {
    }

    public TourPlanHolder(Calendar date) {
        super();
        // Clones the date so later edits to the caller's Calendar don't change this holder; a null
        // date throws NullPointerException.
        this.date = (Calendar) date.clone();
    }

    public Calendar getDate() {
        return date;
    }

    public List<TourPlanDTO> getTourPlans() {
        return tourPlans;
    }

    public void setTourPlans(List<TourPlanDTO> tourPlans) {
        this.tourPlans = tourPlans;
    }
}
