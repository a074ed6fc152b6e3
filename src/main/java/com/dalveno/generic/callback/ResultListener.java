package com.dalveno.generic.callback;

/**
 * Receives the results of presenters. Presenters call onResult or onResult2 and listeners
 * override one of onResult2, onResult or onResponse, so each form hands on to the next.
 */
public interface ResultListener {

    default void onResult2(Result result) {
        onResult(result);
    }

    default void onResult(Result result) {
        onResponse(result);
    }

    default void onResponse(Result result) {
    }
}
