/*
 * Shows one survey's details in one of three modes read from the arguments: a survey, a
 * respondent's answers with their approvals, or a survey saved on the device as a synced record.
 * On first creation it starts a loader for mode 1 or mode 2, and the results come back through
 * onResult into the view model. A respondent result is then bound to the approval header and notes
 * by the respondent observer. The fragment writes edit and approval rights and the chemist, site,
 * doctor and employee ids into the activity-wide SurveyViewModel, and it navigates up when that
 * model's form-finished flag turns true.
 */
package com.dalveno.generic.ui.survey;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.SurveyDetailsFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.survey.SurveyDetailsLoader;
import com.dalveno.generic.j.surveyrespondent.SurveyRespondentDetailsLoader;
import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;

import java.util.List;

public class SurveyDetailsFragment extends Fragment implements ResultListener {

  private SurveyDetailsFragmentBindingBase binding;
  private SurveyViewModel sharedViewModel;
  private SurveyDetailViewModel viewModel;
  /**
   * The fragment object outlives its view while on the back stack, so onActivityCreated runs again
   * on return; this flag limits the flag reset and the detail load to the first run.
   */
  private boolean initialized = false;
  private Context context;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.survey_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SurveyDetailViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
    // Must run before loadDataIfNeeded, which relies on the mode and on the survey or respondent
    // stored here.
    readArguments();
    setListeners();
    // A flag left by a form submitted or approved from another screen would close the new details
    // as they open; it is cleared at once, before the details observe it.
    if (!initialized) ((MutableLiveData<Boolean>) sharedViewModel.getFormFinished()).setValue(false);
    observeData();
    loadDataIfNeeded();
    initialized = true;
  }

  // Mode 1: survey, mode 2: respondent's answers, mode 3: locally saved survey
  private void readArguments() {
    // With mode 0 or no arguments, both rights stay false. Modes 1 and 3 may edit but not approve.
    // Mode 2 takes both rights from the respondent's flags, and applyRespondentDetails overwrites
    // them again once the full respondent has loaded.
    boolean canEdit = false;
    boolean canSave = false;
    Bundle arguments = getArguments();
    if (arguments != null) {
      int mode = arguments.getInt("TYPE", 0);
      viewModel.setMode(mode);
      if (mode == 1) {
        SurveyDTO survey = (SurveyDTO) arguments.getSerializable("survey");
        viewModel.setSurvey(survey);
        canEdit = true;
      } else if (mode == 2) {
        SurveyRespondentDTO respondent = (SurveyRespondentDTO) arguments.getSerializable("survey");
        viewModel.setRespondent(respondent);
        viewModel.setEditable(true);
        if (respondent != null) {
          canEdit = CommonUtils.isTrue(respondent.getCanEdit());
          canSave = CommonUtils.isTrue(respondent.getCanApprove());
        }
      } else if (mode == 3) {
        // Mode 3 has no loader, because the saved record already holds the survey as JSON; the
        // survey and the ids are applied here each time the view is created.
        SyncedRecord savedSurvey = (SyncedRecord) arguments.getSerializable("saved_survey");
        viewModel.setSavedSurvey(savedSurvey);
        applySavedSurvey(savedSurvey);
        canEdit = true;
      }
    }
    sharedViewModel.setCanEdit(canEdit);
    sharedViewModel.setSaving(canSave);
  }

  private void setListeners() {
    binding.submitButton.setOnClickListener(this::onDetailsClicked);
  }

  private void openSurveyQuestions() {
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", viewModel.getMode());
    // The question screen receives the same mode number plus the survey, the respondent and the
    // saved record, and any of these may be null depending on the mode.
    bundle.putSerializable("survey", viewModel.getSurvey().getValue());
    bundle.putSerializable("survey_respondent", viewModel.getRespondent().getValue());
    bundle.putSerializable("saved_survey", viewModel.getSavedSurvey());
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_survey_question, bundle);
  }

  private void loadDataIfNeeded() {
    if (!initialized) {
      if (viewModel.getMode() == 1) openSurveyApproval();
      else if (viewModel.getMode() == 2) openRespondentApproval();
    }
  }

  private void onDetailsClicked(View v) {
    openSurveyQuestions();
  }

  private void onFormFinished(Boolean finished) {
    if (CommonUtils.isTrue(finished)) {
      // Modes 2 and 3 clear the flag before going back. Mode 1 leaves it set, so a screen below
      // that watches the same flag, such as the survey list, sees it too.
      if (viewModel.getMode() == 2 || viewModel.getMode() == 3)
        sharedViewModel.setFormFinished(false);
      NavController navController = Navigation.findNavController(binding.getRoot());
      navController.navigateUp();
    }
  }

  private void bindRespondent(SurveyRespondentDTO respondent) {
    applyRespondentDetails(respondent);
    showApprovals(respondent);
    showApprovalNotes(respondent);
  }

  private void applySavedSurvey(SyncedRecord savedRecord) {
    if (savedRecord == null) return;
    Gson gson = new Gson();
    SurveyDTO survey = gson.fromJson(savedRecord.getRemarks(), SurveyDTO.class);
    viewModel.setSurvey(survey);
    sharedViewModel.setChemistId(savedRecord.getFromId());
    sharedViewModel.setSiteId(savedRecord.getToId());
    sharedViewModel.setDoctorId(savedRecord.getParentId());
    sharedViewModel.setEmployeeId(savedRecord.getOwnerId());
  }

  private void applyRespondentDetails(SurveyRespondentDTO respondent) {
    if (respondent == null) return;
    // The respondent's question list replaces the one in its survey before the survey is
    // published; this requires the respondent to carry a survey.
    respondent.getSurvey().setQuestionList(respondent.getQuestionList());
    viewModel.setSurvey(respondent.getSurvey());
    BaseEntityDTO chemist = respondent.getChemist();
    // Each id is written only when its entity is present, so a missing entity leaves the id the
    // shared model held before.
    if (chemist != null) sharedViewModel.setChemistId(chemist.getId());
    BaseEntityDTO site = respondent.getSite();
    if (site != null) sharedViewModel.setSiteId(site.getId());
    BaseEntityDTO doctor = respondent.getDoctor();
    if (doctor != null) sharedViewModel.setDoctorId(doctor.getId());
    BaseEntityDTO employee = respondent.getEmployee();
    if (employee != null) sharedViewModel.setEmployeeId(employee.getId());
    sharedViewModel.setCanEdit(CommonUtils.isTrue(respondent.getCanEdit()));
    sharedViewModel.setSaving(CommonUtils.isTrue(respondent.getCanApprove()));
  }

  private void showApprovals(SurveyRespondentDTO respondent) {
    // Both containers are emptied first, since the respondent observer can run more than once and
    // would otherwise stack duplicate views.
    binding.titleInclude.container.removeAllViews();
    if (respondent != null) {
      ApprovalViews.showApprovals(context, binding.titleInclude.container, respondent.getApprovalList());
    }
  }

  private void showApprovalNotes(SurveyRespondentDTO respondent) {
    binding.footerInclude.container.removeAllViews();
    boolean flag = false;
    if (respondent != null) {
      List<ApprovalDTO> approvalList = respondent.getApprovalList();
      if (CommonUtils.isNotEmpty(approvalList)) {
        for (ApprovalDTO approval : approvalList) {
          if (approval == null) continue;
          UserDTO approvedBy = approval.getApprovedBy();
          // Approvals without an approver or without note text are skipped. Each approval that is
          // kept adds a bold heading, formatted from the approver's name, code and designation and
          // the approval time, followed by the note itself.
          if (approvedBy == null || !CommonUtils.hasText(approval.getApprovalNote())) continue;
          String note =
              String.format(
                  context.getString(R.string.payment_approval_tv),
                  DialogUtils.getDisplayText(context, approvedBy.getName()),
                  DialogUtils.getDisplayText(context, approvedBy.getCode()),
                  DialogUtils.getDisplayText(context, approvedBy.getDesignation()),
                  DialogUtils.getDisplayText(context, DateUtils.formatDateTime(approval.getCreatedAt())));
          TextView title = new TextView(context);
          title.setText(note);
          title.setTypeface(title.getTypeface(), Typeface.BOLD);
          TextView approvalNote = new TextView(context);
          approvalNote.setText(approval.getApprovalNote());
          binding.footerInclude.container.addView(title);
          binding.footerInclude.container.addView(approvalNote);
          flag = true;
        }
      }
    }
    // When no note was added, a placeholder text view fills the footer.
    if (!flag) {
      TextView dummyTextView = new TextView(context);
      dummyTextView.setText(R.string.dummy_string);
      binding.footerInclude.container.addView(dummyTextView);
    }
  }

  private void openSurveyApproval() {
    SurveyDetailsLoader loader = new SurveyDetailsLoader(context, this);
    SurveyDTO survey = viewModel.getSurvey().getValue();
    // A survey without an id is not loaded, and the details stay as they were passed in.
    if (survey != null && survey.getId() != null) {
      loader.loadDetails(survey.getId());
    }
  }

  private void openRespondentApproval() {
    SurveyRespondentDetailsLoader loader = new SurveyRespondentDetailsLoader(context, this);
    SurveyRespondentDTO respondent = viewModel.getRespondent().getValue();
    if (respondent != null && respondent.getId() != null) {
      loader.loadDetails(respondent.getId());
    }
  }

  private void observeData() {
    observeRespondent(viewModel.getRespondent());
    observeFormFinished(sharedViewModel.getFormFinished());
  }

  private void observeFormFinished(LiveData<Boolean> finished) {
    finished.observe(getViewLifecycleOwner(), this::onFormFinished);
  }

  private void observeRespondent(LiveData<SurveyRespondentDTO> respondent) {
    respondent.observe(getViewLifecycleOwner(), this::bindRespondent);
  }

  @Override
  public void onResult(Result result) {
    // Results are matched by the loader's request code. An EmptyResult is turned into an
    // exception, and that exception, or a value of the wrong type, is caught and logged, leaving
    // the view model unchanged.
    if (result == null) return;
    if (CommonUtils.isEqual(result.getCode(), SurveyDetailsLoader.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        SurveyDTO dto = (SurveyDTO) result.getValue();
        viewModel.setSurvey(dto);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), SurveyRespondentDetailsLoader.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        SurveyRespondentDTO dto = (SurveyRespondentDTO) result.getValue();
        // Setting the respondent runs bindRespondent through the observer started in observeData.
        viewModel.setRespondent(dto);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
