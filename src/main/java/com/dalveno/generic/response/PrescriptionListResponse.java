/*
 * Fixes BaseResponse's type argument to PrescriptionListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PrescriptionListResponse extends BaseResponse<PrescriptionListResponseData> {
}
