/*
 * Notice list screen. onActivityCreated gets a fragment-scoped ViewModel, builds the RecyclerView
 * and its adapter, starts observing the ViewModel's list, and then requests notices from
 * NoticeBoardListLoader. The loader answers through onResult2, which posts non-empty lists into
 * the ViewModel; the observer passes each list to the adapter's setItems. The search action in the
 * options menu drives the adapter's filter. setupList runs before observeNotices because
 * showNotices drops any list that arrives while the adapter is still null.
 */
package com.dalveno.generic.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.NoticeListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.noticeboard.NoticeBoardListLoader;
import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class NoticeListFragment extends Fragment implements ResultListener {

    private Context context;
    private NoticeListViewModel viewModel;
    private NoticeListBinding binding;
    private NoticeListAdapter adapter;

    private void initNotices() {
        fetchNotices();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The divider below is given the same orientation, so it draws between vertically stacked
        // rows.
        layoutManager.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration =
            new DividerItemDecoration(
                context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter keeps this context, which it needs as an Activity for row navigation.
        adapter = new NoticeListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void fetchNotices() {
        NoticeBoardListLoader loader = new NoticeBoardListLoader(context, this);
        // The answer is delivered to onResult2 because this fragment is the loader's listener.
        loader.onLoadMore();
    }

    private void observeNotices() {
        LiveData<List<NoticeBoardDTO>> liveData = viewModel.getNotices();
        observeNoticeList(liveData);
    }

    private void observeNoticeList(LiveData<List<NoticeBoardDTO>> liveData) {
        // Observing with the view lifecycle removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        liveData.observe(
            getViewLifecycleOwner(),
            data -> {
                showNotices(data);
            });
    }

    private void showNotices(List<NoticeBoardDTO> data) {
        if (adapter != null) {
            // setItems shows the full new list, so any search text still in the SearchView is no
            // longer applied.
            adapter.setItems(data);
        }
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        // Other codes are ignored; an EmptyResult is routed to the catch, leaving the current list
        // on screen.
        if (CommonUtils.isEqual(result.getCode(), NoticeBoardListLoader.messageId)) {
            try {
                // an empty result means the request failed
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<NoticeBoardDTO> notices = (List<NoticeBoardDTO>) result.getValue();
                // setNotices posts the value, so this works whichever thread the loader calls back
                // on.
                viewModel.setNotices(notices);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel keeps the last list across configuration changes, but initNotices still
        // requests a fresh one each time.
        viewModel = new ViewModelProvider(this).get(NoticeListViewModel.class);
        binding.setNoticeListener(viewModel);
        setupList();
        observeNotices();
        initNotices();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notice_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view must be an androidx SearchView, or the cast throws.
        SearchView searchView = (SearchView) searchItem.getActionView();
        // onQueryTextSubmit passes its text to the adapter filter and onQueryTextChange passes only an empty text; nothing is filtered
        // while the adapter is null.
        searchView.setOnQueryTextListener(
            new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    if (adapter != null) {
                        adapter.getFilter().filter(newText);
                    }
                    // Returning false lets the SearchView also run its default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    if (adapter != null && (query == null || query.isEmpty())) {
                        adapter.getFilter().filter(query);
                    }
                    return false;
                }
            });
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.notice_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is never invoked and the search action never
        // appears.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }
}
