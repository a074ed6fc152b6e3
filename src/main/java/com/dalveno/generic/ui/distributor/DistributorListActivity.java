/*
 * Lists distributors for browsing or for picking one, with live search through
 * DistributorAdapter's filter. initBase chooses the source. For TYPE_CUSTOMER_CREATE it requests
 * one market's distributors from the web API. Otherwise it reads all local distributors, or only
 * the passed customer's when that customer has an id. onDataLoad wraps the current list in a new
 * adapter. A tapped row either returns its distributor to the caller when SELECT_ONLY is set, or
 * opens DistributorDetailsActivity.
 */
package com.dalveno.generic.ui.distributor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.api.DistributorApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.database.dao2.CustomerDistributorDao;
import com.dalveno.generic.database.dao2.DistributorDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.response.DistributorListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorListActivity extends NavigableActivity {

    private ListView listView;
    private EditText searchEditText;
    private DistributorAdapter adapter;

    /**
     * The list stays null until a source fills it; the web path fills it only when its response
     * arrives, and the adapter turns a null list into an empty one.
     */
    private List<DistributorDTO> distributors;
    /**
     * When true, the screen acts as a picker and finishes with the chosen distributor as its
     * result.
     */
    private boolean selectOnly = false;

    private String type = "";
    private CustomerDTO customer;
    /**
     * Set only for TYPE_CUSTOMER_CREATE, and null when the caller passed no MARKET_ID.
     */
    private Long marketId;

    private void onDistributorsLoaded(DistributorListResponse response) {
        try {
            checkResponse(response);
            DistributorListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException("Data");
            List<DistributorDTO> distributors = data.getContent();
            // A missing list is an error, but an empty one only shows a no-data notice and still
            // goes on to show an empty list.
            if (distributors == null)
                throw new ResponseException("No Data");
            if (distributors.size() == 0)
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            this.distributors = distributors;
            // A new, unfiltered adapter replaces the old one, and text already in the search box
            // applies again on its next change.
            onDataLoad();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void onDistributorSelected(int position) {
        // return the selection or open its details
        DistributorDTO distributor = null;
        // The position indexes the adapter's current, possibly filtered, list, so a tapped row
        // maps to the right distributor after a search. Without an adapter, a null distributor is
        // passed on.
        if (adapter != null) distributor = adapter.getItem(position);
        if (selectOnly) {
            Intent intent = new Intent();
            intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
            // The picker returns RESULT_OK with the distributor under DISTRIBUTOR_DETAILS_KEY and
            // closes.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(DistributorListActivity.this, DistributorDetailsActivity.class);
            intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
            startActivity(intent);
        }
    }

    /**
     * fetches the distributors of the selected market from web api
     */
    private void fetchCustomerDistributors()
    {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setMarketIdList(Collections.singletonList(marketId));
        criteria.setOnly(true);
        Call<DistributorListResponse> call = retrofit.create(DistributorApi.class).listDistributorsByMarket(AuthUtils.getAuthorizationHeader(this), criteria);
        showProgress();
        call.enqueue(new Callback<DistributorListResponse>() {
            @Override
            public void onResponse(Call<DistributorListResponse> call, Response<DistributorListResponse> response) {
                hideProgress();
                try {
                    // Response handling matches the details screen. A 401 refreshes the token
                    // without retrying, and a success or any body goes to onDistributorsLoaded.
                    // Otherwise the error body is parsed as the same response type so that its
                    // message can be shown.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        DistributorListResponse distributorListResponse = response.body();
                        onDistributorsLoaded(distributorListResponse);
                    } else {
                        String failedResponseStr = response.errorBody().string();
                        ObjectMapper om = new ObjectMapper();
                        DistributorListResponse distributorListResponse = om.readValue(failedResponseStr, DistributorListResponse.class);
                        onDistributorsLoaded(distributorListResponse);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DistributorListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDistributorSelected(position);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts an asynchronous filter run on the adapter present at
                // that moment; with no adapter yet, the text is ignored.
                if (adapter != null)
                    adapter.getFilter().filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initBase() {
        super.initBase();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectOnly = bundle.getBoolean("SELECT_ONLY", false);
            type = bundle.getString("TYPE");
            customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
            if (CommonUtils.isEqual(type, "TYPE_CUSTOMER_CREATE")) {
                // getLong returns -1 when MARKET_ID is absent, and that -1 is turned into null.
                marketId = bundle.getLong("MARKET_ID", -1);
                if (marketId == -1) marketId = null;
            }
        }
        if (CommonUtils.isEqual(type, "TYPE_CUSTOMER_CREATE")) {
            // The web request is asynchronous, so distributors is still null here and the fetched
            // list appears only after onDistributorsLoaded builds a new adapter.
            fetchCustomerDistributors();
        } else {
            // Without a customer id, every local distributor is listed; with one, only the
            // distributors linked to that customer are listed.
            if (customer == null || customer.getId() == null) {
                // display all distributors from local database
                DistributorDao dao = new DistributorDao(this);
                this.distributors = dao.listDistributors();
            } else {
                // display customer's distributors from local database
                CustomerDistributorDao customerDistributorDao = new CustomerDistributorDao(this);
                distributors = customerDistributorDao.findCustomerDistributors(customer);
            }
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_distributor_list);

    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        listView = findViewById(R.id.list);
        searchEditText = findViewById(R.id.et_search);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // creates the objects to be displayed
        adapter = new DistributorAdapter(DistributorListActivity.this, distributors);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
