package com.dalveno.generic.enums;

/**
 * Kinds of user account.
 */
public enum UserType {
    ORGANIZATION_USER;
}
