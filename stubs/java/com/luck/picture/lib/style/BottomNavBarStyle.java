// Stand-in for PictureSelector's BottomNavBarStyle (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.style;

/**
 * Values are only stored in this stub, unlike PictureSelector, whose picker screens read and apply
 * them.
 */
public class BottomNavBarStyle {

    private int bottomNarBarBackgroundColor;
    private int bottomPreviewSelectTextColor;
    private int bottomPreviewNormalTextColor;
    private boolean completeCountTips;
    private int bottomEditorTextColor;
    private int bottomOriginalTextColor;

    public void setBottomNarBarBackgroundColor(int color) {
        this.bottomNarBarBackgroundColor = color;
    }

    public void setBottomPreviewSelectTextColor(int color) {
        this.bottomPreviewSelectTextColor = color;
    }

    public void setBottomPreviewNormalTextColor(int color) {
        this.bottomPreviewNormalTextColor = color;
    }

    public void setCompleteCountTips(boolean show) {
        this.completeCountTips = show;
    }

    public void setBottomEditorTextColor(int color) {
        this.bottomEditorTextColor = color;
    }

    public void setBottomOriginalTextColor(int color) {
        this.bottomOriginalTextColor = color;
    }
}
