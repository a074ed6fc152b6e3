/*
 * Lists bank accounts, filters them with the search box, and returns the tapped one to the caller
 * as an activity result. Intent extras choose the source: organization accounts when IS_PRIMARY is
 * true, which is the default, or else a distributor's accounts. initBase reads those extras and
 * loadAccounts, reached through onRefresh, depends on them. Each fetch shows progress and enqueues
 * a Retrofit call. Its response, a JSON error body or a 401 is routed to a handler that validates
 * the data, stores it in bankAccounts and rebuilds the adapter. Any failure on that path ends in
 * an error dialog.
 */
package com.dalveno.generic.ui.bankAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.api.DistributorBankAccountApi;
import com.dalveno.generic.api.OrganizationBankAccountApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.DistributorBankAccountDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DistributorBankAccountListResponse;
import com.dalveno.generic.response.DistributorBankAccountListResponseData;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import com.dalveno.generic.response.OrganizationBankAccountListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BankAccountListActivity extends NavigableActivity {

    private BankAccountAdapter adapter;
    private EditText searchInput;
    private ListView listView;
    /**
     * Overwritten only when extras are present; otherwise organization accounts are fetched.
     */
    private boolean isPrimary = true;
    private ProductLineDTO productLine;
    private DistributorDTO distributor;

    /**
     * The last loaded list; the wildcard lets it hold either DTO subtype, and it is null until a
     * load succeeds.
     */
    private List<? extends BankAccountDTO> bankAccounts;

    //region call back
    private void onDistributorAccountsLoaded(DistributorBankAccountListResponse response) {
        try {
            // The base-class check runs first, and anything thrown here or below is shown in the
            // error dialog.
            checkResponse(response);
            DistributorBankAccountListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<DistributorBankAccountDTO> accounts = data.getContent();
            if (accounts == null) {
                throw new ResponseException(getResources().getString(R.string.payment_no_bank_account));
            }
            // An empty list still goes on to populateList after the notice, clearing any rows
            // shown before.
            if (accounts.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.payment_no_bank_account);
            }
            this.bankAccounts = accounts;
            // A fresh adapter is built, so text already in the search box is only reapplied on its
            // next change.
            populateList();

        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void onAccountSelected(int position) {
        Intent showDetailIntent = new Intent();
        // adapter.getItem reads the filtered list, so the position matches the visible row; the
        // caller reads the account back under BANK_ACCOUNT_DETAILS_KEY.
        showDetailIntent.putExtra("BANK_ACCOUNT_DETAILS_KEY", adapter.getItem(position));
        setResult(Activity.RESULT_OK, showDetailIntent);
        finish();
    }

    private void onOrganizationAccountsLoaded(OrganizationBankAccountListResponse response) {
        try {
            checkResponse(response);
            OrganizationBankAccountListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<OrganizationBankAccountDTO> accounts = data.getContent();
            if (accounts == null) {
                throw new ResponseException(getResources().getString(R.string.payment_no_bank_account));
            }
            if (accounts.size() == 0) {
                // Same handling as the distributor path, only with the organization response
                // types.
                showAlertDialog(R.string.dialog_title_success, R.string.payment_no_bank_account);
            }
            this.bankAccounts = accounts;
            populateList();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    //endregion

    private void populateList() {
        // A new adapter each time; the old one and its filter state are dropped.
        adapter = new BankAccountAdapter(this, bankAccounts);
        listView.setAdapter(adapter);
    }

    private void loadAccounts() {
        if (isPrimary) {
            fetchOrganizationAccounts();
        } else {
            fetchDistributorAccounts();
        }
    }

    private void fetchDistributorAccounts() {
        // Without a distributor there is nothing to query, so it returns before any progress is
        // shown.
        if (distributor == null) return;
        Retrofit retrofit = ApiClient.getClient(this);
        SearchCriteriaDTO websiteRequest = new SearchCriteriaDTO();
        websiteRequest.setDistributorId(distributor.getId());
        // Only active accounts are requested.
        websiteRequest.setActive(Boolean.TRUE);
        Call<DistributorBankAccountListResponse> call = retrofit.create(DistributorBankAccountApi.class)
                .listDistributorBankAccounts(AuthUtils.getAuthorizationHeader(this), websiteRequest);
        // Shown before enqueueing; both onResponse and onFailure hide it first.
        showProgress();
        call.enqueue(new Callback<DistributorBankAccountListResponse>() {
            @Override
            public void onResponse(Call<DistributorBankAccountListResponse> call, Response<DistributorBankAccountListResponse> response) {
                hideProgress();
                try {
                    // On 401 the token is refreshed and the user is told so, but no list is loaded
                    // until the next refresh.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (!response.isSuccessful() && response.body() == null) {
                        ObjectMapper mapper = new ObjectMapper();
                        // errorBody().string() consumes the stream, so it is read only once.
                        String responseString = response.errorBody().string();
                        DistributorBankAccountListResponse result = mapper.readValue(
                                responseString
                                , DistributorBankAccountListResponse.class);
                        onDistributorAccountsLoaded(result);
                    } else {
                        DistributorBankAccountListResponse result = response.body();
                        onDistributorAccountsLoaded(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DistributorBankAccountListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });

    }

    private void fetchOrganizationAccounts() {
        Retrofit retrofit = ApiClient.getClient(this);
        SearchCriteriaDTO websiteRequest = new SearchCriteriaDTO();
        // Distributor and product line are optional filters here, and a missing one is left off
        // the request.
        if (distributor != null) {
            websiteRequest.setDistributorId(distributor.getId());
        }
        if (productLine != null) {
            websiteRequest.setProductLineId(productLine.getId());
        }
        websiteRequest.setActive(Boolean.TRUE);
        Call<OrganizationBankAccountListResponse> call = retrofit.create(OrganizationBankAccountApi.class)
                .listOrganizationBankAccounts(AuthUtils.getAuthorizationHeader(this), websiteRequest);
        showProgress();
        call.enqueue(new Callback<OrganizationBankAccountListResponse>() {
            @Override
            public void onResponse(Call<OrganizationBankAccountListResponse> call, Response<OrganizationBankAccountListResponse> response) {
                hideProgress();
                try {
                    // Same 401, error-body and success routing as the distributor call.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (!response.isSuccessful() && response.body() == null) {
                        ObjectMapper mapper = new ObjectMapper();
                        String responseString = response.errorBody().string();
                        OrganizationBankAccountListResponse result = mapper.readValue(
                                responseString
                                , OrganizationBankAccountListResponse.class);
                        onOrganizationAccountsLoaded(result);
                    } else {
                        OrganizationBankAccountListResponse result = response.body();
                        onOrganizationAccountsLoaded(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OrganizationBankAccountListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    //region override
    @Override
    protected void initListeners() {
        super.initListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAccountSelected(position);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until populateList first runs, so typing before then does
                // nothing.
                if (adapter != null) {
                    // Filtering runs asynchronously, and the list updates when publishResults
                    // fires.
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadAccounts();
    }

    @Override
    protected void initBase() {
        super.initBase();
        Bundle intentData = getIntent().getExtras();
        if (intentData != null) {
            // A missing key keeps the organization source.
            isPrimary = intentData.getBoolean("IS_PRIMARY", true);
            distributor = (DistributorDTO) intentData.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            if (isPrimary) {
                // The product line is read only for the organization source, the only request that
                // uses it.
                productLine = (ProductLineDTO) intentData.getSerializable("PRODUCT_LINE_KEY");
            }
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        listView = findViewById(R.id.list);
        searchInput = findViewById(R.id.et_search);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Shows whatever bankAccounts holds, an empty list before any load, while fetching happens
        // in loadAccounts via onRefresh.
        populateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // The layout must provide the list and et_search ids that onInitUi looks up.
        setContentView(R.layout.activity_bank_account_list);
    }
    //endregion

}
