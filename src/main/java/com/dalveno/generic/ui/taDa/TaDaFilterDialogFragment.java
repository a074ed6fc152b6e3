/*
 * Builds the claim filter sheet once the activity exists, seeding each control from a copy of the
 * filter held by TaDaListener. onAttach keeps the context the spinner adapters use and
 * onCreateView inflates the binding, so both must have run before onActivityCreated fills the
 * status, month, year and market controls and wires the buttons. A market pick writes into the
 * working copy at once, while status, month and year are read from the spinners only when Apply is
 * pressed. Cancel drops the copy and leaves the shared filter as it was.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.NoteFilter;
import com.dalveno.generic.binding.MainTabsBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet for the claim list filter: status, month, year and market. Edits go to a copy of the
 * shared filter; only Apply hands it to the activity-scoped TaDaListener and raises its apply
 * event, which makes the list reload.
 */
public class TaDaFilterDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private MainTabsBinding binding;
    private TaDaListener activityViewModel;
    private NoteFilter filter;
    /**
     * Order matters: spinner positions index this list both when showing the saved keyword and
     * when turning the chosen position back into a status name on Apply.
     */
    private final List<ApprovalStatus> statuses = Arrays.asList(ApprovalStatus.ALL, ApprovalStatus.PENDING,
            ApprovalStatus.APPROVED, ApprovalStatus.REJECTED, ApprovalStatus.WAITING_FOR_APPROVAL);
    /** The year spinner offers currentYear - 1 to currentYear + 1. */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public static TaDaFilterDialogFragment newInstance() {
        return new TaDaFilterDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the list screen gets the same instance and sees the filter
        // and apply event set here.
        activityViewModel = new ViewModelProvider(requireActivity()).get(TaDaListener.class);
        // Edits go to this copy so nothing reaches the shared filter before Apply; when the copy
        // comes back null, a new empty filter is used instead.
        filter = NoteFilter.copy(activityViewModel.getFilterLiveData().getValue());
        if (filter == null) {
            filter = new NoteFilter();
        }
        Calendar date = filter.getStartDate();

        // The spinner shows display texts, while the saved keyword is matched against the enum
        // names to find its position.
        binding.filterStatus.spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, ApprovalStatus.getDisplayList(statuses)));
        binding.filterStatus.spinner.setSelection(
                DialogUtils.indexOf(ApprovalStatus.getNameList(statuses), filter.getKeyword()));

        // getMonths can hold a thirteenth entry, so only the first twelve are offered, and each
        // position then equals Calendar.MONTH, from 0 for January to 11.
        binding.filterMonthYear.firstSection.spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, 12)));
        // With no start date the first month is selected.
        binding.filterMonthYear.firstSection.spinner.setSelection(date != null ? date.get(Calendar.MONTH) : 0);

        List<String> years = new ArrayList<>();
        // Three entries in rising order: with current year Y, positions 0, 1 and 2 hold Y - 1, Y
        // and Y + 1.
        for (int year = currentYear - 1; year <= currentYear + 1; year++) {
            // Locale.US keeps the digits plain ASCII whatever the device locale.
            years.add(String.format(Locale.US, "%d", year));
        }
        binding.filterMonthYear.secondSection.spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, years));
        // Maps the saved year back to a position: Y gives 1 and Y - 1 gives 0; with no start date
        // the current year is selected.
        binding.filterMonthYear.secondSection.spinner.setSelection(date != null ? date.get(Calendar.YEAR) - currentYear + 1 : 1);

        // The market picker runs as a child fragment seeded with the saved territory, and its
        // choice updates only the working copy.
        MarketFragment marketFragment = MarketFragment.newInstance(filter.getTerritory());
        getChildFragmentManager().beginTransaction().replace(R.id.market_fragment_container, marketFragment).commit();
        marketFragment.setListener(this::onMarketSelected);

        // Cancel only dismisses, so the working copy is dropped.
        binding.filterTop.cancelButton.setOnClickListener(v -> dismiss());
        binding.filterTop.doneButton.setOnClickListener(this::onApplyClicked);
    }

    private void onMarketSelected(Market market) {
        filter.setTerritory(market);
    }

    private void onApplyClicked(View view) {
        // The enum name is stored rather than the display text, since the keyword is matched by
        // name when the sheet is opened again.
        filter.setKeyword(statuses.get(binding.filterStatus.spinner.getSelectedItemPosition()).name());
        Calendar date = Calendar.getInstance();
        // The day goes to 1 first, so a lenient Calendar on the 31st does not roll into the next month.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.MONTH, binding.filterMonthYear.firstSection.spinner.getSelectedItemPosition());
        // Inverse of the year spinner mapping: position 2 gives currentYear + 1.
        date.set(Calendar.YEAR, currentYear - 1 + binding.filterMonthYear.secondSection.spinner.getSelectedItemPosition());
        // The start date keeps the current time of day; only day, month and year are changed.
        filter.setStartDate(date);
        // The filter is set before the apply event is raised, so an observer of the event already
        // reads the new filter.
        activityViewModel.setFilter(filter);
        activityViewModel.setApplyEvent(true);
        dismiss();
    }
}
