/*
 * Fixes BaseResponse's type argument to LocationUserLocationListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class LocationUserLocationListResponse extends BaseResponse<LocationUserLocationListResponseData> {
}
