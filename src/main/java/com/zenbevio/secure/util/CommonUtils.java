package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;

/**
 * Helpers shared by the SDK's pages and dialogs: units, the app resources the SDK looks up by
 * name (ll_*), null-safe dialog calls, and card text formatting.
 */
public class CommonUtils {

    /** The SDK's numbered drawables and the app resource each one is. */
    private static final SparseArray<String> DRAWABLES = new SparseArray<>();

    static {
        DRAWABLES.put(300104, "ll_info_icon");
        DRAWABLES.put(300114, "ll_help_icon");
        DRAWABLES.put(300118, "ll_close_icon");
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    // ---------- dialogs ----------

    /** Plain dialog window: no title bar, transparent around the content. */
    public static void initDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void showDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException ignored) {
            // the window is gone
        }
    }

    public static void hideDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.hide();
            }
        } catch (RuntimeException ignored) {
            // the window is gone
        }
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
            // the window is gone
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    // ---------- app resources by name ----------

    private static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The color resource of that name, black when the app has none. */
    public static int getColorByName(Context context, String name) {
        int id = resourceId(context, name, "color");
        return id == 0 ? Color.BLACK : context.getResources().getColor(id);
    }

    public static int getColorOrDefault(Context context, String name, String defaultColor) {
        int id = resourceId(context, name, "color");
        return id == 0 ? Color.parseColor(defaultColor) : context.getResources().getColor(id);
    }

    /** White on the bright buttons, grey while a button is disabled. */
    public static ColorStateList getButtonTextColor(Context context) {
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{Color.parseColor("#BBBBBB"), Color.WHITE});
    }

    /** The dimension resource of that name in sp, or the default. */
    public static float getTextSizeOrDefault(Context context, String name, float defaultSize) {
        int id = resourceId(context, name, "dimen");
        if (id == 0) {
            return defaultSize;
        }
        return context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getDrawableId(Context context, String name) {
        return resourceId(context, name, "drawable");
    }

    /** The drawable resource of that name, or null. */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** One of the SDK's numbered drawables (3001xx), or null. */
    public static Drawable getDrawable(Context context, int sdkId) {
        String name = DRAWABLES.get(sdkId);
        return name == null ? null : getDrawable(context, name);
    }

    /** The string resource of that name, or null. */
    public static String getString(Context context, String name) {
        int id = resourceId(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }

    // ---------- cards ----------

    /** A copy of the card to send with a request, so later edits of the shown card stay apart. */
    public static BankCard resolveCard(BankCard card, PayOrder2 payOrder) {
        if (card == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            card.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return BankCard.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The card number masked but its first and last four digits, in groups of four. */
    public static String formatCardNo(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        String digits = cardNo.replace(" ", "");
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                masked.append(' ');
            }
            boolean shown = i < 4 || i >= digits.length() - 4;
            masked.append(shown ? digits.charAt(i) : '*');
        }
        return masked.toString();
    }

    /** The last four characters of a card number. */
    public static String getCardTail(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        String digits = cardNo.replace(" ", "");
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /** A name with all but its last character masked, e.g. "*三". */
    public static String maskName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    /** An ID number with all but its first and last four characters masked. */
    public static String maskIdNo(String idNo) {
        if (isEmpty(idNo) || idNo.length() <= 8) {
            return idNo == null ? "" : idNo;
        }
        StringBuilder masked = new StringBuilder(idNo.substring(0, 4));
        for (int i = 4; i < idNo.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idNo.substring(idNo.length() - 4)).toString();
    }

    /** A phone number with its middle four digits masked, e.g. "138****5678". */
    public static String formatMobile(String mobile) {
        if (isEmpty(mobile) || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
