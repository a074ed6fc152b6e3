/*
 * Loads one page of active chemists that match an optional ProductFilter and hands the whole
 * response data, not just the list, to a ResultListener. onLoadMore overrides the base paging
 * hook. It builds a SearchCriteriaDTO from the inherited pageNumber and recordsPerPage plus the
 * filter, then enqueues the list call behind a progress dialog. onListResponse validates the
 * reply, passes it to updateCounts and then notifies the listener, and failures yield an
 * EmptyResult. setFilter has to be called before onLoadMore for a filter to affect that request.
 */
package com.dalveno.generic.callback.task;

import android.content.Context;

import com.dalveno.generic.api.ChemistApi;
import com.dalveno.generic.bindable.ProductFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ChemistListResponse;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：販売業者の情報のリスト */
public class ChemistListTask extends BasePresenter {
  /** REQUEST KEY */
  public static Integer requestKey = ChemistListTask.class.getName().hashCode();

  /**
   * Optional; when it is null the search carries only paging and the active flag.
   */
  private ProductFilter filter;

  public ChemistListTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onListResponse(ChemistListResponse response) {
    try {
      checkResponse(response);
      ChemistListResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      if (data.getContent() == null) {
        throw new ResponseException(errorMessage, "List");
      }
      // Called before the listener is notified, so whatever it records from this page is already
      // in place when the listener runs.
      updateCounts(data);
      if (listener != null) {
        // The listener gets the whole data object, whose content list is known to be non-null at
        // this point.
        listener.onResult2(new Result(data, ChemistListTask.requestKey));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), ChemistListTask.requestKey));
      }
    }
  }

  public void setFilter(ProductFilter filter) {
    this.filter = filter;
  }

  /** 販売業者の情報のリストすること. */
  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);

    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    // Paging values are inherited fields, so the page requested depends on the base class's state
    // when onLoadMore is called.
    searchCriteria.setPageNumber(this.pageNumber);
    searchCriteria.setRecordsPerPage(this.recordsPerPage);

    if (this.filter != null) {
      String keyword = this.filter.getKeyword();
      // The filter's keyword goes into the approve-filter slot, and a null keyword is passed
      // through unchanged.
      searchCriteria.setApproveFilter(keyword);
      if (this.filter.getTerritory() != null) {
        // Only one territory is sent; its id is wrapped in a one-element market id list.
        searchCriteria.setMarketIdList(Collections.singletonList(this.filter.getTerritory().getId()));
      }
      if (this.filter.getClient() != null) {
        // The filter's client id is sent as the chemist type id.
        searchCriteria.setChemistTypeId(this.filter.getClient().getId());
      }
    }

    // Names the fields the search asks for, with nested selections in parentheses, for example
    // ChemistType(Id,Name,PriceList(Id)).
    String responseFields =
        "Id,Name,Code,SecondaryCode,Address,Mobile,Phone,Email,ChemistType(Id,Name,PriceList(Id)),Latitude,Longitude,Image,ChemistMarketList(Id,Market(Id,Code,Name,ParentList(Id),EffectiveSalesCenter(Id))),ChemistProductLineList(Id,ProductLine(Id,Name)),ChemistSubSegmentList(Id,SubSegment(Id,Name,Segment(Id,Name))),SalesCenter(Id),DistributionRoute(Id,Name),Balance,CreditLimit,ProductPriceList(Id),IsApproved,CanEdit,CanApprove";

    searchCriteria.setResponseFields(responseFields);

    ChemistApi service = retrofit.create(ChemistApi.class);
    Call<ChemistListResponse> call = service.list(searchCriteria);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<ChemistListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(new Result(new EmptyResult(), ChemistListTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<ChemistListResponse> response) {
            hideProgressDialog();
            onListResponse(response.body());
          }
        });
  }
}
