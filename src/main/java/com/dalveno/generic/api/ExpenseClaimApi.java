/*
 * Binds the expense claim endpoints to Retrofit calls: list, detail by id, approval, add, edit and
 * a monthly per-user summary. Add and edit share ExpenseClaimDTO and BaseAddResponse. The summary
 * takes the same SearchCriteriaDTO body as the list call.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.ExpenseClaimDetailsResponse;
import com.dalveno.generic.response.ExpenseClaimListResponse;
import com.dalveno.generic.response.ExpenseClaimSummaryResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ExpenseClaimApi {
	@POST("expenseClaim/list")
	Call<ExpenseClaimListResponse> list(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("expenseClaim/{id}")
	Call<ExpenseClaimDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

	@POST("expenseClaim/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveExpenseClaim);

	@POST("expenseClaim/edit")
	Call<BaseAddResponse> edit(@Body ExpenseClaimDTO expenseClaimDTO);
	
	/**
	 * The Java name does not match the path segment, so tracing this request from the server side
	 * means searching for the path, not the method name.
	 */
	@POST("expenseClaim/getMonthlyTaDaAndMileageOfUser")
	Call<ExpenseClaimSummaryResponse> getMonthlySummary(@Body SearchCriteriaDTO searchCriteriaDTO);
	
	@POST("expenseClaim/add")
	Call<BaseAddResponse> add(@Body ExpenseClaimDTO expenseClaimDTO);

}
