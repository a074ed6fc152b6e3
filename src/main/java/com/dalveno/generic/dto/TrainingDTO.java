/*
 * Describes a training with title, description, body, seen flag and activity list, all read-only,
 * plus a static helper that reduces an instance to just its id.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class TrainingDTO extends BaseEntityDTO implements Serializable {

    private String title;
    private List<TrainingActivityDTO> activityList;
    private String body;
    private String description;
    private Boolean seen;

    public String getTitle() {
        return title;
    }

    public List<TrainingActivityDTO> getActivityList() {
        return activityList;
    }

    public String getBody() {
        return body;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getSeen() {
        return seen;
    }

    // The training reduced to its id, as a reference inside another request. Null stays null.
    public static TrainingDTO getMinimal(TrainingDTO training) {
        if (training == null) {
            return null;
        }
        // A fresh instance leaves title, body, description, seen and activityList null, so only
        // the id carries over.
        TrainingDTO minimal = new TrainingDTO();
        // getId and setId come from BaseEntityDTO; whatever id the source has, including null, is
        // copied as is.
        minimal.setId(training.getId());
        return minimal;
    }
}
