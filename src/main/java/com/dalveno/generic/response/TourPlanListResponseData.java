/*
 * Adds an others block, holding approval flags and a summary, beside the inherited TourPlanDTO
 * list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourPlanDTO;

public class TourPlanListResponseData extends BaseListResponseData<TourPlanDTO> {

    private TourPlanListOthers others;

    public TourPlanListOthers getOthers() {
        return others;
    }
}
