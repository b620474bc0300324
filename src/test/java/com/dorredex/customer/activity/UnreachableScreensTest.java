/*
 * Starts each screen in a fixed list directly with Robolectric as a signed-in customer and checks
 * that none finishes itself during setup; TranslucentActivity is instead checked only for having
 * set a content view. The private open helper notes the newest dialog before building a screen. If
 * setup showed a new dialog, it waits until that dialog is no longer showing, so the screen's
 * startup request has been answered before the check.
 */
package com.dorredex.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.address.CarrierInfoActivity;
import com.dorredex.customer.activity.address.CarrierListActivity;
import com.dorredex.customer.activity.address.ConsigneeInfoActivity;
import com.dorredex.customer.activity.address.ConsigneeListActivity;
import com.dorredex.customer.activity.mine.ShareAppActivity;
import com.dorredex.customer.activity.msg.MsgInfoActivity;
import com.dorredex.customer.activity.wallet.BondActivity;
import com.dorredex.customer.activity.wallet.CreditActivity;
import com.dorredex.customer.activity.wallet.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.dorredex.customer.AppTestRunner.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens nothing in the app opens open without crashing when started directly. */
@RunWith(AppTestRunner.class)
public class UnreachableScreensTest {

    @Test
    public void unreachableScreensOpen() {
        TestAccounts.signIn();
        Class<?>[] screens = {CarrierListActivity.class, CarrierInfoActivity.class, ConsigneeListActivity.class,
                ConsigneeInfoActivity.class, BondActivity.class, CreditActivity.class, WithdrawActivity.class,
                MsgInfoActivity.class, ShareAppActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass throws ClassCastException at once if a listed class is not an Activity.
            Activity activity = open(screen.asSubclass(Activity.class));
            assertFalse(screen.getSimpleName() + " closed", activity.isFinishing());
        }
        // TranslucentActivity closes itself on purpose once its layout is set.
        Activity translucent = open(TranslucentActivity.class);
        // A child in the content frame shows that the layout was set before the screen finished
        // itself.
        assertTrue(((ViewGroup) translucent.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /** Builds the screen and, where it shows the progress HUD for a request, waits for the reply. */
    private static Activity open(Class<? extends Activity> screen) {
        // Remembered so that a dialog left by an earlier screen in the loop isn't taken for this
        // screen's HUD.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Dialog hud = ShadowDialog.getLatestDialog();
        // Waits only when setup showed a new dialog; screens without one return at once.
        if (hud != null && hud != before) {
            settle(() -> !hud.isShowing());
        }
        return activity;
    }
}
