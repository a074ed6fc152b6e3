/*
 * Batches TrackingLocationDTO samples in one object; the list can be set but not read back here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class TrackingLocationListDTO extends BaseEntityDTO implements Serializable {

    private List<TrackingLocationDTO> locations;

    public void setLocations(List<TrackingLocationDTO> locations) {
        this.locations = locations;
    }
}
