/*
 * An immutable event payload that carries an int what code plus, depending on the constructor, up
 * to three int args, a String message or a Bundle. Fields a constructor does not set keep their
 * defaults (0 for the ints, null for message and bundle), so a reader must know which constructor
 * goes with a given what code.
 */
package com.dorredex.customer.util;

import android.os.Bundle;

public class EventMessage {


    private int what;
    private String message;
    private int arg1;
    private int arg2;
    private int arg3;
    private Bundle bundle;

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
    }

    public EventMessage(int what, int arg1) {
        this.what = what;
        this.arg1 = arg1;
    }

    public EventMessage(int what, int arg1, int arg2) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;

    }

    public EventMessage(int what, int arg1, int arg2, int arg3) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public EventMessage(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public int getWhat() {
        return what;
    }

    public String getMessage() {
        return message;
    }


    public int getArg1() {
        return arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
