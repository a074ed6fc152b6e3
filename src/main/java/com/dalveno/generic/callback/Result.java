package com.dalveno.generic.callback;

/**
 * The outcome of a presenter: a value and the code of the request that produced it.
 */
public class Result<T> {
    private final T value;
    private final Integer code;

    public Result(T value, Integer code) {
        this.value = value;
        this.code = code;
    }

    public T getValue() {
        return value;
    }

    public Integer getCode() {
        return code;
    }
}
