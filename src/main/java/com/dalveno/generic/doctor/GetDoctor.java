/*
 * Fetches one doctor's details by id from DoctorApi and gives the DoctorDTO to a ResultListener.
 * fetchDoctor shows a progress dialog and enqueues the request; the callback closes the dialog and
 * hands the body to handleDetailsResponse. That method unwraps the data block and then the doctor,
 * throwing a ResponseException if either is null. The catch shows an error dialog and sends an
 * EmptyResult tagged with the same eventId.
 */
package com.dalveno.generic.doctor;

import android.content.Context;

import com.dalveno.generic.api.DoctorApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorDetailsResponse;
import com.dalveno.generic.response.DoctorDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Response;
import retrofit2.Call;

public class GetDoctor extends BasePresenter {
  public static Integer eventId = GetDoctor.class.getName().hashCode();

  public GetDoctor(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Only a non-null DoctorDTO reaches the listener; on any exception the listener gets an
   * EmptyResult after the dialog is shown.
   */
  private void handleDetailsResponse(DoctorDetailsResponse response) {
    try {
      checkResponse(response);
      DoctorDetailsResponseData data = response.getData();
      if (data == null)
        throw new ResponseException(errorMessage, "Data");
      DoctorDTO details = data.getDoctor();
      if (details == null)
        throw new ResponseException(errorMessage, "Details");
      if (listener != null)
        listener.onResult2(new Result(details, eventId));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null)
        listener.onResult2(new Result(new EmptyResult(), eventId));
    }
  }

  public void fetchDoctor(Long doctorId) {
    DoctorApi api = ApiClient.createRetrofit(context).create(DoctorApi.class);
    Call<DoctorDetailsResponse> call = api.getDetails(doctorId);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(new ApiCallback<DoctorDetailsResponse>(context) {
      @Override
      public void onError(Throwable arg0) {
        // This method shows no dialog for a network failure; it only closes the progress dialog
        // and sends the empty result.
        hideProgressDialog();
        if (listener != null)
          listener.onResult2(new Result(new EmptyResult(), eventId));
      }

      @Override
      public void onSuccess(Response<DoctorDetailsResponse> response) {
        hideProgressDialog();
        DoctorDetailsResponse data = response.body();
        handleDetailsResponse(data);
      }
    });
  }
}
