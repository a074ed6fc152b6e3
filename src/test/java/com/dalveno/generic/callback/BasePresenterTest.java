/*
 * Tests BasePresenter paging and ResultListener dispatch under Robolectric. PagedLoader answers
 * onLoadMore from a page parsed in memory and records each pageNumber it is asked for. It passes
 * the page to updateCounts and processLast, so the first test sees which pages the base class goes
 * on to request. The second test checks that onResult2 reaches a listener whether it overrides
 * onResult or onResponse.
 */
package com.dalveno.generic.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveno.generic.response.UserListResponseData;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {
    /**
     * UPPER_CAMEL_CASE maps the JSON keys "Content", "Last" and "TotalPages" onto the response's
     * lower-camel field names.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    /** Serves pages 0..2 of a three-page list, as the server would. */
    private static class PagedLoader extends BasePresenter {
        final List<Integer> requested = new ArrayList<>();

        PagedLoader(Context context, ResultListener listener) {
            super(context, listener);
        }

        @Override
        public void onLoadMore() {
            requested.add(pageNumber);
            // Pages count from 0, so with three pages the flag turns true at page 2.
            boolean last = pageNumber >= 2;
            UserListResponseData page = GSON.fromJson(
                    "{\"Content\":[],\"Last\":" + last + ",\"TotalPages\":3}", UserListResponseData.class);
            updateCounts(page);
            processLast(page);
        }
    }

    @Test
    public void pagingAsksForEachNextPageAndStopsAtTheLast() {
        PagedLoader loader = new PagedLoader(RuntimeEnvironment.getApplication(), null);
        // Starting at -1 and calling nextPage positions the loader at page 0. One onLoadMore call
        // is then expected to lead to pages 0, 1 and 2 in turn, and no further, since page 2
        // reports Last as true.
        loader.setPageNumber(-1);
        loader.nextPage();
        loader.onLoadMore();
        assertEquals(List.of(0, 1, 2), loader.requested);
    }

    @Test
    public void listenersGetEachResultWhicheverFormTheyOverride() {
        List<Result> seen = new ArrayList<>();
        ResultListener onResultOnly = new ResultListener() {
            @Override
            public void onResult(Result result) {
                seen.add(result);
            }
        };
        ResultListener onResponseOnly = new ResultListener() {
            @Override
            public void onResponse(Result result) {
                seen.add(result);
            }
        };
        Result result = new Result<>(new EmptyResult(), 7);
        // Each listener overrides a different method; both are expected to receive the result, the
        // second as the very same object.
        onResultOnly.onResult2(result);
        onResponseOnly.onResult2(result);
        assertEquals(2, seen.size());
        assertSame(result, seen.get(1));
    }
}
