package com.dorredex.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.contrarywind.view.WheelView;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.address.SelectAddressActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Address;
import backend.Customer;
import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.dialogsOf;
import static com.dorredex.customer.activity.AccountScreens.find;
import static com.dorredex.customer.activity.AccountScreens.idle;
import static com.dorredex.customer.activity.AccountScreens.next;
import static com.dorredex.customer.activity.AccountScreens.type;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives Home and its address screens: a signed-in Home, stored addresses, the address search, dialogs. */
final class HomeScreens {

    /** The AMap stand-in's location setting ("lat,lng"); tests clear it afterwards. */
    static final String LOCATION = "dorredex.location";
    /** Places of the AMap stand-in's data. */
    static final double[] HZ_EAST = {30.290851, 120.212607};
    static final double[] WULIN = {30.274084, 120.15507};
    static final double[] SH_SQUARE = {31.231706, 121.472644};
    static final double[] BJ_SQUARE = {39.903179, 116.397621};

    static Customer customer;
    /** The Home under test: dialogs and pop-ups are looked up among its own only (replies to the Homes of earlier tests may still arrive). */
    static HomeActivity current;

    private HomeScreens() {
    }

    /**
     * Home of a fresh signed-in customer; with a position, the device is there and may locate.
     * Waits for the start-up question pop-up (and the located consignor), then closes the pop-ups.
     */
    static HomeActivity home(double[] at) {
        customer = TestAccounts.signIn();
        if (at != null) {
            System.setProperty(LOCATION, at[0] + "," + at[1]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        HomeActivity home = launch();
        MapView map = home.findViewById(R.id.map_view);
        settle(() -> dialogWith(R.id.dialog_time_picker_confirm) != null
                && (at == null || !map.getMap().getMapScreenMarkers().isEmpty()));
        for (Dialog d : dialogs()) {
            d.dismiss();
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the location permission request, when not granted
        }
        return home;
    }

    /** The launcher's Home, as the Home under test. */
    static HomeActivity launch() {
        current = AccountScreens.home();
        return current;
    }

    /** Home with stored start and end addresses at these points picked from the recent lists: one route, one price. */
    static HomeActivity routed(double[] from, double[] to) {
        HomeActivity home = route(from, to);
        settle(() -> home.llPriceView.getVisibility() == View.VISIBLE);
        return home;
    }

    /** Picks stored start and end addresses at these points; the route is being searched. */
    static HomeActivity route(double[] from, double[] to) {
        HomeActivity home = home(null);
        stored(true, from, "13811112222", "");
        stored(false, to, "13833334444", "13855556666");
        pickRecent(home, R.id.btn_startAds);
        pickRecent(home, R.id.btn_endAds);
        return home;
    }

    /** A stored address of the customer at the point. */
    static Address stored(boolean consignor, double[] at, String phone, String sparePhone) {
        Address a = new Address();
        a.customerId = customer.id;
        a.consignor = consignor;
        a.landmark = (consignor ? "起点" : "终点") + at[0];
        a.address = a.landmark + "路1号";
        a.name = "张三";
        a.contactway = phone;
        a.spareContactway = sparePhone;
        a.latitude = at[0];
        a.longitude = at[1];
        return Store.get().addAddress(a);
    }

    /** The showing dialogs of the Home under test, oldest first. */
    static List<Dialog> dialogs() {
        List<Dialog> own = new ArrayList<>();
        for (Dialog d : dialogsOf(current)) {
            if (d.isShowing()) {
                own.add(d);
            }
        }
        return own;
    }

    /** The newest showing dialog of the Home under test that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : dialogs()) {
            found = d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    /** The view with this id in that dialog. */
    static <T extends View> T inDialog(int id) {
        Dialog d = dialogWith(id);
        assertNotNull("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), d);
        return d.findViewById(id);
    }

    static String dialogText(int id) {
        return HomeScreens.<TextView>inDialog(id).getText().toString();
    }

    static void setDialogText(int id, String text) {
        HomeScreens.<TextView>inDialog(id).setText(text);
    }

    static Dialog latestDialog() {
        List<Dialog> own = dialogs();
        return own.get(own.size() - 1);
    }

    /** Clicks the view showing this text in the newest dialog of the Home under test. */
    static void clickInDialog(String label) {
        click(find(latestDialog().getWindow().getDecorView(), label));
    }

    /** Whether this text was toasted during the test (toasts of earlier tests' Homes may come between). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The class name of the screen the activity started last. */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the address search from the row, waits for the recent addresses. */
    static SelectAddressActivity search(HomeActivity home, int rowId) {
        click(home, rowId);
        SelectAddressActivity search = next(home, SelectAddressActivity.class);
        settle(() -> list(search).getAdapter() != null);
        return search;
    }

    /** Taps the first recent address once listed; Home gets event 29701. */
    static void pickRecent(HomeActivity home, int rowId) {
        SelectAddressActivity search = search(home, rowId);
        settle(() -> list(search).getAdapter().getCount() > 0);
        tapRow(search, 0);
    }

    /** Taps the recent address shown for this stored address. */
    static void pickStored(HomeActivity home, int rowId, Address a) {
        SelectAddressActivity search = search(home, rowId);
        tapRow(search, Arrays.asList(rows(search).split("\n")).indexOf(a.landmark + "　　" + a.contactway));
    }

    /** Types the keyword and taps the first place found; Home gets event 29701. */
    static void pickPlace(HomeActivity home, int rowId, String keyword) {
        SelectAddressActivity search = search(home, rowId);
        type(search, R.id.et_search_key, keyword);
        settle(() -> rows(search).startsWith(keyword));
        tapRow(search, 0);
    }

    static ListView list(SelectAddressActivity search) {
        return search.findViewById(R.id.my_list_view);
    }

    /** The list's rows as shown (name line of each), one a line. */
    static String rows(SelectAddressActivity search) {
        ListView list = list(search);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.tv_item_poi_result_name)).getText()).append('\n');
        }
        return sb.toString();
    }

    static void tapRow(SelectAddressActivity search, int position) {
        list(search).performItemClick(null, position, position);
        idle();
    }

    /** Turns the newest picker's wheels (day, hour, minute) to these items and confirms. */
    static void pick(int... items) {
        pick(latestDialog(), items);
    }

    /** Turns the picker's wheels (day, hour, minute) to these items and confirms. */
    static void pick(Dialog picker, int... items) {
        List<WheelView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        click(find(picker.getWindow().getDecorView(), "确定"));
    }

    private static void collect(View v, List<WheelView> into) {
        if (v instanceof WheelView) {
            into.add((WheelView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Taps the price dialog's keypad: digits; ← deletes. */
    static void keys(String keys) {
        android.widget.GridView pad = inDialog(R.id.price_dialog_keypad);
        for (char k : keys.toCharArray()) {
            int position = k == '←' ? 11 : k == '0' ? 10 : k - '1';
            click(pad.getAdapter().getView(position, null, pad).findViewById(R.id.income_tv1));
        }
    }
}
