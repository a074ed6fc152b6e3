/*
 * Pairs a Calendar date with a list of DoctorVisitPlanDTO entries, starting from an empty mutable
 * list.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyVisitPlan {
    private Calendar date;
    private List<DoctorVisitPlanDTO> visitPlans = new ArrayList<>();

    public DailyVisitPlan() {
    }

    public DailyVisitPlan(Calendar date) {
        super();
        // Clones the date so that later edits to the caller's Calendar don't move this plan; a
        // null date throws NullPointerException.
        this.date = (Calendar) date.clone();
    }

    /**
     * Shallow copy: the list is new, so adding or removing entries on the copy leaves the source
     * alone. The DTOs and the Calendar are shared, because setDate stores the reference without
     * cloning; a null visit list in the source throws here.
     */
    public static DailyVisitPlan copy(DailyVisitPlan dailyVisitPlan) {
        if (dailyVisitPlan == null) return null;
        DailyVisitPlan copy = new DailyVisitPlan();
        copy.setDate(dailyVisitPlan.getDate());
        copy.setVisitPlans(new ArrayList<>(dailyVisitPlan.getVisitPlans()));
        return copy;
    }

    public Calendar getDate() {
        return date;
    }

    public List<DoctorVisitPlanDTO> getVisitPlans() {
        return visitPlans;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans = visitPlans;
    }
}
