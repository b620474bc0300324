package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.dorredex.customer.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the account and drawer screens the way a user does: the app's start, clicks, the next screen;
 * and the clicks, texts, dialogs and next screens every screen helper uses.
 */
final class AccountScreens {

    private AccountScreens() {
    }

    /** The launcher screen, as the app opens it. */
    static HomeActivity home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorredex.customer");
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /** Taps the drawer header (login or profile). */
    static void tapDrawerHeader(HomeActivity home) {
        click(home.navigationView.getHeaderView(0).findViewById(R.id.ll_nav_head));
    }

    /** Picks a drawer menu item. */
    static void tapDrawerItem(HomeActivity home, int itemId) {
        home.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Clicks the view and lets the click's posts (ButterKnife's debounce reset) run. */
    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Texts of the views under the root, depth first, each followed by the separator (visible ones only). */
    static String texts(View view, String separator) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + separator;
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i), separator));
            }
        }
        return b.toString();
    }

    /** The intent the activity started last, checked to open the class, without building the screen. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(String.valueOf(intent), expected.getName(), String.valueOf(intent.getComponent() == null
                ? null : intent.getComponent().getClassName()));
        return intent;
    }

    /** Waits until the activity starts another (after a server answer), then checks it as {@link #started}. */
    static Intent awaitStarted(Activity from, Class<?> expected) {
        settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, expected);
    }

    /** Builds the screen the activity started last, with the intent it used. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Waits for the screen to start another, then builds it as {@link #next}. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, awaitStarted(from, expected)).setup().get();
    }

    /** Clicks the view with this text in the newest showing dialog that has one (sheets, pickers). */
    static void clickInDialog(String label) {
        View found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), label) : null;
            found = v != null ? v : found;
        }
        click(found);
    }

    /** The newest showing dialog that passes the test, or null. */
    static Dialog newestShowing(Predicate<Dialog> test) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.isShowing() && test.test(d) ? d : found;
        }
        return found;
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        return newestShowing(d -> d.findViewById(id) != null);
    }

    /** The view with this id in the newest showing dialog that has one (Home may pop its own dialogs meanwhile). */
    static <T extends View> T inDialog(int id) {
        Dialog d = dialogWith(id);
        assertNotNull("no dialog with " + id, d);
        return d.findViewById(id);
    }

    /** The dialogs the activity has shown (showing or not), oldest first. */
    static List<Dialog> dialogsOf(Activity a) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != a && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == a) {
                list.add(d);
            }
        }
        return list;
    }

    /** The newest shown popup window's content. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(w);
        return w.getContentView();
    }

    /** The view showing this text under the root, depth first, or null. */
    static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row at the position, after laying the list out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        return layOut(list, 1920).getLayoutManager().findViewByPosition(position);
    }

    /** Lays the view out 1080 px wide and this high, as a screen would. */
    static <T extends View> T layOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(BaseAppActivity.PREFS, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
