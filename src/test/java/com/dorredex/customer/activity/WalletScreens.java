package com.dorredex.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.wallet.MyWalletActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dorredex.customer.activity.AccountScreens.click;
import static com.dorredex.customer.activity.AccountScreens.layOut;
import static com.dorredex.customer.activity.AccountScreens.next;
import static com.dorredex.customer.activity.AccountScreens.text;
import static com.dorredex.customer.activity.AccountScreens.texts;
import static org.robolectric.Shadows.shadowOf;

/** The wallet as the user reaches it: Home's drawer, 我的钱包, its tiles; list rows as text. */
final class WalletScreens {

    private WalletScreens() {
    }

    /** Home → drawer nav_my → MyWalletActivity, once the account info has been shown. */
    static MyWalletActivity wallet() {
        MyWalletActivity wallet = openWallet();
        AppTestRunner.settle(() -> !text(wallet, R.id.tv_phone).isEmpty());
        return wallet;
    }

    /** Home → drawer nav_my → MyWalletActivity, its account info asked for. */
    static MyWalletActivity openWallet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = AccountScreens.home();
        AccountScreens.tapDrawerItem(home, R.id.nav_my);
        return next(home, MyWalletActivity.class);
    }

    /** Taps a tile of the screen and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        click(from.findViewById(id));
        return next(from, expected);
    }

    /** The alert dialogs the screen has shown, oldest first. */
    static List<AlertDialog> alertsOf(Activity a) {
        List<AlertDialog> list = new ArrayList<>();
        for (Dialog d : AccountScreens.dialogsOf(a)) {
            if (d instanceof AlertDialog) {
                list.add((AlertDialog) d);
            }
        }
        return list;
    }

    /** The rows of the list once the screen has filled it, each row's texts joined by spaces. */
    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        AppTestRunner.settle(() -> list.getAdapter() != null);
        layOut(list, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), " ").trim());
        }
        return rows;
    }
}
