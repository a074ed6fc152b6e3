/*
 * Supplies the chemist list for a screen, taken either from the local database or from paged
 * server requests, according to the keyword in a ProductFilter. applyFilter picks the path:
 * approved and pending keywords attach a repository query as a source of chemistListData, and the
 * waiting-for-approval keyword starts a ChemistListTask. Each network page is saved to the
 * database, appended to the accumulated list and published, and the next page is requested while
 * the server says more remain. Switching paths removes the previous database source, and a
 * generation counter stops responses from an older fetch reaching the list.
 */
package com.dalveno.generic.ui.customer;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.ProductFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.task.ChemistListTask;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistMapper;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChemistListViewModel extends AndroidViewModel {

    /**
     * The single LiveData the UI observes; its value comes from whichever path applyFilter last
     * chose.
     */
    private MediatorLiveData<List<ChemistEntity>> chemistListData;
    private ChemistListTask chemistListTask;
    private ChemistRepository chemistRepository;
    private LiveData<Integer> totalCount;
    private int pageNumber = 0;
    /**
     * The repository query currently attached to chemistListData, kept so it can be detached when
     * the filter changes.
     */
    private LiveData<List<ChemistEntity>> databaseSource;
    /**
     * Chemists gathered across all pages of the current network fetch; replaced with a new list
     * when a fetch starts.
     */
    private List<ChemistEntity> fetchedChemists = new ArrayList<>();
    /**
     * Incremented by each fetchChemists call and compared in the task callback to drop late
     * responses.
     */
    private int fetchGeneration;

    public ChemistListViewModel(Application application) {
        super(application);
        chemistListData = new MediatorLiveData<>();
        // Observers start with null, which the adapter's setChemists turns into an empty list.
        chemistListData.setValue(null);
        // Loads repository layer
        DalveNoApplication app = (DalveNoApplication) getApplication();
        chemistRepository = ChemistRepository.getInstance(app.getDatabase());
        // Obtained once here, so it tracks the repository's count independently of the filter.
        totalCount = chemistRepository.countChemists();
    }

    private void fetchChemists(Context context, ProductFilter filter) {
        // The database source is detached first so its later emissions cannot overwrite the
        // network pages.
        if (databaseSource != null) chemistListData.removeSource(databaseSource);
        databaseSource = null;
        fetchedChemists = new ArrayList<>();
        // For example, if fetch A gets generation 1 and fetch B then gets 2, a late response for A
        // carries 1, fails the check and is ignored.
        final int generation = ++fetchGeneration;
        chemistListTask = new ChemistListTask(context, new ResultListener() {
            @Override
            public void onResult2(Result result) {
                if (generation == fetchGeneration) onChemistListResponse(result);
            }
        });
        chemistListTask.setFilter(filter);
        // Paging starts at -1, and cancelLoading calls nextPage before the first onLoadMore.
        chemistListTask.setPageNumber(-1);
        chemistListTask.setRecordsPerPage(100);
        // Starts the first request; onChemistListResponse calls this again for each page that is
        // not the last.
        cancelLoading();
    }

    private void onChemistListResponse(Result result) {
        try {
            // An EmptyResult goes to the catch block, where it is only logged, so the list keeps
            // its previous value.
            if (result.getValue() instanceof EmptyResult) throw new Exception();
            ChemistListResponseData chemistListResponseData = (ChemistListResponseData) result.getValue();
            if (chemistListResponseData == null) return;
            List<ChemistDTO> chemistDTOList = chemistListResponseData.getContent();
            // Saves the chemists in the database
            chemistRepository.saveAll(chemistDTOList);
            // Updates the chemist list data
            fetchedChemists.addAll(ChemistMapper.toEntityList(chemistDTOList));
            // A new copy is published each time, so a later addAll on fetchedChemists never
            // changes a list the adapter already holds.
            chemistListData.setValue(new ArrayList<>(fetchedChemists));
            // The next page is requested only when CommonUtils.isFalse reports the last flag; a
            // null flag therefore also stops paging.
            if (CommonUtils.isFalse(chemistListResponseData.getLast())) cancelLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier database source with a new repository query, whose every emission is
     * forwarded straight to chemistListData.
     */
    private void loadFromDatabase(Boolean isApproved, Long clientId, Long territoryId, List<SubSegmentEntity> products) {
        if (databaseSource != null) chemistListData.removeSource(databaseSource);
        databaseSource = chemistRepository.searchChemists(isApproved, clientId, territoryId, products);
        chemistListData.addSource(databaseSource,
                chemistList -> chemistListData.setValue(chemistList));
    }

    /**
     * Calls nextPage and then onLoadMore on the current task; it needs chemistListTask to have
     * been assigned by fetchChemists.
     */
    private void cancelLoading() {
        chemistListTask.nextPage();
        chemistListTask.onLoadMore();
    }

    public LiveData<List<ChemistEntity>> getChemistList() {
        return chemistListData;
    }

    public LiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Approved passes isApproved true, pending passes null, and waiting-for-approval goes to the
     * server; a null filter or any other keyword leaves the current list and source as they are.
     * The territory's id is passed as the territory id and the client's id as the client id, each
     * null when not chosen.
     */
    public void applyFilter(Context context, ProductFilter filter) {
        if (filter == null) return;
        String filterType = filter.getKeyword();
        Long businessLevelId = filter.getTerritory() != null ? filter.getTerritory().getId() : null;
        Long clientId = filter.getClient() != null ? filter.getClient().getId() : null;
        if (CommonUtils.isEqualIgnoreCase(filterType, ApprovalStatus.APPROVED.getName())) {
            loadFromDatabase(true, clientId, businessLevelId, filter.getProducts());
        } else if (CommonUtils.isEqualIgnoreCase(filterType, ApprovalStatus.PENDING.getName())) {
            loadFromDatabase(null, clientId, businessLevelId, filter.getProducts());
        } else if (CommonUtils.isEqualIgnoreCase(filterType, ApprovalStatus.WAITING_FOR_APPROVAL.getName())) {
            fetchChemists(context, filter);
        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
