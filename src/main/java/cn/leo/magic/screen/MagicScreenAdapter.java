package cn.leo.magic.screen;

import android.app.Activity;
import android.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 屏幕适配器
 */

public class MagicScreenAdapter {
    /**
     * Only static methods; the class is never instantiated.
     */
    private MagicScreenAdapter() {
    }

    /**
     * 全局配置设计图宽度（in Dp）
     *
     * @param designWidthInDp 设计图的宽度（in Dp）
     */
    public static void initDesignWidthInDp(int designWidthInDp) {
        // Fallback width for every later adapt call whose width is zero or negative; screens
        // already adapted keep their current density.
        ScreenAdapter.mGlobalDesignWidthInDp = designWidthInDp;
    }

    /**
     * 适配屏幕
     *
     * @param activity 需要适配屏幕的对象
     */
    public static void adapt(Activity activity) {
        // A width of 0 means the globally configured design width is used.
        adapt(activity, 0);
    }

    /**
     * 适配屏幕
     *
     * @param fragment 需要适配屏幕的对象
     */
    public static void adapt(Fragment fragment) {
        // A detached fragment yields a null activity, which adaptScreen ignores.
        adapt(fragment.getActivity(), 0);
    }

    /**
     * 适配屏幕
     *
     * @param fragment 需要适配屏幕的对象
     */
    public static void adapt(androidx.fragment.app.Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null)
            adapt(activity, 0);
    }

    /**
     * 适配屏幕
     *
     * @param activity        需要适配屏幕的对象
     * @param designWidthInDp 设计图的宽度（in Dp）
     */
    public static void adapt(Activity activity, int designWidthInDp) {
        ScreenAdapter.adaptScreen(activity, designWidthInDp);
    }

    /**
     * 适配屏幕
     *
     * @param fragment        需要适配屏幕的对象
     * @param designWidthInDp 设计图的宽度（in Dp）
     */
    public static void adapt(Fragment fragment, int designWidthInDp) {
        adapt(fragment.getActivity(), designWidthInDp);
    }

    /**
     * 适配屏幕
     *
     * @param fragment        需要适配屏幕的对象
     * @param designWidthInDp 设计图的宽度（in Dp）
     */
    public static void adapt(androidx.fragment.app.Fragment fragment, int designWidthInDp) {
        if (fragment.getActivity() != null)
            adapt(fragment.getActivity(), designWidthInDp);
    }

    /**
     * 取消适配屏幕
     *
     * @param activity 需要取消适配的对象
     */
    public static void cancelAdapt(Activity activity) {
        // Restores system metrics only when the application density differs from the system one;
        // cancelling an unadapted screen does nothing.
        if (ScreenAdapter.isAdaptScreen(activity))
            ScreenAdapter.cancelAdaptScreen(activity);
    }

    /**
     * 取消适配屏幕
     *
     * @param fragment 需要取消适配的对象
     */
    public static void cancelAdapt(Fragment fragment) {
        cancelAdapt(fragment.getActivity());
    }

    /**
     * 取消适配屏幕
     *
     * @param fragment 需要取消适配的对象
     */
    public static void cancelAdapt(androidx.fragment.app.Fragment fragment) {
        if (fragment.getActivity() != null)
            cancelAdapt(fragment.getActivity());
    }
}
