/*
 * Envelope whose Data key is read as AttendanceUserListResponseData.
 */
package com.dalveno.generic.response;

public class AttendanceUserListResponse extends BaseResponse<AttendanceUserListResponseData> {
}
