// Stand-in for PictureSelector's TitleBarStyle (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.style;

/**
 * Values are only stored in this stub, unlike PictureSelector, whose title bar applies them.
 */
public class TitleBarStyle {

    private int titleBackgroundColor;
    private int titleDrawableRightResource;
    private int titleLeftBackResource;
    private int titleTextColor;
    private int titleCancelTextColor;
    private boolean displayTitleBarLine;

    public void setTitleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
    }

    public void setTitleDrawableRightResource(int resId) {
        this.titleDrawableRightResource = resId;
    }

    public void setTitleLeftBackResource(int resId) {
        this.titleLeftBackResource = resId;
    }

    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    public void setTitleCancelTextColor(int color) {
        this.titleCancelTextColor = color;
    }

    public void setDisplayTitleBarLine(boolean display) {
        this.displayTitleBarLine = display;
    }
}
