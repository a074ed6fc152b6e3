/*
 * Fixes BaseListResponseData's type argument to TrackingLocationDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrackingLocationDTO;

public class LocationUserLocationListResponseData extends BaseListResponseData<TrackingLocationDTO> {
}
