package com.zenbevio.secure.payform;

import androidx.annotation.IdRes;

/**
 * View ids for views built in code and given their id with setId, kept apart from aapt-generated
 * R.id values. findViewById returns the first match in the hierarchy, so two views under one
 * parent with the same value cannot both be looked up. All values are positive, so none equals
 * View.NO_ID (-1). Each name carries its number, so keep name and value in step when adding an id.
 */
public final class ViewIds {

  @IdRes public static int ID_100123 = 100123;

  @IdRes public static int ID_101101 = 101101;

  @IdRes public static int ID_100124 = 100124;

  @IdRes public static int ID_101102 = 101102;

  @IdRes public static int ID_100125 = 100125;

  @IdRes public static int ID_101103 = 101103;

  @IdRes public static int ID_100126 = 100126;

  @IdRes public static int ID_101200 = 101200;

  @IdRes public static int ID_100127 = 100127;

  @IdRes public static int ID_101201 = 101201;

  @IdRes public static int ID_100128 = 100128;

  @IdRes public static int ID_101202 = 101202;

  @IdRes public static int ID_100129 = 100129;

  @IdRes public static int ID_101203 = 101203;

  @IdRes public static int ID_100130 = 100130;

  @IdRes public static int ID_101204 = 101204;

  @IdRes public static int ID_100131 = 100131;

  @IdRes public static int ID_101205 = 101205;

  @IdRes public static int ID_100132 = 100132;

  @IdRes public static int ID_101300 = 101300;

  @IdRes public static int ID_100133 = 100133;

  @IdRes public static int ID_101400 = 101400;

  @IdRes public static int ID_100134 = 100134;

  @IdRes public static int ID_101401 = 101401;

  @IdRes public static int ID_100135 = 100135;

  @IdRes public static int ID_101402 = 101402;

  @IdRes public static int ID_100136 = 100136;

  /**
   * InfoRowView sets this on its text view, and callers find that text with
   * findViewById(ViewIds.ID_INFO_TEXT). It is the one name here that does not carry its number.
   */
  @IdRes public static int ID_INFO_TEXT = 101403;

  /**
   * This value has seven digits, unlike its six-digit neighbours; it still matches its name.
   */
  @IdRes public static int ID_1001037 = 1001037;

  @IdRes public static int ID_101404 = 101404;

  @IdRes public static int ID_1001038 = 1001038;

  @IdRes public static int ID_101500 = 101500;

  @IdRes public static int ID_1001039 = 1001039;

  @IdRes public static int ID_101600 = 101600;

  @IdRes public static int ID_1001040 = 1001040;

  @IdRes public static int ID_101601 = 101601;

  @IdRes public static int ID_100142 = 100142;

  @IdRes public static int ID_101602 = 101602;

  @IdRes public static int ID_100143 = 100143;

  @IdRes public static int ID_101603 = 101603;

  @IdRes public static int ID_100144 = 100144;

  @IdRes public static int ID_101604 = 101604;

  @IdRes public static int ID_100145 = 100145;

  @IdRes public static int ID_101605 = 101605;

  @IdRes public static int ID_100146 = 100146;

  @IdRes public static int ID_101606 = 101606;

  @IdRes public static int ID_100147 = 100147;

  @IdRes public static int ID_101606_DUPLICATE = 101606;

  @IdRes public static int ID_100148 = 100148;

  @IdRes public static int ID_101607 = 101607;

  @IdRes public static int ID_100149 = 100149;

  @IdRes public static int ID_101608 = 101608;

  @IdRes public static int ID_100000 = 100000;

  @IdRes public static int ID_100200 = 100200;

  @IdRes public static int ID_101609 = 101609;

  @IdRes public static int ID_100001 = 100001;

  @IdRes public static int ID_100300 = 100300;

  @IdRes public static int ID_101700 = 101700;

  @IdRes public static int ID_100002 = 100002;

  @IdRes public static int ID_100301 = 100301;

  @IdRes public static int ID_101701 = 101701;

  @IdRes public static int ID_100100 = 100100;

  @IdRes public static int ID_100302 = 100302;

  @IdRes public static int ID_101800 = 101800;

  @IdRes public static int ID_100101 = 100101;

  @IdRes public static int ID_100303 = 100303;

  @IdRes public static int ID_101801 = 101801;

  @IdRes public static int ID_100102 = 100102;

  @IdRes public static int ID_100304 = 100304;

  @IdRes public static int ID_101802 = 101802;

  @IdRes public static int ID_100103 = 100103;

  @IdRes public static int ID_100305 = 100305;

  @IdRes public static int ID_101900 = 101900;

  @IdRes public static int ID_100104 = 100104;

  @IdRes public static int ID_100400 = 100400;

  @IdRes public static int ID_101901 = 101901;

  @IdRes public static int ID_100105 = 100105;

  @IdRes public static int ID_100501 = 100501;

  @IdRes public static int ID_101902 = 101902;

  @IdRes public static int ID_100106 = 100106;

  @IdRes public static int ID_100601 = 100601;

  @IdRes public static int ID_100107 = 100107;

  @IdRes public static int ID_100602 = 100602;

  @IdRes public static int ID_100108 = 100108;

  @IdRes public static int ID_100603 = 100603;

  @IdRes public static int ID_100109 = 100109;

  @IdRes public static int ID_100604 = 100604;

  @IdRes public static int ID_100110 = 100110;

  @IdRes public static int ID_100701 = 100701;

  @IdRes public static int ID_100111 = 100111;

  @IdRes public static int ID_100702 = 100702;

  @IdRes public static int ID_100112 = 100112;

  @IdRes public static int ID_100800 = 100800;

  @IdRes public static int ID_100113 = 100113;

  @IdRes public static int ID_100801 = 100801;

  @IdRes public static int ID_100114 = 100114;

  @IdRes public static int ID_100802 = 100802;

  @IdRes public static int ID_100115 = 100115;

  @IdRes public static int ID_100803 = 100803;

  @IdRes public static int ID_100116 = 100116;

  @IdRes public static int ID_100900 = 100900;

  @IdRes public static int ID_100117 = 100117;

  @IdRes public static int ID_101000 = 101000;

  @IdRes public static int ID_100118 = 100118;

  @IdRes public static int ID_101001 = 101001;

  @IdRes public static int ID_100119 = 100119;

  @IdRes public static int ID_101002 = 101002;

  @IdRes public static int ID_100120 = 100120;

  @IdRes public static int ID_101003 = 101003;

  @IdRes public static int ID_100121 = 100121;

  @IdRes public static int ID_101004 = 101004;

  @IdRes public static int ID_100122 = 100122;

  @IdRes public static int ID_101100 = 101100;

  // Role names of the code-built layouts, each given one of the numbered ids above.

  // DialogFrameLayout
  @IdRes public static int titleArea = ID_100100;
  @IdRes public static int titleText = ID_100101;
  @IdRes public static int buttonBar = ID_100102;
  @IdRes public static int messageContainer = ID_100103;
  @IdRes public static int leftButton = ID_100104;
  @IdRes public static int rightButton = ID_100105;

  // PayView / SignView
  @IdRes public static int VIEW_AUTH_CODE = ID_100300;
  @IdRes public static int VIEW_PAY_COMFIRM = ID_100301;
  @IdRes public static int VIEW_NEXT_STEP = ID_100302;
  @IdRes public static int VIEW_CARD_SWITCH = ID_100303;
  @IdRes public static int VIEW_SIGN_TIP = ID_100304;
  @IdRes public static int VIEW_PAY_TIP = ID_100305;
  @IdRes public static int VIEW_PAY_PROTOCOL = ID_100601;
  @IdRes public static int VIEW_USER_PAY_AMT = ID_100602;

  // ProgressView
  @IdRes public static int CARD_INFO_TEXT = ID_101600;
  @IdRes public static int HOLDER_NAME_INPUT = ID_101601;
  @IdRes public static int ID_NUMBER_INPUT = ID_101602;
  @IdRes public static int CVV_INPUT = ID_101603;
  @IdRes public static int EXPIRY_TEXT = ID_101604;
  @IdRes public static int HOLDER_NAME_LAYOUT = ID_101605;
  @IdRes public static int ID_NUMBER_LAYOUT = ID_101607;
  @IdRes public static int EXPIRY_LAYOUT = ID_101608;
  @IdRes public static int CVV_LAYOUT = ID_101609;

  // DatePickerView
  @IdRes public static int MONTH_TEXT = ID_101800;
  @IdRes public static int YEAR_TEXT = ID_101801;
  @IdRes public static int MONTH_DECREMENT_BUTTON = ID_101802;
  @IdRes public static int MONTH_INCREMENT_BUTTON = ID_101900;
  @IdRes public static int YEAR_DECREMENT_BUTTON = ID_101901;
  @IdRes public static int YEAR_INCREMENT_BUTTON = ID_101902;

  // PayFailLayout
  @IdRes public static int FAIL_TITLE = ID_101000;
  @IdRes public static int FAIL_DESC = ID_101001;
  @IdRes public static int RETRY_BUTTON = ID_101002;
  @IdRes public static int BACK_BUTTON = ID_101003;
  @IdRes public static int DIAL_BUTTON = ID_101004;
  @IdRes public static int TITLE_LEFT = ID_101100;
  @IdRes public static int TITLE_RIGHT = ID_101101;
}
