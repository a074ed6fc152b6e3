/*
 * Shows one distributor's product stock and loads it in one of two ways, chosen by the "TYPE"
 * extra read in initBase. One way is a direct Retrofit call for the plain stock list. The other is
 * a presenter that answers through onResult2 for return stock. Both paths replace the products
 * field and rebuild the adapter through setupAdapter, and the search box filters whichever adapter
 * is current. onInitListeners uses the views found in onInitUi, so those lookups must already have
 * run. When opened with SELECT_ONLY, tapping a row hands that row's product back to the caller and
 * closes the screen.
 */
package com.dalveno.generic.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.api.DistributorStockApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.presenter.stock.DistributorReturnStockPresenter;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DistributorStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StockListActivity extends NavigableActivity implements ResultListener {

    /**
     * Distributor whose stock is listed. It is null when the extra is absent, and then
     * fetchStockList sends no request.
     */
    private DistributorDTO distributor;
    /**
     * onRefresh loads only for "DISTRIBUTOR_STOCK_LIST" or "DISTRIBUTOR_RETURN_STOCK_LIST". Any
     * other value, including the empty default, loads nothing.
     */
    private String type;
    private ProductStockAdapter adapter;

    private ListView productListView;
    private EditText searchEditText;

    /**
     * Rows currently shown. Each load replaces the whole list and passes it to a new adapter; it
     * is never edited in place.
     */
    private List<? extends ProductStockDTO> products;
    /**
     * When true, a row tap ends the activity with that row's product as the result. When false,
     * taps do nothing.
     */
    private boolean selectOnly = false;


    /**
     * Checks the response layer by layer: the base check, then data, then content. Each missing
     * layer throws a ResponseException whose message appears in the error dialog, and the previous
     * rows stay on screen.
     */
    private void handleStockListResponse(DistributorStockListResponse response) {
        try {
            checkResponse(response);
            DistributorStockListResponseData data = response.getData();
            if (data == null) throw new ResponseException("Data");
            List<DistributorStockDTO> stockList = data.getContent();
            if (stockList == null) throw new ResponseException("Stock List");
            // An empty list still replaces products and rebuilds the adapter below, so old rows
            // are cleared after the notice.
            if (stockList.size() == 0) showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            // ------ connect with UI
            products = stockList;
            setupAdapter();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void returnSelectedProduct(int position) {
        if (adapter == null) return;
        // The position is checked against the adapter's current count before getItem is called.
        if (position < 0 || position >= adapter.getCount()) return;
        ProductStockDTO selectedItem = adapter.getItem(position);
        if (selectOnly) {
            Intent intent = new Intent();
            // A null item still finishes with RESULT_OK, just without the PRODUCT_DETAILS_KEY
            // extra, so the caller must handle a missing product.
            if (selectedItem != null) intent.putExtra("PRODUCT_DETAILS_KEY", selectedItem.getProduct());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setupAdapter() {
        // A new adapter is made on every call, so any active search filter is dropped. products is
        // null until a load has completed.
        adapter = new ProductStockAdapter(this, products);
        productListView.setAdapter(adapter);
    }

    private void fetchStockList() {
        // Without a distributor there is no request and no progress indicator.
        if (distributor == null) return;
        Retrofit retrofit = ApiClient.getClient(this);
        DistributorStockApi api = retrofit.create(DistributorStockApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDistributorId(distributor.getId());
        // The search criteria carry only the distributor id. The authorization header is read when
        // the call is built.
        Call<DistributorStockListResponse> tokenListCall = api.listDistributorStocks(AuthUtils.getAuthorizationHeader(this), criteria);
        showProgress();
        tokenListCall.enqueue(new Callback<DistributorStockListResponse>() {
            @Override
            public void onResponse(Call<DistributorStockListResponse> call, Response<DistributorStockListResponse> response) {
                hideProgress();
                // When code() reports 401 the token is refreshed and the user is told. The request
                // itself is not repeated.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                    }
                } else if (response.isSuccessful() || (response.body() != null)) {
                    DistributorStockListResponse csResponse = response.body();
                    handleStockListResponse(csResponse);
                } else {
                    try {
                        String stringResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        DistributorStockListResponse csResponse = mapper.readValue(stringResponse, DistributorStockListResponse.class);
                        handleStockListResponse(csResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DistributorStockListResponse> call, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    private void fetchReturnStockList() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // With no distributor the criteria go to the presenter without a distributor id.
        if (distributor != null) criteria.setDistributorId(distributor.getId());
        // This activity is both context and listener, so the loaded list arrives later in
        // onResult2, not here.
        DistributorReturnStockPresenter presenter = new DistributorReturnStockPresenter(this,this);
        presenter.fetchDistributorReturnStock(criteria);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnSelectedProduct(position);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the current adapter. Text typed before the first
                // adapter exists is ignored and is not reapplied when an adapter is created.
                if (adapter != null) adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing to do
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (CommonUtils.isEqual(type, "DISTRIBUTOR_STOCK_LIST")) {
            fetchStockList();
        } else if (CommonUtils.isEqual(type, "DISTRIBUTOR_RETURN_STOCK_LIST")) {
            fetchReturnStockList();

        }
    }

    @Override
    protected void initBase() {
        super.initBase();
        // get extras
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("TYPE", "");
            // An absent key yields a null distributor, which turns fetchStockList into a no-op.
            distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            selectOnly = bundle.getBoolean("SELECT_ONLY", false);
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        productListView = findViewById(R.id.list);
        searchEditText = findViewById(R.id.et_search);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Binds an adapter early so the list has one before any load answers.
        setupAdapter();
    }

    @Override
    public void onResult2(Result result) {
        if(result == null) return;

        // Only results tagged with the presenter's request id are handled. A failed cast is only
        // printed, and the list stays unchanged.
        if(CommonUtils.isEqual(result.getCode(), DistributorReturnStockPresenter.requestId)) {
            try{
                products = (List<? extends ProductStockDTO>) result.getValue();
                setupAdapter();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_stock_list);
    }
}
