/*
 * Holds the fetched notice list as LiveData. setNotices uses postValue, so it may be called from
 * any thread, and several quick posts may deliver only the latest list.
 */
package com.dalveno.generic.ui.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.NoticeBoardDTO;

import java.util.List;

public class NoticeListViewModel extends ViewModel {
    private MutableLiveData<List<NoticeBoardDTO>> noticeList = new MutableLiveData<>();

    public LiveData<List<NoticeBoardDTO>> getNotices() {
        return noticeList;
    }

    public void setNotices(List<NoticeBoardDTO> notices) {
        noticeList.postValue(notices);
    }
}
