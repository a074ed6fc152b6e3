/*
 * Backs the leave list screen: it keeps the loaded leaves, merges further pages into them and
 * decides whether the submit action is enabled. The request permission is read once when the view
 * model is created.
 */
package com.dalveno.generic.ui.leave;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class LeaveListViewModel extends AndroidViewModel {

    private boolean canRequest;
    private final MutableLiveData<List<UserLeaveDTO>> leaves = new MutableLiveData<>();
    private List<UserLeaveDTO> currentLeaves;

    private MutableLiveData<Boolean> canSubmit = new MutableLiveData<>();

    public LeaveListViewModel(Application application) {
        super(application);
        Context context = application.getApplicationContext();
        loadPermission(context);
    }

    /**
     * Load user permissions
     */
    private void loadPermission(Context context) {
        // Read only at construction, so a permission change takes effect only when a new view
        // model is created.
        canRequest = PermissionUtil.hasPermission(context, Permission.REQUEST_LEAVE);
    }

    public void mergeLeaves(List<UserLeaveDTO> leaves) {
        // Merges into the last list passed to setLeaves, which is null after clearLeaves, instead
        // of reading the LiveData.
        List<UserLeaveDTO> list = CommonUtils.mergeLists(this.currentLeaves, leaves);
        setLeaves(list);
    }

    public LiveData<List<UserLeaveDTO>> getLeaves() {
        return leaves;
    }

    public LiveData<Boolean> getCanSubmit() {
        return this.canSubmit;
    }

    /**
     * Removes previously loaded leaves
     */
    public void clearLeaves() {
        setLeaves(null);
    }

    public void setLeaves(List<UserLeaveDTO> leaves) {
        // Kept in a separate field because postValue is asynchronous. A merge arriving right after
        // this call still sees this list, even before the LiveData updates.
        this.currentLeaves = leaves;
        this.leaves.postValue(leaves);
    }

    public void updateSubmitState(int type) {
        // Submit is enabled only with REQUEST_LEAVE permission on the user's own list (type 1);
        // the other list types disable it.
        setCanSubmit(canRequest && type == 1);
    }

    public void setCanSubmit(Boolean canSubmit) {
        // Posted asynchronously, so it can be called from background threads.
        this.canSubmit.postValue(canSubmit);
    }

}
