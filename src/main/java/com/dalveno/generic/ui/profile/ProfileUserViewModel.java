/*
 * Loads the session user once, at construction, into LiveData, and keeps the string from
 * UserSession.getUserImageUrl as userId, which the profile screen uses to load and open the photo.
 * Calling setValue in the constructor needs the main thread, and the fragment creates this view
 * model from onActivityCreated, which runs there.
 */
package com.dalveno.generic.ui.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;

public class ProfileUserViewModel extends AndroidViewModel {
    private MutableLiveData<UserDTO> user = new MutableLiveData<UserDTO>();
    private String userId;

    public ProfileUserViewModel(@NonNull Application application) {
        super(application);
        user.setValue(UserSession.loadUser(application.getApplicationContext()));
        this.userId = UserSession.getUserImageUrl(application.getApplicationContext());
    }

    public String getUserId() {
        return userId;
    }

    public MutableLiveData<UserDTO> getUser() {
        return user;
    }


}
