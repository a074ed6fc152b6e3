/*
 * Shows a bottom sheet in which the user edits a draft copy of the list's filter, covering status,
 * month, year and territory. When the activity is created, the draft is taken from the
 * dialog-scoped filter view model, or copied from the activity-scoped action view model. The
 * spinners and the market selector are then set up from it. Spinner changes for status and
 * territory are written into the draft as they happen, while month and year are read only on
 * Apply. Apply hands the draft to the action view model and raises filterApplied. Cancel dismisses
 * without touching the shared filter.
 */
package com.dalveno.generic.ui.mileageClaim;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.PageContainerBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class MileageClaimFilterDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private MileageClaimFilterViewModel filterViewModel;
    private MileageClaimActionViewModel actionViewModel;
    private PageContainerBinding binding;

    /**
     * Relies on binding from onCreateView, which runs before onActivityCreated, where this is
     * called.
     */
    private void bindListeners() {
        binding.layoutButtons.btnCancel.setOnClickListener(this::onCancelClick);
        binding.layoutButtons.btnApply.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Month and year are read from the spinners here rather than in listeners, so they reach the
     * filter only when Apply is pressed.
     */
    private void onApplyClick(View v) {
        ScheduleFilter filter = filterViewModel.getFilterData().getValue();
        if (filter == null) {
            filter = new ScheduleFilter();
        }
        Calendar cal = filter.getStartDate();
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        // The day is set to 1 before the month, so a day that does not exist in the new month
        // cannot spill into the next month. For example, day 31 combined with a 30-day month would
        // do that under a lenient Calendar.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Spinner positions 0 to 11 match Calendar.MONTH values, because the month list holds
        // exactly twelve names in Calendar order.
        cal.set(Calendar.MONTH, binding.layoutDate.firstSection.spinner.getSelectedItemPosition());
        // the year spinner starts one year before the current year
        cal.set(
                Calendar.YEAR,
                filterViewModel.getCurrentYear() - 1 + binding.layoutDate.secondSection.spinner.getSelectedItemPosition());
        // Writes the start date back in case a new Calendar was created above because the filter
        // had none.
        filter.setStartDate(cal);
        // From here on the list reads this draft object as its filter.
        actionViewModel.setFilter(filter);
        // Setting filterApplied to true is what makes the list fragment reload with the new filter. The
        // list resets the flag afterwards.
        actionViewModel.setFilterApplied(true);
        // Close the dialog
        dismiss();
    }

    /**
     * Stores the picked territory on the draft only. The list sees it only after onApplyClick.
     */
    private void onEntitySelected(Market data) {
        if (filterViewModel.getFilterData().getValue() == null) {
            filterViewModel.setFilter(new ScheduleFilter());
        }
        filterViewModel.getFilterData().getValue().setTerritory(data);
    }

    public static MileageClaimFilterDialogFragment newInstance() {
        return new MileageClaimFilterDialogFragment();
    }

    /**
     * Labels are shown to the user, while names are used to find the current position. Both come
     * from the same statuses list, so a spinner position means the same status in each list.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getStatusLabels());
        binding.layoutStatus.spinner.setAdapter(adapter);
        ScheduleFilter filter = filterViewModel.getFilterData().getValue();
        int position = 0;
        if (filter != null) {
            // The filter keyword holds a status name, so its index in the names list is the
            // spinner position.
            position = DialogUtils.indexOf(filterViewModel.getStatusNames(), filter.getKeyword());
        }
        binding.layoutStatus.spinner.setSelection(position);
        binding.layoutStatus.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // The draft can still be null at this point, so one is created before the
                        // keyword is written.
                        if (filterViewModel.getFilterData().getValue() == null) {
                            filterViewModel.setFilter(new ScheduleFilter());
                        }
                        // Stores the enum name, the same form that setupStatusSpinner looks up, so
                        // reopening the dialog selects the same entry.
                        filterViewModel
                                .getFilterData()
                                .getValue()
                                .setKeyword(
                                        filterViewModel.getStatuses().get(pos).name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Puts a MarketFragment into the dialog's child container, preselected with the draft's
     * current territory, or null if there is no draft.
     */
    private void showMarketSelector() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ScheduleFilter filter = filterViewModel.getFilterData().getValue();
        Market region = null;
        if (filter != null) {
            region = filter.getTerritory();
        }
        MarketFragment marketFragment = MarketFragment.newInstance(region);
        ft.replace(R.id.market_fragment_container, marketFragment);
        ft.commit();
        // The listener is set on the instance right after commit. The commit runs later, so the
        // fragment is not yet attached when this line executes.
        marketFragment.setListener(this::onEntitySelected);
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getMonthNames());
        binding.layoutDate.firstSection.spinner.setAdapter(adapter);
        ScheduleFilter filter = filterViewModel.getFilterData().getValue();
        Calendar cal = null;
        int pos = 0;
        // Falls back to position 0 when there is no filter or no start date.
        if (filter != null && (cal = filter.getStartDate()) != null) {
            pos = cal.get(Calendar.MONTH);
        }

        binding.layoutDate.firstSection.spinner.setSelection(pos);
    }

    /**
     * The year list holds only the previous, current and next year, taken from the view model.
     */
    private void setupYearSpinner() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getYearOptions());
        binding.layoutDate.secondSection.spinner.setAdapter(adapter);
        ScheduleFilter filter = filterViewModel.getFilterData().getValue();
        Calendar cal = null;
        int pos = 0;
        if (filter != null && (cal = filter.getStartDate()) != null) {
            // This is the inverse of the year formula in onApplyClick. With current year Y, a
            // start year of Y-1 gives position 0, Y gives 1, and Y+1 gives 2.
            pos = cal.get(Calendar.YEAR) - filterViewModel.getCurrentYear() + 1;
        }

        binding.layoutDate.secondSection.spinner.setSelection(pos);
    }

    /**
     * The filter view model is scoped to this dialog, so a draft already there, for example after
     * recreation, is kept. The action view model is scoped to the activity, so it is the instance
     * the list fragment uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(MileageClaimFilterViewModel.class);
        actionViewModel =
                new ViewModelProvider(requireActivity()).get(MileageClaimActionViewModel.class);
        // prepare clone
        ScheduleFilter draft = filterViewModel.getFilterData().getValue();
        // The draft must be in place before the setup calls below, since each of them reads it.
        filterViewModel.setFilter(draft != null ? draft : ScheduleFilter.copy(actionViewModel.getFilter().getValue()));

        setupStatusSpinner();
        setupMonthSpinner();
        setupYearSpinner();
        showMarketSelector();
        bindListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Expands the sheet fully when it is shown, instead of letting it open at its collapsed
     * height.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(
                (dialogInterface) -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                    FrameLayout bottomSheet =
                            (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
        return dialog;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because the setup methods and click handlers reach the
        // views through it.
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.mileage_claim_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
