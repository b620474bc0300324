// Stand-in for PictureSelector's SelectMainStyle (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.style;

/**
 * Values are only stored in this stub, unlike PictureSelector, whose picker applies them.
 */
public class SelectMainStyle {

    private int statusBarColor;
    private boolean darkStatusBarBlack;
    private int selectNormalTextColor;
    private int selectTextColor;
    private int selectBackground;
    private int selectText;

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    public void setDarkStatusBarBlack(boolean dark) {
        this.darkStatusBarBlack = dark;
    }

    public void setSelectNormalTextColor(int color) {
        this.selectNormalTextColor = color;
    }

    public void setSelectTextColor(int color) {
        this.selectTextColor = color;
    }

    public void setSelectBackground(int resId) {
        this.selectBackground = resId;
    }

    public void setSelectText(int resId) {
        this.selectText = resId;
    }
}
