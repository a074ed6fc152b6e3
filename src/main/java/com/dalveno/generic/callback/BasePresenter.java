package com.dalveno.generic.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.response.BaseListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;

import retrofit2.Call;

/**
 * Base of the loaders and tasks: one request (or a chain of pages) whose outcome reaches the
 * listener as a Result. Pages are 0-based; a list keeps asking for the next page until a reply is
 * marked last.
 */
public abstract class BasePresenter {
    protected Context context;
    protected ResultListener listener;
    /** Names the request in error messages; set from the call by setErrorMessage. */
    protected String errorMessage;
    protected int pageNumber = 0;
    protected int recordsPerPage = 100;
    protected ProgressDialog progressDialog;
    private boolean showProgress = true;
    private Long totalElements;
    private Integer totalPages;

    public BasePresenter(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Sends the request for the current page. */
    public void onLoadMore() {
    }

    public void nextPage() {
        pageNumber++;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /** Keeps the totals of the list this page belongs to. */
    protected void updateCounts(BaseListResponseData<?> data) {
        totalElements = data.getTotalElements();
        totalPages = data.getTotalPages();
    }

    /** Asks for the next page unless this one is the last. */
    protected void processLast(BaseListResponseData<?> data) {
        boolean last = !CommonUtils.isFalse(data.getLast())
                || (totalPages != null && pageNumber + 1 >= totalPages);
        if (!last) {
            nextPage();
            onLoadMore();
        }
    }

    /** A reply without a body is an error named after the request. */
    protected void checkResponse(Object response) throws ResponseException {
        if (response == null) {
            throw new ResponseException(errorMessage);
        }
    }

    protected void setErrorMessage(Call<?> call) {
        errorMessage = call.request().url().encodedPath();
    }

    protected void showProgressDialog() {
        if (!showProgress || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, "", "", true, false);
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
        progressDialog = null;
    }

    protected void showAlert(int titleId, int messageId) {
        DialogUtils.showDialog(context, titleId, messageId);
    }

    protected void showAlertText(int titleId, String message) {
        DialogUtils.showDialog(context, titleId, message);
    }

    /** Shows the message and closes the screen once it is dismissed. */
    protected void showCloseAlert(int titleId, int messageId) {
        showCloseText(titleId, context.getString(messageId));
    }

    protected void showCloseText(int titleId, String message) {
        DialogUtils.showDialog(context, titleId, message, (dialog, which) -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }
}
