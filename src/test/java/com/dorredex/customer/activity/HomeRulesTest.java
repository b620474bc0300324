package com.dorredex.customer.activity;

import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.MapUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Store;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules Home's jobs rest on: truck mode by distance, closed cities, the contact and order checks. */
@RunWith(AppTestRunner.class)
public class HomeRulesTest {

    /** Road distance over straight distance in the AMap stand-in's routes. */
    static final double ROAD_FACTOR = 1.3;

    @After
    public void clearLocation() {
        System.clearProperty(LOCATION);
    }

    /** Road distance below 151 km: direct; up to 500 km: on the way; beyond: return car (which asks for over 150 km). */
    @Test
    public void truckModeFollowsRoadDistance() {
        HomeActivity home = route(WULIN, north(WULIN, 150.5));
        TextView distance = home.tv_distance;
        View[] tabs = {home.btnDirectIndicator, home.btnIncidentallyIndicator, home.btnBackCarIndicator};
        double[] km = {150.5, 151.5, 499.5, 500.5};
        int[] mode = {0, 1, 1, 2};
        for (int i = 0; i < km.length; i++) {
            if (i > 0) {
                pickStored(home, R.id.btn_endAds, stored(false, north(WULIN, km[i]), "13833334444", ""));
            }
            String shown = MapUtils.formatDistance((int) (km[i] * 1000));
            settle(() -> shown.equals(distance.getText().toString()));
            for (int t = 0; t < tabs.length; t++) {
                assertEquals(km[i] + " km", t == mode[i] ? View.VISIBLE : View.GONE, tabs[t].getVisibility());
            }
        }

        HomeActivity near = routed(WULIN, north(WULIN, 149));
        click(near, R.id.btn_back_car);
        click(near, R.id.btn_toOrderNext2);
        assertTrue(toasted("2个地点距离小于150km,请发顺路或直发"));
        assertNull(started(near));
    }

    /** The point that far north of p, by the stand-in's road distance. */
    static double[] north(double[] p, double roadKm) {
        return new double[]{p[0] + Math.toDegrees(roadKm / ROAD_FACTOR / 6371.0088), p[1]};
    }

    /** Code 2300 (city closed): no price, and the order buttons refuse. */
    @Test
    public void closedCityGetsNoPriceAndNoOrder() {
        Store.get().setCityClosed("330100", true);
        try {
            HomeActivity home = route(HZ_EAST, WULIN);
            settle(() -> toasted("杭州暂未开通服务"));
            assertEquals(View.GONE, home.llPriceView.getVisibility());
            click(home, R.id.btn_toOrderNow);
            assertTrue(toasted("该城市暂未开通150公里内订单服务"));
            assertNull(started(home));
        } finally {
            Store.get().setCityClosed("330100", false);
        }
    }

    /** The contact dialog wants an address and well-formed phones before anything is stored. */
    @Test
    public void contactDialogChecksAddressAndPhones() {
        HomeActivity home = home(null);
        click(home, R.id.btn_toOrderNow);
        assertTrue(toasted("请完善收车人信息"));
        click(inDialog(R.id.btn_save));
        assertTrue(toasted("请选择地址"));

        pickPlace(home, R.id.btn_endAds, "西湖");
        setDialogText(R.id.et_consignorPhone, "1381234");
        click(inDialog(R.id.btn_save));
        assertTrue(toasted("请输入正确的联系人电话"));
        setDialogText(R.id.et_consignorPhone, "13812345678");
        setDialogText(R.id.et_receiverPhone, "2345678");
        click(inDialog(R.id.btn_save));
        assertTrue(toasted("请输入正确的备用联系人电话"));
        settle(() -> true);
        assertTrue(Store.get().addresses(customer.id, false).isEmpty());
    }

    /** Two points 1 km or less apart by road: ordering is refused and no order screen opens. */
    @Test
    public void tooCloseRouteRefusesTheOrder() {
        HomeActivity home = route(WULIN, north(WULIN, 0.5));
        String shown = MapUtils.formatDistance(500);
        settle(() -> shown.equals(home.tv_distance.getText().toString()));
        click(home, R.id.btn_toOrderNow);
        assertTrue(toasted("2个地点距离过于接近"));
        assertNull(started(home));
    }

    /** A reserved short trip must start at least 30 minutes from now. */
    @Test
    public void reserveNeedsHalfAnHourAhead() {
        HomeActivity home = routed(HZ_EAST, WULIN);
        click(home, R.id.btn_toOrderNext);
        pick(0, DateUtils.currentHour(), 0);
        assertTrue(toasted("短途请提前30分钟预约"));
        assertNull(started(home));
    }

    /** Signed out, Home's first request answers 10000: the login screen opens. */
    @Test
    public void signedOutHomeOpensLogin() {
        HomeActivity home = launch();
        settle(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(home));
    }
}
