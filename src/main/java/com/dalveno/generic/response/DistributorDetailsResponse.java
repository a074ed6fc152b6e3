/*
 * Fixes BaseResponse's type argument to DistributorDetailsResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class DistributorDetailsResponse extends BaseResponse<DistributorDetailsResponseData> {
}
