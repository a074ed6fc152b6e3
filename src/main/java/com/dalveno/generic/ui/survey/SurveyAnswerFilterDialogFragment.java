/*
 * Lets the user edit a survey-answer filter in a bottom sheet that opens fully expanded. Edits go
 * to a draft held in this fragment's own view model and reach the activity-wide filter only when
 * Done is pressed. The draft starts as a copy of the shared filter, so Cancel or a plain dismiss
 * leaves the shared filter untouched. The status spinner, the company spinner and the two date
 * pickers each write straight into the draft's fields, creating an empty filter first if there is
 * none. Observers on the draft and on the company list keep the spinner selections in step, and
 * they are bound to the view lifecycle.
 */
package com.dalveno.generic.ui.survey;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.SurveyFilterBindingBase;
import com.dalveno.generic.database.entity.ParentReference;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.CategoryFilter;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SurveyAnswerFilterDialogFragment extends BottomSheetDialogFragment {

  private SurveyFilterBindingBase binding;
  private SurveyAnswerFilterViewModel viewModel;
  private SurveyRespondentFilterViewModel sharedViewModel;
  private Context context;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Forces the sheet into its expanded state once it is shown; otherwise it opens at its default
    // collapsed height.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(
        dialogInterface -> {
          BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
          FrameLayout bottomSheet =
              bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
          if (bottomSheet != null)
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    return dialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater,
            R.layout.survey_answer_list_filter_dialog_fragment,
            container,
            false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SurveyAnswerFilterViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(SurveyRespondentFilterViewModel.class);
    // A draft the view model already holds, for example after the view is recreated on rotation,
    // is kept. Only a missing draft is replaced by a copy of the shared filter, so edits never
    // touch the shared filter before Done.
    CategoryFilter draft = viewModel.getFilter().getValue();
    viewModel.setFilter(draft != null ? draft : CategoryFilter.copy(sharedViewModel.getFilter()));
    // The status spinner gets its adapter before the filter observer starts, because
    // updateStatusSelection sets a position on that adapter.
    setupStatusSpinner();
    setListeners();
    observeFilter(viewModel.getFilter());
    observeCompanies(viewModel.getCompanies());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  private void setListeners() {
    binding.actionsInclude.cancelButton.setOnClickListener(this::onCancelClicked);
    binding.actionsInclude.doneButton.setOnClickListener(this::onApplyClicked);
    binding.dateRangeInclude.startDate.setOnClickListener(this::onStartDateClicked);
    binding.dateRangeInclude.endDate.setOnClickListener(this::onEndDateClicked);
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  private void onApplyClicked(View view) {
    // Hands over the draft object itself and raises the shared applied flag; Cancel skips both
    // steps.
    sharedViewModel.setFilter(viewModel.getFilter().getValue());
    sharedViewModel.setFilterApplied(true);
    dismiss();
  }

  private void onStartDateClicked(View view) {
    // Both date fields share one path, and the clicked view's id decides whether the start date or
    // the end date is read and later written.
    onDateFieldClicked(view.getId());
  }

  private void onEndDateClicked(View view) {
    onDateFieldClicked(view.getId());
  }

  /**
   * Turns the filter's keyword back into a spinner position by finding it among the status names,
   * which are the same enum names the spinner listener stores. A null filter leaves the selection
   * as it is.
   */
  private void updateStatusSelection(CategoryFilter filter) {
    if (filter == null) return;
    binding.statusInclude.spinner.setSelection(
        DialogUtils.indexOf(viewModel.getStatusNames(), filter.getKeyword()));
  }

  public static SurveyAnswerFilterDialogFragment newInstance() {
    return new SurveyAnswerFilterDialogFragment();
  }

  private void setupStatusSpinner() {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getStatusDisplayNames());
    binding.statusInclude.spinner.setAdapter(adapter);
    final List<ApprovalStatus> statusList = viewModel.getStatusTypes();
    binding.statusInclude.spinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getFilter().getValue() == null) {
                  viewModel.setFilter(new CategoryFilter());
                }
                // The keyword is changed on the current draft object rather than set through
                // setFilter, so the filter observer is not notified and updateStatusSelection does
                // not run again.
                viewModel.getFilter().getValue().setKeyword(statusList.get(position).name());
              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {}
            });
  }

  private void setupCompanySpinner(List<ParentReference> companyList) {
    List<Long> companyIdList = new ArrayList<>();
    List<String> companyNameList = new ArrayList<>();
    // adding dummy item; a null entry stands for "All"
    if (companyList == null) companyList = new ArrayList<>();
    // The null "All" entry is inserted into the list that was delivered, and this check stops a
    // repeated delivery of that same list from gaining a second one. A null or empty list ends up
    // holding only "All".
    if (companyList.isEmpty() || companyList.get(0) != null) companyList.add(0, null);
    // Builds ids and names as parallel lists, index for index, with a null id for "All".
    for (ParentReference item : companyList) {
      String nameTitle;
      if (item == null) {
        companyIdList.add(null);
        nameTitle = getResources().getString(R.string.all);
      } else {
        companyIdList.add(item.getParentId());
        nameTitle = DialogUtils.getDisplayText(context, item.getName());
      }
      companyNameList.add(nameTitle);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(
            context, android.R.layout.simple_spinner_dropdown_item, companyNameList);
    binding.companyInclude.spinner.setAdapter(adapter);
    CategoryFilter filter = viewModel.getFilter().getValue();
    // Without a filter or category the spinner stays on "All" at 0. Otherwise the category's
    // parent id is looked up in companyIdList, so ids [null, 7, 9] with a category id of 9 give
    // position 2.
    int idx = 0;
    if (filter != null) {
      ParentReference category = filter.getCategory();
      if (category != null) idx = DialogUtils.indexOf(companyIdList, category.getParentId());
    }
    binding.companyInclude.spinner.setSelection(idx);
    final List<ParentReference> finalCompanyList = companyList;
    binding.companyInclude.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (viewModel.getFilter().getValue() == null) viewModel.setFilter(new CategoryFilter());
            // Picking "All" stores a null category, which is how the draft records that it has no
            // company restriction.
            viewModel.getFilter().getValue().setCategory(finalCompanyList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  private void onDateFieldClicked(int viewId) {
    // The picker opens on the date the draft already has for that field, or on today when there is
    // no draft or no date yet.
    Calendar calendar = null;
    if (viewModel.getFilter().getValue() != null) {
      if (viewId == binding.dateRangeInclude.startDate.getId())
        calendar = viewModel.getFilter().getValue().getStartDate();
      else if (viewId == binding.dateRangeInclude.endDate.getId())
        calendar = viewModel.getFilter().getValue().getEndDate();
    }
    showDatePicker(viewId, calendar);
  }

  private void showDatePicker(int viewId, Calendar calendar) {
    DatePickerDialog.OnDateSetListener listener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Starts from the current moment and replaces only year, month and day, so the stored
            // date keeps the time of day at which it was picked. DatePicker months are zero-based
            // like Calendar's, so March arrives as 2 and is stored unchanged.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (viewModel.getFilter().getValue() == null)
              viewModel.setFilter(new CategoryFilter());
            if (viewId == binding.dateRangeInclude.startDate.getId())
              viewModel.getFilter().getValue().setStartDate(date);
            else if (viewId == binding.dateRangeInclude.endDate.getId())
              viewModel.getFilter().getValue().setEndDate(date);
          }
        };

    if (calendar == null) calendar = Calendar.getInstance();

    new DatePickerDialog(
            context,
            listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
        .show();
  }

  private void observeFilter(LiveData<CategoryFilter> filter) {
    filter.observe(getViewLifecycleOwner(), this::updateStatusSelection);
  }

  private void observeCompanies(LiveData<List<ParentReference>> companies) {
    companies.observe(getViewLifecycleOwner(), this::setupCompanySpinner);
  }
}
