/*
 * Holds the filter dialog's working filter together with fixed choice lists built once in the
 * constructor. The four status options are stored in the order ALL, PENDING, APPROVED, REJECTED,
 * and the names and display names are derived from that list, so an index means the same status in
 * all three. The market levels are a tail of the logged-in user's hierarchy, starting one below
 * the user's rank.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionFilterViewModel extends AndroidViewModel {
    /**
     * The working filter that the dialog edits in place and observes.
     */
    private SingleLiveEvent<MarketFilter> selectedFilter = new SingleLiveEvent<>();
    private List<ApprovalStatus> statusOptions = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private List<MarketLevelDTO> levelHierarchy;

    public PrescriptionFilterViewModel(@NonNull Application application) {
        super(application);
        statusOptions.add(ApprovalStatus.ALL);
        statusOptions.add(ApprovalStatus.PENDING);
        statusOptions.add(ApprovalStatus.APPROVED);
        statusOptions.add(ApprovalStatus.REJECTED);
        statusNames = ApprovalStatus.getNameList(statusOptions);
        statusDisplayNames = ApprovalStatus.getDisplayList(statusOptions);

        UserDTO user = UserSession.loadUser(application.getApplicationContext());
        // A rank of -1 means unknown, and the slice below then starts at index 0.
        int rank = -1;
        if (user != null && user.getUserRole() != null
                && user.getUserRole().getMarketLevel() != null
                && user.getUserRole().getMarketLevel().getRank() != null
        ) {
            rank = user.getUserRole().getMarketLevel().getRank();
        }
        if (user != null) {
            // Levels from the user's own rank downwards, or all levels without a rank
            List<MarketLevelDTO> fullLevelHierarchy = user.getMarketLevelHierarchy();
            levelHierarchy = new ArrayList<>();
            // The start index is max(rank - 1, 0). With rank 2 and four levels, the list takes
            // indexes 1 to 3. A rank of 0, 1 or -1 keeps all levels. With no user the list stays
            // null.
            for (int i = Math.max(rank - 1, 0); i < fullLevelHierarchy.size(); i++) {
                levelHierarchy.add(fullLevelHierarchy.get(i));
            }
        }

    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatusOptions() {
        return statusOptions;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<MarketFilter> getFilter() {
        return selectedFilter;
    }


    /**
     * Returns the live list itself, which the dialog changes by inserting a leading null.
     */
    public List<MarketLevelDTO> getLevelHierarchy() {
        return levelHierarchy;
    }

    public void setFilter(MarketFilter filter) {
        selectedFilter.setValue(filter);
    }

}
