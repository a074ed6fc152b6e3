/*
 * Envelope whose Data key is read as AttendanceListResponseData.
 */
package com.dalveno.generic.response;

public class AttendanceListResponse extends BaseResponse<AttendanceListResponseData> {
}
