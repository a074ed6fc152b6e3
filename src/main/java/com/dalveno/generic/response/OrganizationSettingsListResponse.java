/*
 * Fixes BaseResponse's type argument to OrganizationSettingsListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class OrganizationSettingsListResponse extends BaseResponse<OrganizationSettingsListResponseData> {
}
