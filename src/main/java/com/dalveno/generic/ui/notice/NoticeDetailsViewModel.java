/*
 * Holds the notice shown by the details screen as LiveData. setNotice uses setValue, so callers
 * must be on the main thread.
 */
package com.dalveno.generic.ui.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.NoticeBoardDTO;

public class NoticeDetailsViewModel extends ViewModel {
    private MutableLiveData<NoticeBoardDTO> noticeData = new MutableLiveData<>();

    public LiveData<NoticeBoardDTO> getNotice() {
        return noticeData;
    }

    public void setNotice(NoticeBoardDTO notice) {
        noticeData.setValue(notice);
    }
}
