/*
 * Fixes BaseResponse's type argument to LocationLastLocationListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class LocationLastLocationListResponse extends BaseResponse<LocationLastLocationListResponseData> {
}
