package com.dalveno.generic.callback;

/**
 * The value of a Result when a request failed or brought nothing back.
 */
public class EmptyResult {
}
