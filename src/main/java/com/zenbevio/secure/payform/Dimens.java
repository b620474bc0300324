package com.zenbevio.secure.payform;

/**
 * Sizes of the forms built in code: lengths in dp, text sizes in sp.
 */
public final class Dimens {

    public static final float INNER_PADDING = 10f;
    public static final float ROW_HEIGHT = 44f;
    public static final float ROW_MARGIN_H = 10.3f;
    public static final float ROW_MARGIN_TOP = 10f;
    public static final float HELP_MARGIN_TOP = 12f;
    /** The width of a row's label, so the inputs of all rows line up. */
    public static final float LABEL_WIDTH = 80f;

    public static final float TEXT_SIZE_NORMAL = 14f;
    public static final float TEXT_SIZE_SMALL = 12f;
    public static final float TEXT_SIZE_HELP = 12f;
    public static final float TEXT_SIZE_BUTTON = 16f;
    public static final float TEXT_SIZE_PRICE = 18f;
}
