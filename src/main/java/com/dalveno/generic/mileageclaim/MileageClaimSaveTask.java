/*
 * Submits a new mileage claim and passes the id the server assigns to a ResultListener. save sends
 * the MileageClaimDTO through MileageClaimApi.addMileageClaim behind a progress dialog, and the
 * success callback hands the body to onSaveResponse. That method requires a data block that
 * carries a non-null id. Failed checks show an error dialog, and both network and check failures
 * give the listener an EmptyResult under requestKey.
 */
package com.dalveno.generic.mileageclaim;

import android.content.Context;

import com.dalveno.generic.api.MileageClaimApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：マイレッジクレームの保存 */
public class MileageClaimSaveTask extends BasePresenter {
  /**
   * Identifies this task's results to a shared listener; it is the hash of the class name.
   */
  public static Integer requestKey = MileageClaimSaveTask.class.getName().hashCode();

  public MileageClaimSaveTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onSaveResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      Long id = data.getId();
      // A reply without an id is a failure, reported with the "Details" tag.
      if (id == null) {
        throw new ResponseException(errorMessage, "Details");
      }
      if (listener != null) {
        // The success payload is the new claim's Long id.
        listener.onResult2(new Result(id, MileageClaimSaveTask.requestKey));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), MileageClaimSaveTask.requestKey));
      }
    }
  }

  /**
   * マイレッジクレームの保存すること.
   *
   * @param mileageClaimDTO マイレッジクレーム
   */
  public void save(MileageClaimDTO mileageClaimDTO) {
    // There is no null check here, so a null DTO is passed straight to addMileageClaim and the
    // progress dialog is still shown.
    Retrofit retrofit = ApiClient.createRetrofit(context);

    MileageClaimApi service = retrofit.create(MileageClaimApi.class);
    Call<BaseAddResponse> call = service.addMileageClaim(mileageClaimDTO);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(
                  new Result(new EmptyResult(), MileageClaimSaveTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgressDialog();
            onSaveResponse(response.body());
          }
        });
  }
}
