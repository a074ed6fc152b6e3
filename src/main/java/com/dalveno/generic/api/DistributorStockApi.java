/*
 * Distributor stock calls for Retrofit, each posting a SearchCriteriaDTO or a stock transaction
 * body. Only the set and stock list calls send an Authorization header, so callers must supply the
 * full header value for those two.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DistributorStockApi {

	@POST("distributorStock/currentStockOfProducts")
	Call<CurrentStockOfProductsListResponse> listCurrentStockOfProducts(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * Returns a BaseSuccessResponse rather than an add response.
	 */
	@POST("distributorStock/set")
	Call<BaseSuccessResponse> setDistributorStock(@Header("Authorization") String authorization, @Body DistributorStockTransactionDTO data);

	@POST("distributorStock/stockList")
	Call<DistributorStockListResponse> listDistributorStocks(@Header("Authorization") String authorization, @Body SearchCriteriaDTO searchCriteria);

	/**
	 * Shares the search body of the other lists but returns return-stock rows and sends no header.
	 */
	@POST("distributorStock/returnStockList")
	Call<DistributorReturnStockListResponse> listDistributorReturnStocks(@Body SearchCriteriaDTO searchCriteria);

}
