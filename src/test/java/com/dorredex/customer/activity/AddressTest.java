/*
 * Opens the address search from Home's end-address row and checks two paths. In the first, stored
 * addresses are listed by last use and a tapped one fills Home's row. In the second, the city
 * picker's result, returned to the search, changes which places the search lists. The picker is
 * started for a result; the test builds it from the captured intent and hands its result back to
 * the search by hand.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.address.SelectAddressActivity;
import com.dorredex.customer.activity.address.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Address;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.AccountScreens.type;
import static com.dorredex.customer.activity.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address search and the city picker, opened from Home's end row. */
@RunWith(AppTestRunner.class)
public class AddressTest {

    /** Recent addresses, last used first; a tap marks it used and fills Home's row with its contact. */
    @Test
    public void recentAddressesLastUsedFirst() {
        HomeActivity home = home(null);
        // Two addresses are stored for the customer. The second has an empty contact, so its row
        // ends right after the two ideographic spaces.
        Address older = stored(false, new double[]{30.2, 120.1}, "13800000001", "13800000002");
        Address newer = stored(false, new double[]{30.3, 120.2}, "13800000003", "");
        // Setting the first address's useTime to now makes it the most recently used, so it lists
        // first even though it was stored first.
        older.useTime = System.currentTimeMillis();
        SelectAddressActivity search = search(home, R.id.btn_endAds);
        // Each row is the landmark, two ideographic spaces, the contact, and a newline, in
        // last-used order.
        assertEquals(older.landmark + "　　" + older.contactway + "\n" + newer.landmark + "　　" + newer.contactway + "\n",
                rows(search));

        // Row 1 is the address that was never used. Tapping it must stamp its useTime above zero,
        // which the next line waits for.
        tapRow(search, 1);
        settle(() -> newer.useTime > 0);
        assertTrue(search.isFinishing());
        assertEquals(newer.landmark, home.tvEndAd.getText().toString());
        assertEquals(newer.contactway, home.tvEndPhone.getText().toString());
        // With a contact present, Home's phone view shows it and becomes visible.
        assertEquals(View.VISIBLE, home.tvEndPhone.getVisibility());
    }

    /** The city picker (for result), filtered by pinyin, answers 9700; the search then lists that city's places. */
    @Test
    public void cityPickerChangesTheSearchCity() {
        HomeActivity home = home(null);
        SelectAddressActivity search = search(home, R.id.btn_endAds);
        click(search, R.id.ll_ads);
        // The captured request holds the intent, which is reused below to build the picker and to
        // route its result.
        ShadowActivity.IntentForResult open = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), open.intent.getComponent().getClassName());

        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, open.intent).setup().get();
        ListView list = cities.findViewById(R.id.city_list_view);
        settle(() -> list.getAdapter() != null);
        // The adapter counts one hot-cities header row plus one row for each of the server's 40
        // cities.
        assertEquals(1 + 40, list.getAdapter().getCount()); // hot cities header + the server's cities
        type(cities, R.id.et_search_key, "shang");
        // Filtering by the pinyin "shang" leaves the header and a single city. The item at
        // position 1 is therefore that city.
        assertEquals(1 + 1, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(9700, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("上海", result.getStringExtra("city"));

        // Hands the picker's result code and intent back to the search, as the system would when
        // the picker closes. The search then shows the city and loads its places.
        shadowOf(search).receiveResult(open.intent, 9700, result);
        assertEquals("上海", text(search, R.id.tv_ad));
        // The place list reloads from the server, so the test waits until its first row is the
        // expected landmark.
        settle(() -> rows(search).startsWith("人民广场"));
        tapRow(search, 0);
        assertEquals("人民广场", home.tvEndAd.getText().toString());
    }
}
