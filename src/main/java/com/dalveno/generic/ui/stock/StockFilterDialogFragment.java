/*
 * Bottom sheet where the user picks a branch for the stock filter. Branches arrive as LiveData
 * from StockFilterViewModel and become a spinner with a leading "all" entry, and each selection
 * updates a draft PlanFilter held by that fragment-scoped view model. Done copies the draft into
 * the activity-scoped SharedStockViewModel and posts applied. Cancel only dismisses, so the shared
 * filter stays as it was. The spinner's starting position comes from the filter already stored in
 * the shared view model.
 */
package com.dalveno.generic.ui.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.PlanFilter;
import com.dalveno.generic.binding.TwoPanelBinding;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class StockFilterDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private TwoPanelBinding binding;
    private StockFilterViewModel viewModel;
    private SharedStockViewModel sharedViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The draft lives in a view model scoped to this dialog and goes away with it; the shared
        // one is scoped to the activity so the list screen can read the result.
        viewModel = new ViewModelProvider(this).get(StockFilterViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedStockViewModel.class);
        // Both steps use binding, which is already set because onCreateView runs before
        // onActivityCreated.
        bindClickListeners();
        observeOptions();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (TwoPanelBinding) DataBindingUtil.inflate(inflater, R.layout.stock_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.topBinding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.topBinding.doneButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // The filter is copied before applied is posted, so an observer reacting to applied reads
        // the new filter. The copied value is null if no spinner selection has been recorded.
        sharedViewModel.setSelectedFilter(viewModel.getSelectedFilter().getValue());
        sharedViewModel.setApplied(true);
        dismiss();
    }

    public static StockFilterDialogFragment newInstance() {
        return new StockFilterDialogFragment();
    }

    private void populateSpinner(List<Branch> options) {
        // A null list becomes an empty one so the "all" entry can still be added. The null is
        // inserted into the delivered list itself, and only when the list doesn't already start
        // with one, so the same list delivered twice gets one "all" row.
        if (options == null) options = new ArrayList<>();
        // A leading null entry stands for "all".
        if (options.isEmpty() || options.get(0) != null) options.add(0, null);
        // ids and names run parallel to options: spinner position i maps to ids.get(i) and
        // options.get(i), with position 0 holding null for "all". For example, branches [A, B]
        // give names [all text, A, B] and ids [null, idA, idB].
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Branch d : options) {
            String name;
            if (d == null) {
                name = getResources().getString(R.string.all);
                ids.add(null);
            } else {
                name = DialogUtils.getDisplayText(this.context, d.getName());
                ids.add(d.getServerId());
            }
            names.add(name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                names
        );

        binding.secondBinding.spinner.setAdapter(adapter);
        // Position 0 ("all") is the default when no filter or no plan is stored; otherwise
        // DialogUtils.indexOf finds the stored branch's server id in ids.
        int index = 0;
        PlanFilter filter = sharedViewModel.getSelectedFilter();
        if (filter != null) {
            Branch branch = filter.getPlan();
            if (branch != null) {
                index = DialogUtils.indexOf(ids, branch.getServerId());
            }
        }
        binding.secondBinding.spinner.setSelection(index);

        // Copied into a final local so the anonymous listener can capture it.
        List<Branch> finalOptions = options;
        binding.secondBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The draft PlanFilter is created on the first selection, then its plan is set to
                // the Branch at that position, which is null for "all".
                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new PlanFilter());
                }
                viewModel.getSelectedFilter().getValue().setPlan(finalOptions.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void observeOptions() {
        observeStockOptions(viewModel.getStockOptions());
    }

    private void observeStockOptions(LiveData<List<Branch>> options) {
        // Tied to the view lifecycle; each emission rebuilds the spinner adapter and listener from
        // the new list.
        options.observe(getViewLifecycleOwner(), new Observer<List<Branch>>() {
            @Override
            public void onChanged(List<Branch> options) {
                populateSpinner(options);
            }
        });
    }
}
