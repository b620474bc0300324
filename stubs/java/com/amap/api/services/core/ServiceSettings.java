// Stand-in for AMap search SDK's ServiceSettings (not served by any registry here): only the privacy calls the app's start-up makes.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
