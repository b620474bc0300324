/*
 * Checks app start-up under the test runner: the application starts NettyService and gets a push
 * registration ID, the package's launch intent resolves to HomeActivity, and that Home, once set
 * up, has its map view and bound fields in place.
 */
package com.dorredex.customer.activity;

import android.app.Application;
import android.content.Intent;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.service.NettyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    /**
     * The app's start-up registers for push and starts the live link; the manifest's launcher
     * is Home, and its views are bound before its hooks run.
     */
    @Test
    public void launcherOpensHomeWithItsViewsBound() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService consumes the next recorded service start, so this expects
        // NettyService to be the first service the application started.
        assertEquals(NettyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The ID must be non-empty; a null ID would fail here with a NullPointerException instead.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.dorredex.customer");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives create, start, resume and visible, so views bound during creation must
        // already be set.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNotNull(home.findViewById(com.dorredex.customer.R.id.map_view));
        assertNotNull(home.tvStartAd);
        assertNotNull(home.btnDirect);
        assertNotNull(home.tvPrice);
        assertNotNull(home.drawer);
    }
}
