/*
 * Holds the extra block that comes with a tour plan list: approval entries, three boxed flags and
 * a string-to-string summary map. Upper camel case naming reads them from the keys ApprovalList,
 * CanApprove, CanEdit, IsApproved and Summary. A missing key leaves null, so the Boolean flags
 * need a null check before unboxing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ApprovalDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class TourPlanListOthers {

    private List<ApprovalDTO> approvalList;
    private Boolean canApprove;
    private Boolean canEdit;
    private Boolean isApproved;
    private Map<String, String> summary;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public Map<String, String> getSummary() {
        return summary;
    }
}
