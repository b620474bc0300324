package com.zenbevio.secure.payform;

/**
 * Colours of the forms built in code, as Color.parseColor takes them.
 */
public final class Colors {

    public static final String TEXT_DEFAULT = "#333333";
}
