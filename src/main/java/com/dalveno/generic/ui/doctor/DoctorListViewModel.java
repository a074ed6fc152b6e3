package com.dalveno.generic.ui.doctor;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.DoctorList;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.database.mapper.DoctorMapper;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list shown by DoctorListFragment. APPROVED and PENDING filters query the local
 * repository. WAITING_FOR_APPROVAL loads pages from the server and publishes them as they arrive.
 */
public class DoctorListViewModel extends AndroidViewModel {
    private MediatorLiveData<List<DetailGroup>> doctorsData = new MediatorLiveData<>();
    private DoctorRepository repository;
    private DoctorList fetchTask;
    private int fetchGeneration;
    private LiveData<List<DetailGroup>> doctorsSource;
    private List<DetailGroup> fetchedDoctors = new ArrayList<>();
    private LiveData<Integer> countData;

    public DoctorListViewModel(Application application) {
        super(application);
        // initialize repository
        doctorsData.setValue(null);
        // The count LiveData is taken once and reused for the life of the view model.
        repository = DoctorRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        countData = repository.countUnapprovedDoctors();
    }

    /**
     * Each call replaces fetchTask. Paging starts at -1 because cancelFetch advances the page
     * before loading, so it loads the first page.
     */
    private void startFetch(Context context, OrderFilter filter) {
        //fetch doctors from the server
        clearDoctorsSource();
        final int generation = ++fetchGeneration;
        fetchedDoctors = new ArrayList<>();
        fetchTask = new DoctorList(context, new ResultListener() {
            @Override
            public void onResult2(Result result) {
                if (generation == fetchGeneration) handleResult(result);
            }
        });
        fetchTask.setFilter(filter);
        fetchTask.setPageNumber(-1);
        fetchTask.setRecordsPerPage(100);
        cancelFetch();
    }

    /**
     * Each page is appended to the pages already shown. The page is also written through
     * updateDoctors. When the page is not the last, cancelFetch loads the next one.
     */
    private void handleResult(Result result) {
        try {
            if (result.getValue() instanceof EmptyResult) throw new Exception();
            DoctorListResponseData responseData = (DoctorListResponseData) result.getValue();
            if (responseData != null) {
                List<DoctorDTO> doctorDTOList = responseData.getContent();
                repository.updateDoctors(doctorDTOList);
                fetchedDoctors.addAll(DoctorMapper.doctorsToDetails(doctorDTOList));
                doctorsData.setValue(new ArrayList<>(fetchedDoctors));
                if (CommonUtils.isFalse(responseData.getLast())) cancelFetch();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * searchDoctors takes the supervisor before the approval flag. As a mediator source, later
     * database changes matching the query flow into doctorsData.
     */
    private void queryFilteredDoctors(Boolean approved, Long supervisor, Long territoryId, Boolean active, List<SubSegmentEntity> productList) {
        clearDoctorsSource();
        doctorsSource = repository.searchDoctors(supervisor, approved, territoryId, active, productList);
        doctorsData.addSource(doctorsSource, doctors -> doctorsData.setValue(doctors));
    }

    private void clearDoctorsSource() {
        if (doctorsSource != null) doctorsData.removeSource(doctorsSource);
        doctorsSource = null;
    }

    private void cancelFetch() {
        fetchTask.nextPage();
        fetchTask.onLoadMore();
    }

    public LiveData<List<DetailGroup>> getDoctors() {
        return doctorsData;
    }

    public LiveData<Integer> getCount() {
        return countData;
    }

    /**
     * A null filter is ignored. APPROVED queries approved doctors only. PENDING passes null, which
     * the query matches to doctors whose approval is not set. WAITING_FOR_APPROVAL goes to the
     * server. Any other keyword leaves the list unchanged.
     */
    public void applyFilter(Context context, OrderFilter filter) {
        if (filter == null) return;
        String state = filter.getKeyword();//state corresponds to the approval status
        Long territoryId = filter.getTerritory() == null ? null : filter.getTerritory().getId();
        // filter doctors from the database
        Boolean approved = null;
        if (CommonUtils.isEqual(state, ApprovalStatus.APPROVED.getName())) {
            approved = true;
        } else if (CommonUtils.isEqual(state, ApprovalStatus.PENDING.getName())) {
            approved = null;
        } else if (CommonUtils.isEqual(state, ApprovalStatus.WAITING_FOR_APPROVAL.getName())) {
            startFetch(context, filter);
            return;
        } else {
            // nothing to do here
            return;
        }
        queryFilteredDoctors(approved, filter.getUserId(), territoryId, filter.getActive(), filter.getProducts());
    }
}
