// Stand-in for PictureSelector's R (not served by any registry here): only the members this app calls.
// The values are the app's own resources of the same names (res/values/libstubs.xml).
package com.luck.picture.lib;

public final class R {

    public static final class color {
        public static final int ps_color_53575e = com.dorredex.customer.R.color.ps_color_53575e;
    }

    public static final class string {
        public static final int ps_done_front_num = com.dorredex.customer.R.string.ps_done_front_num;
    }
}
