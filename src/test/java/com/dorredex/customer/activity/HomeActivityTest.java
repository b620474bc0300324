package com.dorredex.customer.activity;

import android.content.Intent;

import com.dorredex.customer.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    /** A1: the manifest's launcher is Home, and its views are bound before its hooks run. */
    @Test
    public void launcherOpensHomeWithItsViewsBound() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorredex.customer");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNotNull(home.findViewById(com.dorredex.customer.R.id.map_view));
        assertNotNull(home.tvStartAd);
        assertNotNull(home.btnDirect);
        assertNotNull(home.tvPrice);
        assertNotNull(home.drawer);
    }
}
