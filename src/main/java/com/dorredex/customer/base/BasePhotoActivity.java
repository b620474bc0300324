/*
 * Shows a two-item sheet (camera or phone album) and chains runtime permission requests before
 * opening PictureSelector for images. Each item sets pickSource and asks for CAMERA (request 105)
 * or storage (103). Once 105 is granted, storage is requested next; once 103 is granted, the
 * screen chosen by pickSource opens and pickSource returns to 0. initData() must have run before
 * the gallery opens, since selectorStyle is set only there. Results arrive at onMediaSelected() on
 * the UI thread, and a cancel calls resetPreferences().
 */
package com.dorredex.customer.base;

import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorredex.customer.util.picture.PictureCompressEngine;
import com.dorredex.customer.util.picture.PictureCropEngine;
import com.dorredex.customer.util.picture.PictureImageEngine;
import com.dorredex.customer.weight.ActionSheetDialog;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector
 */
public abstract class BasePhotoActivity extends BaseAppActivity {

    /**
     * Replaced on every showPhotoSheet call, so it holds the most recently shown sheet.
     */
    protected ActionSheetDialog actionSheet;
    /**
     * Built once in initData() and passed only to the gallery; the camera path does not use it.
     */
    protected PictureSelectorStyle selectorStyle;
    // 1: camera, 2: gallery
    protected int pickSource = 0;
    /**
     * Gallery pick limit, clamped by showPhotoSheet to at least 1; for example showPhotoSheet(0)
     * or showPhotoSheet(-3) both give 1. The camera path ignores it.
     */
    protected int maxSelectNum = 1;

    /**
     * Second half of the chain started by the sheet items: 105 means camera was granted and 103
     * means storage was granted; any other code only reaches the superclass.
     */
    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 105) {
            // camera granted, storage permission is needed next
            if (isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Storage can no longer be requested at runtime, so only a dialog is shown and no
                // selector opens.
                showSimpleDialog(context, "未能获读写取存储卡的权限,请前往手机应用管理设置授权");
            } else {
                // Granting this re-enters the method with 103, so the camera choice ends up in the
                // pickSource == 1 branch.
                requestPermissionWithTip(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            }
        } else if (requestCode == 103) {
            // pickSource picks the screen; a value of 0 here, such as storage granted without a
            // sheet choice, opens nothing.
            if (pickSource == 2) {
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectorUIStyle(selectorStyle)
                        .setMaxSelectNum(maxSelectNum)
                        .isGif(false)
                        .isDisplayCamera(false)
                        .setImageEngine(PictureImageEngine.create())
                        .setCompressEngine(new PictureCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Posting to the UI thread lets onMediaSelected and
                                // resetPreferences touch views whatever thread the selector calls
                                // back on.
                                runOnUiThread(() -> {
                                    for (LocalMedia it : result) {
                                        // Items left without a compressed file take their real
                                        // path, so subclasses can read getCompressPath()
                                        // uniformly.
                                        if (TextUtils.isEmpty(it.getCompressPath())) {
                                            it.setCompressPath(it.getRealPath());
                                        }
                                    }
                                    onMediaSelected(result);
                                });
                            }

                            @Override
                            public void onCancel() {
                                runOnUiThread(() -> resetPreferences());
                            }
                        });
            } else if (pickSource == 1) {
                // Camera capture goes through the crop and compress engines but uses neither
                // selectorStyle nor maxSelectNum.
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCropEngine(new PictureCropEngine())
                        .setCompressEngine(new PictureCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                runOnUiThread(() -> {
                                    for (LocalMedia it : result) {
                                        if (TextUtils.isEmpty(it.getCompressPath())) {
                                            it.setCompressPath(it.getRealPath());
                                        }
                                    }
                                    onMediaSelected(result);
                                });
                            }

                            @Override
                            public void onCancel() {
                                runOnUiThread(() -> resetPreferences());
                            }
                        });
            }
            // Cleared right after launching and before any result, so a later 103 grant without a
            // new sheet choice opens nothing.
            pickSource = 0;
        }
    }

    /**
     * Builds selectorStyle from title bar, bottom bar and main list styles, mixing app resources
     * with the library's own color and string resources.
     */
    @Override
    protected void initData() {
        super.initData();

        selectorStyle = new PictureSelectorStyle();

        // 相册标题栏背景样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_title_bg));
        titleBarStyle.setTitleDrawableRightResource(com.dorredex.customer.R.mipmap.photo_title_arrow);
        titleBarStyle.setTitleLeftBackResource(com.dorredex.customer.R.mipmap.photo_title_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_title_text));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        // 相册列表底部样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // 相册列表底部背景色
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_select_text));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_normal_text));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_select_text));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));

        // 相册列表页主样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // 状态栏颜色
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_status_bar));
        // 状态栏深色字体
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_normal_text));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(getBaseContext(), com.dorredex.customer.R.color.photo_select_text));
        selectMainStyle.setSelectBackground(com.dorredex.customer.R.drawable.photo_select_bg);
        selectMainStyle.setSelectText(R.string.ps_done_front_num);

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Stores the pick limit and shows a fresh sheet. Each item sets pickSource before requesting
     * its permission, because onPermissionGranted reads it later to choose the screen.
     */
    protected void showPhotoSheet(int maxNum) {
        maxSelectNum = Math.max(1, maxNum);

        actionSheet = new ActionSheetDialog(this);
        actionSheet.builder();
        actionSheet.setCancelable(true);
        actionSheet.setCanceledOnTouchOutside(true);

        // The camera needs CAMERA (105) and then storage (103); if CAMERA is permanently denied,
        // only a dialog is shown.
        actionSheet.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, index -> {
            pickSource = 1;
            if (isPermanentlyDenied(Manifest.permission.CAMERA)) {
                showSimpleDialog(context, "未能获取拍照的权限,请前往手机应用管理设置授权");
            } else {
                requestPermissionWithTip(new String[]{Manifest.permission.CAMERA}, 105);
            }
        });
        // The gallery skips the camera step and asks for storage directly with 103.
        actionSheet.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, index -> {
            pickSource = 2;
            if (isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showSimpleDialog(context, "未能获读写取存储卡的权限,请前往手机应用管理设置授权");
            } else {
                requestPermissionWithTip(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            }
        });
        actionSheet.show();
    }

    /**
     * Single-image shortcut: the same sheet with a limit of 1.
     */
    protected void openPhotoSheet() {
        showPhotoSheet(1);
    }

    /**
     * Hook called on the UI thread when the user cancels the selector; empty by default.
     */
    protected void resetPreferences() {
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean isPermanentlyDenied) {
        super.onPermissionDenied(requestCode, isPermanentlyDenied);
        // Any denial, for 105 or 103, clears the pending choice, so a later grant opens nothing
        // until the user picks again.
        pickSource = 0;
    }

    /**
     * Receives the picked items on the UI thread after empty compress paths are filled; does
     * nothing by default.
     */
    protected void onMediaSelected(List<LocalMedia> selectList) {
    }
}
