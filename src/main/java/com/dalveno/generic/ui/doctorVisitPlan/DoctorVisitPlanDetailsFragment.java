/*
 * Edits the doctor visit plans of one calendar day, or builds plans for several doctors across
 * several dates of the shown month, and writes the result back into the calendar-day list of the
 * activity-scoped shared view model. The "TYPE" argument becomes the status: 1 edits the day at
 * index "POSITION_KEY" in place, and 2 picks doctors, then dates, and merges the new plans into
 * the matching days. onActivityCreated loads the day, wires the buttons, builds the adapter,
 * starts observing, and for status 2 opens the doctor picker once. Adding runs picker, then
 * onDoctorsPicked, then addVisitPlans (through the date dialog for status 2). Saving runs
 * submitPlanList and then navigates up.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.DoctorVisitPlanBindingBase;
import com.dalveno.generic.database.mapper.DoctorMapper;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DoctorVisitPlanDetailsFragment extends Fragment {

    private Context context;
    private DoctorVisitPlanBindingBase binding;
    /**
     * Fragment-scoped model holding the status, the mode (the day index into the shared list) and
     * the working DailyVisitPlan being edited.
     */
    private DoctorVisitPlanDateViewModel viewModel;
    /**
     * Activity-scoped, so the calendar days changed here are the same list the calling screen
     * observes after navigateUp.
     */
    private DoctorVisitPlanCalendarViewModel sharedViewModel;
    private DoctorVisitPlanDetailsAdapter adapter;
    /**
     * Set true only at the end of onActivityCreated, so loadSelectedPlan and the automatic picker
     * run just once per fragment instance, even if the view is rebuilt.
     */
    private boolean initialized = false;

    /**
     * With status 2 (allowSelect true) nothing is preselected. Otherwise the doctors that still
     * have a non-deleted plan on the day are preselected, so the list that comes back is the
     * complete wanted set that addVisitPlans reconciles against.
     */
    private void showDoctorPicker() {
        Integer type = viewModel.getStatus().getValue();
        boolean allowSelect = CommonUtils.isEqual(type,2);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SelectionDialogFragment dialog = SelectionDialogFragment.newInstanceMulti(
                DoctorMapper.entitiesToSelectItems(context,sharedViewModel.getDoctorOptions().getValue()),
                allowSelect ? null : getDeletedDoctors(),
                allowSelect
        );
        dialog.show(ft,"doctor");
        dialog.setListener(this::onDoctorsPicked);
    }

    /**
     * getEditable drives the adapter's editable state, and getApproved drives its detail
     * display.
     */
    private void observeViewModel() {
        observeEditable(viewModel.getEditable());
        observeApproved(viewModel.getApproved());
    }

    private void observeEditable(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setEditable);
    }

    private void observeApproved(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setShowDetails);
    }

    private void setPlans(List<DoctorVisitPlanDTO> planList) {
        if(adapter!=null) adapter.setVisitPlans(planList);
    }

    /**
     * Opening the screen for bulk planning (status 2) starts straight in the doctor picker, but
     * only on the first setup, not when the view is recreated.
     */
    private void openDoctorPickerIfNeeded() {
        if(!initialized && CommonUtils.isEqual(viewModel.getStatus().getValue(),2)) {
            showDoctorPicker();
        }
    }

    /**
     * For status 1, the existing plans are reconciled with the full selection, and the doctors
     * that are left get new plans on each date. Example: the day has A and B, and the selection is
     * A and C. B is marked deleted, A is kept with its deleted flag cleared, and a new plan is
     * added for C. For status 2, no existing plan is touched, and only new doctor/date pairs not
     * already on the list are appended.
     */
    private void addVisitPlans(List<RecordRef> selectedDoctors, List<Date> selectedDates) {
        // A null selection counts as empty, so for status 1 every existing plan of the day ends up
        // marked deleted.
        if(selectedDoctors == null) selectedDoctors = new ArrayList<>();
        // init plan details
        if(viewModel.getCalendarDay() == null) {
            viewModel.setCalendarDay(new DailyVisitPlan());
        }
        if(viewModel.getCalendarDay().getVisitPlans() == null) {
            viewModel.getCalendarDay().setVisitPlans(new ArrayList<>());
        }
        // mark unselected doctors as deleted
        List<DoctorVisitPlanDTO> visitPlans = viewModel.getCalendarDay().getVisitPlans();
        Integer type = viewModel.getStatus().getValue();
        if(CommonUtils.isEqual(type,1) && CommonUtils.isNotEmpty(visitPlans)) {
            for (DoctorVisitPlanDTO visitPlan : visitPlans) {
                if(visitPlan==null) continue;
                BaseEntityDTO doctor = visitPlan.getDoctor();
                if(doctor == null) continue;
                RecordRef visitPlanDoctor = new RecordRef(doctor.getId());
                // contains and remove compare RecordRef objects with equals, and remove shrinks
                // the caller's list, so only doctors not already on the day reach the add loop
                // below.
                if(selectedDoctors.contains(visitPlanDoctor)) {
                    selectedDoctors.remove(visitPlanDoctor);
                    if(CommonUtils.isTrue(visitPlan.getDeleted())){
                        // Cleared to null, not FALSE; getDeletedDoctors treats null as not
                        // deleted.
                        visitPlan.setDeleted(null);
                    }
                }
                else {
                    visitPlan.setDeleted(Boolean.TRUE);
                }
            }
        }
        // add new plans
        if(CommonUtils.isNotEmpty(selectedDoctors) && CommonUtils.isNotEmpty(selectedDates)) {
            for(RecordRef doctorRef : selectedDoctors) {
                DoctorDTO doctor = DoctorMapper.selectItemToDoctor(doctorRef);
                for(Date date : selectedDates) {
                    // Each picked Date is formatted through a Calendar into the schedule-date
                    // string, and the duplicate check compares these strings.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String scheduleDate = DateUtils.formatDate(calendar);
                    DoctorVisitPlanDTO visitPlan = new DoctorVisitPlanDTO();
                    visitPlan.setDoctor(doctor);
                    visitPlan.setScheduleDate(scheduleDate);
                    // No duplicate check is needed here, because every doctor already planned on
                    // the day was taken out of selectedDoctors above.
                    if(CommonUtils.isEqual(type,1)) {
                        visitPlans.add(visitPlan);
                    } else if(CommonUtils.isEqual(type,2)) {
                        // skip duplicate
                        boolean duplicate = false;
                        // This is the same list plans are being appended to, so pairs added
                        // earlier in this loop also count as duplicates.
                        List<DoctorVisitPlanDTO> details = viewModel.getCalendarDay().getVisitPlans();
                        if(CommonUtils.isNotEmpty(details) && doctor!=null) {
                            for(DoctorVisitPlanDTO detail : details) {
                                if(detail==null) continue;
                                if(detail.getDoctor()==null) continue;
                                if(CommonUtils.isEqual(doctor.getId(),detail.getDoctor().getId())
                                        && CommonUtils.isEqual(visitPlan.getScheduleDate(),detail.getScheduleDate())) {
                                    duplicate = true;
                                    break;
                                }
                            }
                        }
                        if(duplicate) continue;
                        visitPlans.add(visitPlan);
                    }
                }
            }
        }
        // Pushes the updated list to the adapter so new rows and deleted flags show.
        if(viewModel.getCalendarDay()!=null) {
            setPlans(viewModel.getCalendarDay().getVisitPlans());
        }
    }

    /**
     * Collects the ids of the doctors whose plan on the working day is not flagged deleted
     * (deleted null or false). A doctor with two such plans appears twice. The result is the
     * picker's preselection.
     */
    private List<RecordRef> getDeletedDoctors() {
        List<RecordRef> doctorList = new ArrayList<>();
        DailyVisitPlan visitPlan = viewModel.getCalendarDay();
        if(visitPlan!=null) {
            List<DoctorVisitPlanDTO> dailyPlans = visitPlan.getVisitPlans();
            if(CommonUtils.isNotEmpty(dailyPlans)) {
                for(DoctorVisitPlanDTO dailyPlan : dailyPlans) {
                    if(dailyPlan==null) continue;
                    if(CommonUtils.isNotTrue(dailyPlan.getDeleted())) {
                        BaseEntityDTO doctor = dailyPlan.getDoctor();
                        if(doctor!=null) doctorList.add(new RecordRef(doctor.getId()));
                    }
                }
            }
        }
        return doctorList;
    }

    /**
     * Status 1 replaces the visit-plan list of the shared day at the mode index with the working
     * list, then goes back. Status 2 routes each plan to its day and asks before overwriting a
     * doctor who is already planned there. Any exception is printed, and the screen stays open.
     */
    private void submitPlanList() {
        try{
            Integer type = viewModel.getStatus().getValue();
            if(CommonUtils.isEqual(type,1)) {
                List<DailyVisitPlan> masterPlanList = sharedViewModel.getCalendarDays().getValue();
                DailyVisitPlan masterDailyPlan = masterPlanList.get(viewModel.getMode());
                List<DoctorVisitPlanDTO> masterDailyVisitPlanList = viewModel.getCalendarDay().getVisitPlans();
                masterDailyPlan.setVisitPlans(masterDailyVisitPlanList);
                navigateBack();
            } else if(CommonUtils.isEqual(type,2)) {
                List<DoctorVisitPlanDTO> visitPlans = viewModel.getCalendarDay().getVisitPlans();
                if(CommonUtils.isNotEmpty(visitPlans)) {
                    // merge
                    boolean mergeNeeded = false;
                    List<PendingVisit> pendingPlanList = new ArrayList<>();
                    for(DoctorVisitPlanDTO plan : visitPlans) {
                        if(plan==null) continue;
                        Calendar calendar = DateUtils.parseDate(plan.getScheduleDate());
                        int dayIndex = -1;
                        // Day-of-month maps to a zero-based index: a plan scheduled on the 15th
                        // goes to index 14. So the shared list must hold the 1st of the month at
                        // index 0.
                        if(calendar!=null) dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                        // A schedule date that does not parse leaves the index at -1, and that
                        // plan is skipped.
                        if(dayIndex==-1) continue;
                        List<DailyVisitPlan> monthlyVisitPlanList = sharedViewModel.getCalendarDays().getValue();
                        DailyVisitPlan dailyVisitPlan = monthlyVisitPlanList.get(dayIndex);
                        List<DoctorVisitPlanDTO> dailyVisitPlanList = dailyVisitPlan.getVisitPlans();
                        // Takes the first plan that day with the same doctor id, whether or not it
                        // is flagged deleted; -1 means the new plan will be appended.
                        int foundIdx = -1;
                        if(CommonUtils.isNotEmpty(dailyVisitPlanList)) {
                            for (int i = 0; i < dailyVisitPlanList.size(); i++) {
                                DoctorVisitPlanDTO existingPlan = dailyVisitPlanList.get(i);
                                if (existingPlan != null && plan.getDoctor() != null && existingPlan.getDoctor() != null) {
                                    if (CommonUtils.isEqual(plan.getDoctor().getId(), existingPlan.getDoctor().getId())){
                                        foundIdx = i;
                                        mergeNeeded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        pendingPlanList.add(new PendingVisit(dayIndex,foundIdx,plan));
                    }
                    if(mergeNeeded) {
                        // Only the positive button applies the merge. The negative button has no
                        // handler, so nothing is written and the screen stays open.
                        DialogUtils.showConfirmDialog(context,R.string.dialog_title_warning,R.string.doctor_visit_plan_merge_warning,(dialog,id)->onMergeConfirmed(pendingPlanList,dialog,id),null);
                    }
                    else {
                        // With no matching doctor on any of the target days, the plans are
                        // appended without asking.
                        applyPendingVisits(pendingPlanList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the day at the mode index from the shared list. A null list or an index out of range
     * leaves the working day null; status 2 is opened with no "POSITION_KEY", so its index is -1.
     * addVisitPlans later creates an empty DailyVisitPlan in that case.
     */
    private void loadSelectedPlan() {
        if (!initialized) {
            DailyVisitPlan plan = null;
            try {
                List<DailyVisitPlan> planList = sharedViewModel.getCalendarDays().getValue();
                int idx = viewModel.getMode();
                if (planList != null && (idx >= 0 && idx < planList.size())) {
                    plan = planList.get(viewModel.getMode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewModel.setCalendarDay(plan);
        }
    }

    private void bindClickListeners() {
        binding.addButton.setOnClickListener(this::onAddClicked);
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void onMergeConfirmed(List<PendingVisit> pendingVisitList, DialogInterface dialog, int which) {
        applyPendingVisits(pendingVisitList);
    }

    private void onAddClicked(View view) {
        showDoctorPicker();
    }

    private void onSaveClicked(View view) {
        submitPlanList();
    }

    /**
     * Reads the dates selected in the picker at the moment OK is pressed.
     */
    private void onDatesConfirmed(List<RecordRef> selectedDoctors, CalendarPickerView datePicker, DialogInterface dialog, int which) {
        addVisitPlans(selectedDoctors,datePicker.getSelectedDates());
    }

    private void onDoctorsPicked(List<RecordRef> selectedDoctors, int i) {
        // Status 1 plans only on the working day's own date. Status 2 asks for dates first.
        int type = viewModel.getStatus().getValue();
        if(CommonUtils.isEqual(type,1)) {
            addVisitPlans(selectedDoctors, Collections.singletonList(viewModel.getCalendarDay().getDate().getTime()));
        }
        else if(CommonUtils.isEqual(type,2)) {
            showMultiDatePicker(selectedDoctors);
        }
    }

    private void setEditable(Boolean value) {
        if(adapter!=null) adapter.setEditable(value);
    }

    private void setShowDetails(Boolean value) {
        if(adapter!=null) adapter.setShowDetails(CommonUtils.isTrue(value));
    }

    /**
     * A visit index of -1 appends the new plan to that day. Otherwise the plan replaces the
     * matched entry and takes over its id, so it stands for the same record. An exception stops
     * the loop, leaving the earlier entries applied, and the screen still navigates back.
     */
    private void applyPendingVisits(List<PendingVisit> pendingVisitList) {
        try {
            if(CommonUtils.isNotEmpty(pendingVisitList)) {
                for (PendingVisit pendingVisit : pendingVisitList) {
                    if (pendingVisit == null) continue;
                    List<DailyVisitPlan> monthlyVisitPlanList = sharedViewModel.getCalendarDays().getValue();
                    DailyVisitPlan dailyVisitPlan = monthlyVisitPlanList.get(pendingVisit.getDayIndex());
                    List<DoctorVisitPlanDTO> dailyVisitPlanList = dailyVisitPlan.getVisitPlans();
                    if(pendingVisit.getVisitIndex() == -1) {
                        dailyVisitPlanList.add(pendingVisit.getDto());
                    }
                    else {
                        pendingVisit.getDto().setId(dailyVisitPlanList.get(pendingVisit.getVisitIndex()).getId());
                        dailyVisitPlanList.set(pendingVisit.getVisitIndex(), pendingVisit.getDto());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        navigateBack();
    }

    private void navigateBack() {
        // Returns to the previous destination in the navigation graph, where the shared calendar
        // days now hold the changes.
        Navigation.findNavController(binding.getRoot()).navigateUp();
    }

    /**
     * The brand, sample, gift and delete flags are read once from the shared model. Editable and
     * approved are also read here, and updated later by the observers in observeViewModel.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItem = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItem);
        adapter = new DoctorVisitPlanDetailsAdapter(context);
        adapter.setShowBrand(sharedViewModel.getBrandAllowed().getValue());
        adapter.setShowSample(sharedViewModel.getSampleAllowed().getValue());
        adapter.setShowGift(sharedViewModel.getGiftAllowed().getValue());
        adapter.setCanDelete(sharedViewModel.getManageVisible().getValue());
        adapter.setEditable(viewModel.getEditable().getValue());
        adapter.setShowDetails(CommonUtils.isTrue(viewModel.getApproved().getValue()));
        binding.recyclerView.setAdapter(adapter);
        // With no working day, the adapter gets neither a date nor plans until addVisitPlans runs.
        if(viewModel.getCalendarDay()!=null) adapter.setCalendar(viewModel.getCalendarDay().getDate());
        if(viewModel.getCalendarDay()!=null) setPlans(viewModel.getCalendarDay().getVisitPlans());
    }

    private void showMultiDatePicker(List<RecordRef> doctorList) {
        // Allowed dates run from the later of the month start and today's start (the month start
        // for a past month), up to the end of that month. If today is the 20th of the shown
        // month, the range is the 20th to the last
        // day. A null month falls back to the current month.
        Calendar minCal = DateUtils.startOfMonth(sharedViewModel.getSelectedMonth().getValue());
        if(minCal==null) minCal = Calendar.getInstance();
        Calendar maxCal = DateUtils.endOfDay(DateUtils.endOfMonth(minCal));
        Calendar todayCal = DateUtils.startOfDay(Calendar.getInstance());
        if (todayCal.after(minCal) && !todayCal.after(maxCal)) {
            // Cloned so minCal is a separate Calendar from todayCal.
            minCal = (Calendar) todayCal.clone();
        }
        CalendarPickerView datePicker = new CalendarPickerView(context, null);
        // MULTIPLE mode lets several dates be chosen, and all of them are applied to every picked
        // doctor.
        datePicker.init(minCal.getTime(), maxCal.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        datePicker.getSelectedDates();
        new AlertDialog.Builder(context)
                .setTitle(R.string.multiple_date_selection)
                .setView(datePicker)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, id) -> onDatesConfirmed(doctorList,datePicker, dialog, id))
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. Both view models must exist before loadSelectedPlan, and the working
        // day must be loaded before setupRecyclerView hands it to the adapter. The picker check
        // must run before initialized becomes true.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        int position = -1;
        int type = 0;
        if(bundle!=null) {
            position = bundle.getInt("POSITION_KEY",-1);
            type = bundle.getInt("TYPE",0);
        }
        viewModel = new ViewModelProvider(this).get(DoctorVisitPlanDateViewModel.class);
        viewModel.setStatus(type);
        // Without a "POSITION_KEY" argument the mode is -1, and no existing day is loaded.
        viewModel.setMode(position);
        binding.setDateViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitPlanCalendarViewModel.class);
        binding.setCalendarViewModel(sharedViewModel);
        loadSelectedPlan();
        bindClickListeners();
        setupRecyclerView();
        observeViewModel();
        openDoctorPickerIfNeeded();
        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_details_fragment,container, false);
        // Lets the data-bound layout follow the view's lifecycle so bound LiveData values update.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Hides the host's bottom navigation on each resume; the host must be a HomeActivity for
        // the cast to hold.
        super.onResume();
        ((HomeActivity)requireActivity()).hideBottomNav();
    }

    // POJO
    private static class PendingVisit {

        /**
         * Index of the target day in the shared calendar-days list (day of month minus one).
         */
        private int dayIndex;
        /**
         * Position of the same-doctor plan to replace within that day, or -1 to append.
         */
        private int visitIndex;
        private DoctorVisitPlanDTO dto;

        public PendingVisit(int dayIndex,int visitIndex,DoctorVisitPlanDTO dto) {
            this.dayIndex = dayIndex;
            this.visitIndex = visitIndex;
            this.dto = dto;
        }

        public DoctorVisitPlanDTO getDto() {
            return dto;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public int getVisitIndex() {
            return visitIndex;
        }

    }
}
