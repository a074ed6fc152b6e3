/*
 * Lists active users fetched from the server, with search filtering and a shortcut to a
 * current-location map. initData calls fetchUsers, which sends a Retrofit request. handleUserList
 * checks the response, stores the users and shows them through a new FieldForceListAdapter in
 * loadItems. Search text goes to that adapter's filter, and tapping a row opens
 * FieldForceDetailsActivity with the tapped user as an extra. Failures along the way end in an
 * error dialog that shows the exception message.
 */
package com.dalveno.generic.ui.fieldForce;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;
import com.dalveno.generic.ui.ListSearchActivity;
import com.dalveno.generic.ui.tracking.FieldForceCurrentLocationMapActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FieldForceListActivity extends ListSearchActivity {

    private FieldForceListAdapter adapter;
    private List<UserDTO> users;

    /**
     * Called from the Retrofit callback. A null data block or a null content list throws
     * ResponseException; its message goes to the error dialog, and the list on screen stays as it
     * was. An empty list shows the no-data message but is still stored and loaded, so the screen
     * ends up empty.
     */
    private void handleUserList(UserListResponse response) {
        try {
            checkResponse(response);

            UserListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<UserDTO> users = data.getContent();
            if (users == null) {
                throw new ResponseException("User List");
            }
            if (users.size() == 0) {
                showMessageDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            this.users = users;
            // Load items
            loadItems();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void fetchUsers() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        UserApi api = retrofit.create(UserApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        Call<UserListResponse> call = api.list(searchCriteriaDTO);
        // Both onResponse and onFailure hide the progress indicator, so every finished call clears
        // it.
        showProgress();
        call.enqueue(
                new Callback<UserListResponse>() {
                    /**
                     * Invoked for a received HTTP response.
                     */
                    @Override
                    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                        hideProgress();
                        try {
                            // On a 401 response the token refresh is started and a dialog is
                            // shown; this request is not sent again here.
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TokenRefresher.refresh(context);
                                showMessageDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                                return;
                            }
                            UserListResponse userListResponse = null;
                            // A body is handled whenever one exists, and also whenever the status
                            // is successful. A null body ends in the catch block of handleUserList
                            // and its error dialog.
                            if (response.isSuccessful() || response.body() != null) {
                                userListResponse = response.body();
                                handleUserList(userListResponse);
                                return;
                            }
                            // The error body is parsed as the same response type so its message
                            // reaches the same dialog. If errorBody is null or is not valid JSON,
                            // the exception's message is shown in an error dialog.
                            ResponseBody responseBody = response.errorBody();
                            String json = responseBody.string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            userListResponse =
                                    objectMapper.readValue(json, UserListResponse.class);
                            handleUserList(userListResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, e.getMessage());
                        }
                    }

                    /**
                     * Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing
                     * the response.
                     */
                    @Override
                    public void onFailure(Call<UserListResponse> call, Throwable t) {
                        hideProgress();
                        showMessageDialog(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_field_force_list);
    }

    private void openCurrentLocationMap() {
        Intent intent = new Intent(this, FieldForceCurrentLocationMapActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    /**
     * A new adapter is built on each load, so any active search filter is dropped when the list is
     * reloaded.
     */
    @Override
    protected void loadItems() {
        // create new adapter with the new list
        adapter = new FieldForceListAdapter(this, users);
        // set the new adapter
        listView.setAdapter(adapter);
    }

    @Override
    protected void onItemSelected(int position) {
        Intent intent = new Intent(this, FieldForceDetailsActivity.class);
        if (adapter != null) {
            // getItem reads the adapter's current filtered list, so the position matches the row
            // shown after a search. Without an adapter, the details screen opens with no extra and
            // shows an empty user.
            intent.putExtra("USER_DETAILS_KEY", adapter.getItem(position));
        }
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        fetchUsers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected checks for item id 0 to open the map.
        MenuItem currentLocation =
                menu.add(0, 0, 0, getResources().getString(R.string.ff_current_location));
        currentLocation.setIcon(R.drawable.ic_current_location);
        // SHOW_AS_ACTION_ALWAYS keeps the icon in the action bar instead of the overflow menu.
        currentLocation.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            openCurrentLocationMap();
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
