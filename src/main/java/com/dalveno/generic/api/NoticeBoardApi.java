/*
 * Retrofit contract for notice boards: list by criteria, fetch one by id, and a parameterless
 * check for updates. None of the calls takes a token parameter.
 */
package com.dalveno.generic.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NoticeBoardDetailsResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NoticeBoardApi {

    @POST("noticeBoard/list")
    Call<NoticeBoardListResponse> listNoticeBoards(@Body SearchCriteriaDTO searchCriteria);

    /**
     * encoded = true puts the id into the path without URL escaping.
     */
    @GET("noticeBoard/{id}")
    Call<NoticeBoardDetailsResponse> getNoticeBoard(@Path(value = "id", encoded = true) Long noticeBoardId);

    @GET("noticeBoard/hasUpdate")
    Call<NoticeBoardHasUpdateResponse> hasNoticeBoardUpdate();

}
