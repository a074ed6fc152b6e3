/*
 * Lists SalesTarget items from ProductListViewModel in a vertical RecyclerView with dividers, and
 * adds a search action to the options menu that filters ProductListAdapter. onCreateView inflates
 * the binding and asks for an options menu. onActivityCreated then creates the view model, sets up
 * the RecyclerView, and starts observing. Each LiveData emission hands the whole list to the
 * adapter.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.binding.ProductBinding;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class ProductListFragment extends Fragment {

    private ProductBinding binding;
    private ProductListViewModel viewModel;

    private Context context;
    /**
     * Null until setupRecyclerView runs, so the menu and observer callbacks check for it first.
     */
    private ProductListAdapter adapter;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is created before observeViewModel is called, so the first emission already
        // finds it.
        adapter = new ProductListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void observeViewModel() {
        // products
        observeProducts(viewModel.getProductList());
    }

    private void observeProducts(LiveData<List<SalesTarget>> productLiveData) {
        productLiveData.observe(getViewLifecycleOwner(), this::updateList);
    }

    private void updateList(List<SalesTarget> products) {
        if (adapter != null) {
            adapter.setAllProducts(products);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a factory, the default ViewModelProvider creates the view model, and it is
        // scoped to this fragment.
        viewModel = new ViewModelProvider(this).get(ProductListViewModel.class);
        binding.setProduct(viewModel);
        setupRecyclerView();
        observeViewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.product_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters with the full query. Returning false lets SearchView carry
                // out its default submit action.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // While typing, the list is filtered only once the text is cleared, and then with
                // an empty query. Other text is applied only on submit.
                if (adapter != null && query.isEmpty()) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call, onCreateOptionsMenu is never called and the search action does not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }
}
