package com.dalveno.generic;

/**
 * Settings that DalveNoApplication hands to AppDatabase.getInstance when it builds the database;
 * the database reads none of them yet.
 */
public class AppConfig {
}
