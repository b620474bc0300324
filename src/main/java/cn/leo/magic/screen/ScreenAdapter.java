/*
 * Rescales an activity's display metrics, and its application's, so that a fixed design width in
 * dp spans the screen, and can put back the system values. adaptScreen sets density to the pixel
 * width (portrait) or pixel height (otherwise) divided by the design width. It then derives
 * scaledDensity and densityDpi from that density and copies all three into the application's
 * metrics. cancelAdaptScreen writes the system metrics back into both objects. isAdaptScreen
 * reports adaptation by comparing the application density with the system density.
 */
package cn.leo.magic.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配工具
 */

class ScreenAdapter {
    /**
     * 全局配置的设计图宽度
     */
    static int mGlobalDesignWidthInDp = 360;

    /**
     * 适配屏幕方法
     *
     * @param activity        需要适配屏幕的对象
     * @param designWidthInDp 设计图宽度的dp值
     */
    static void adaptScreen(Activity activity, int designWidthInDp) {
        if (activity == null)
            return;
        // Zero or negative widths fall back to the shared global value, which also keeps the
        // division below from using zero.
        if (designWidthInDp <= 0)
            designWidthInDp = mGlobalDesignWidthInDp;
        DisplayMetrics tempDM = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDM = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics activityDM = activity.getResources().getDisplayMetrics();
        boolean isVertical = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Example: in portrait, widthPixels 1080 with a design width of 360 gives density 3.0, and
        // densityDpi becomes (int)(160 * 3.0 + 0.5) = 480.
        if (isVertical) {
            //竖屏
            activityDM.density = ((float) activityDM.widthPixels) / designWidthInDp;
        } else {
            //横屏
            activityDM.density = ((float) activityDM.heightPixels) / designWidthInDp;
        }
        // 字体大小（sp）缩放同理  注意：这里根据两者的大小比例来设定，防止字体过大过小
        activityDM.scaledDensity = activityDM.density * (tempDM.scaledDensity / tempDM.density);
        // 每英寸的像素点数（dpi）
        activityDM.densityDpi = (int) (160 * activityDM.density + 0.5);
        //更新application的值
        appDM.density = activityDM.density;
        appDM.scaledDensity = activityDM.scaledDensity;
        appDM.densityDpi = activityDM.densityDpi;
    }

    /**
     * 取消适配屏幕
     *
     * @param activity 需要取消适配的对象
     */
    static void cancelAdaptScreen(Activity activity) {
        if (activity == null)
            return;
        DisplayMetrics tempDM = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDM = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics activityDM = activity.getResources().getDisplayMetrics();
        activityDM.density = tempDM.density;
        activityDM.scaledDensity = tempDM.scaledDensity;
        activityDM.densityDpi = tempDM.densityDpi;
        //更新application的值
        appDM.density = tempDM.density;
        appDM.scaledDensity = tempDM.scaledDensity;
        appDM.densityDpi = tempDM.densityDpi;
    }

    /**
     * 判断activity是否适配了屏幕
     *
     * @param activity 需要判断的对象
     * @return true对象适配了屏幕，false对象没有适配屏幕
     */
    static boolean isAdaptScreen(Activity activity) {
        if (activity == null)
            return false;
        DisplayMetrics tempDM = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDM = activity.getApplication().getResources().getDisplayMetrics();
        // Only density is compared, so a design width whose derived density happens to equal the
        // system density reads as not adapted.
        return tempDM.density != appDM.density;
    }
}
