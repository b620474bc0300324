// Stand-in for Umeng share's ShareAction (not served by any registry here): only the members this app calls.
// WeChat is not installed here, so sharing reports the platform as not installed through the callback. open() shows
// the share board, one row per platform of the display list; a tapped row says the app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        notInstalled(platform);
    }

    /** Opens the share board over the display list; the tapped platform is the one tried. */
    public void open() {
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享到").setView(board).create();
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (SHARE_MEDIA target : displayList) {
            TextView row = new TextView(activity);
            row.setText(target == SHARE_MEDIA.WEIXIN ? "微信" : "微信朋友圈");
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                Toast.makeText(activity, "没有安装应用", Toast.LENGTH_SHORT).show();
                notInstalled(target);
            });
            board.addView(row);
        }
        dialog.show();
    }

    private void notInstalled(SHARE_MEDIA target) {
        if (callback != null) {
            callback.onStart(target);
            callback.onError(target, new Throwable("没有安装应用: " + target));
        }
    }
}
