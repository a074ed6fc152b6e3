/*
 * Fixes BaseResponse's type argument to DistributorReturnDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorReturnDetailsResponse extends BaseResponse<DistributorReturnDetailsResponseData> {
}
