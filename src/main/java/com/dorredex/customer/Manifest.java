/*
 * Holds the string names of two custom permissions declared under this package.
 */
package com.dorredex.customer;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorredex.customer.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.dorredex.customer.permission.MIPUSH_RECEIVE";
    }
}
