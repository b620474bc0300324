/*
 * Gives fixed integer ids to views in layouts built in code rather than from XML. Each view
 * receives one through setId, and code holding the layout finds it again with findViewById. The
 * first block declares ids by number. The next block gives role names by copying numbered fields,
 * and the last blocks assign each page layout its own numbers between 110001 and 117001. Every
 * field is a public static int that is not final, so its value is fixed when the class initialises
 * unless some code assigns to it. @IdRes only lets lint check that these ints go where a view id
 * is expected.
 */
package com.zenbevio.secure.payform;

import androidx.annotation.IdRes;

/**
 * The class holds only static fields. Every value is positive and below 0x01000000, while ids that
 * aapt generates carry a nonzero package byte, so none of these numbers can equal an R.id from XML
 * resources.
 */
public final class ViewIds {

  /**
   * Each numbered field holds the number its name spells, so ID_100123 is 100123. Runs such as
   * 1001xx and 101xxx alternate line by line, so the order of the file says nothing about the
   * order of the values.
   */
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
   * This field sits in the 1014xx run between ID_101402 and ID_101404 but has a role name instead
   * of its number. InfoRowView sets it on its centred TextView.
   */
  @IdRes public static int ID_INFO_TEXT = 101403;

  /**
   * These four values have seven digits, from 1001037 to 1001040, so they fall outside the
   * six-digit runs around them and cannot collide with those runs.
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

  /**
   * Values from here, starting at 100000, supply most of the role-named aliases further down; for
   * example, addCardButton copies ID_100000.
   */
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
  /**
   * The six dialog ids copy ID_100100 to ID_100105 in order, so titleArea is 100100 and
   * rightButton is 100105. Each alias is a separate field holding a copy, so a later assignment to
   * ID_100101 would leave titleText at 100101.
   */
  @IdRes public static int titleText = ID_100101;
  @IdRes public static int buttonBar = ID_100102;
  @IdRes public static int messageContainer = ID_100103;
  @IdRes public static int leftButton = ID_100104;
  @IdRes public static int rightButton = ID_100105;

  // PayView / SignView
  @IdRes public static int VIEW_AUTH_CODE = ID_100300;
  /**
   * Static initialisers run from top to bottom, and every alias names a field declared earlier, so
   * each alias reads its source's number. Moving an alias above its source would not compile when
   * the source is named by its simple name. Written as a qualified ViewIds reference, the alias
   * would read the default value 0.
   */
  @IdRes public static int VIEW_PAY_COMFIRM = ID_100301;
  @IdRes public static int VIEW_NEXT_STEP = ID_100302;
  @IdRes public static int VIEW_CARD_SWITCH = ID_100303;
  @IdRes public static int VIEW_SIGN_TIP = ID_100304;
  @IdRes public static int VIEW_PAY_TIP = ID_100305;
  @IdRes public static int VIEW_PAY_PROTOCOL = ID_100601;
  @IdRes public static int VIEW_USER_PAY_AMT = ID_100602;

  // ProgressView
  @IdRes public static int CARD_INFO_TEXT = ID_101600;
  /**
   * ProgressView's ids run from 101600 to 101609 but skip 101606, so HOLDER_NAME_LAYOUT is 101605
   * and ID_NUMBER_LAYOUT jumps to 101607.
   */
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
  /**
   * DatePickerView's ids are not contiguous. MONTH_TEXT, YEAR_TEXT and MONTH_DECREMENT_BUTTON take
   * 101800 to 101802, and the other three take 101900 to 101902, so the month increment button is
   * 101900 while its decrement button is 101802.
   */
  @IdRes public static int YEAR_TEXT = ID_101801;
  @IdRes public static int MONTH_DECREMENT_BUTTON = ID_101802;
  @IdRes public static int MONTH_INCREMENT_BUTTON = ID_101900;
  @IdRes public static int YEAR_DECREMENT_BUTTON = ID_101901;
  @IdRes public static int YEAR_INCREMENT_BUTTON = ID_101902;

  // PayFailLayout
  @IdRes public static int FAIL_TITLE = ID_101000;
  /**
   * FAIL_TITLE through DIAL_BUTTON are 101000 to 101004. TITLE_LEFT and TITLE_RIGHT continue at
   * 101100 and 101101, and SignCardLayout reuses TITLE_RIGHT as well.
   */
  @IdRes public static int FAIL_DESC = ID_101001;
  @IdRes public static int RETRY_BUTTON = ID_101002;
  @IdRes public static int BACK_BUTTON = ID_101003;
  @IdRes public static int DIAL_BUTTON = ID_101004;
  @IdRes public static int TITLE_LEFT = ID_101100;
  @IdRes public static int TITLE_RIGHT = ID_101101;

  // LoadingDialogView / PayDialogView (the card-pay dialogs)
  @IdRes public static int GOODS_INFO = ID_100800;
  /**
   * The card-pay dialog ids are spread over several runs: 1002xx, 1004xx, 1005xx, 1007xx, 1008xx
   * and 1009xx. BankCardLayout and SignCardLayout also use CONFIRM_BUTTON, so their confirm views
   * share 100400 with these dialogs.
   */
  @IdRes public static int CARD_ROW = ID_100801;
  @IdRes public static int CARD_INFO = ID_100802;
  @IdRes public static int AUTH_CODE_INPUT = ID_100803;
  @IdRes public static int SMS_HINT = ID_100900;
  @IdRes public static int AGREEMENT = ID_100701;
  @IdRes public static int ACTION_BUTTON = ID_100702;
  @IdRes public static int BUTTON_GROUP = ID_100200;
  @IdRes public static int CONFIRM_BUTTON = ID_100400;
  @IdRes public static int CANCEL_BUTTON = ID_100501;

  // CardListLayout / CardItemLayout (BankCardDialog)
  @IdRes public static int addCardButton = ID_100000;
  /**
   * cardTagText copies ID_100142, while the three ids before it are 100000 to 100002. The chooser,
   * list and title ids that follow continue from 100143 to 100149.
   */
  @IdRes public static int cardList = ID_100001;
  @IdRes public static int cardInfoText = ID_100002;
  @IdRes public static int cardTagText = ID_100142;

  // ChooserLayout (BankChooser)
  @IdRes public static int cardTypeGroup = ID_100143;
  @IdRes public static int bankList = ID_100144;
  @IdRes public static int debitRadio = ID_100145;
  @IdRes public static int creditRadio = ID_100146;

  // BankListView, InstallmentView
  @IdRes public static int BANK_LIST = ID_100147;
  /**
   * The installment web view takes 100148, right after BANK_LIST at 100147, and TITLE below
   * completes the run at 100149.
   */
  @IdRes public static int VIEW_INSTALLMENT_WEB_VIEW = ID_100148;

  // TitleView: its title text
  @IdRes public static int TITLE = ID_100149;

  // The card pages' layouts below have ids of their own range; a page's layout is the only one
  // in its window, so the ranges keep ids unique within each layout.

  // PayFormView (BankCardPage2's card form)
  @IdRes public static int PAY_FORM = 110001;
  /**
   * PayFormView's ids run without gaps from PAY_FORM at 110001 to PAY_BUTTON at 110052, in
   * declaration order, so the next unused number in this range is 110053.
   */
  @IdRes public static int GOODS_ROW = 110002;
  @IdRes public static int GOODS_NAME = 110003;
  @IdRes public static int GOODS_PRICE = 110004;
  @IdRes public static int PRICE_BLOCK = 110005;
  @IdRes public static int PRICE_GOODS = 110006;
  @IdRes public static int PRICE_VALUE = 110007;
  @IdRes public static int INSTALLMENT_INFO = 110008;
  @IdRes public static int INSTALLMENT_EXTRA = 110009;
  @IdRes public static int SUPPORT_BANK_LABEL = 110010;
  @IdRes public static int SUPPORT_BANK_NUMBER = 110011;
  @IdRes public static int CARD_NO_EDIT = 110012;
  @IdRes public static int CARD_STATE_ROW = 110013;
  @IdRes public static int CARD_STATE_TEXT = 110014;
  @IdRes public static int CARD_STATE_IMAGE = 110015;
  @IdRes public static int CHOOSE_BANK_ROW = 110016;
  @IdRes public static int CHOOSE_BANK_TEXT = 110017;
  @IdRes public static int CHOOSE_BANK_IMAGE = 110018;
  @IdRes public static int USER_INFO_SECTION = 110019;
  @IdRes public static int USER_NAME_ROW = 110020;
  @IdRes public static int USER_NAME_EDIT = 110021;
  @IdRes public static int USER_NAME_INFO = 110022;
  @IdRes public static int AMOUNT_ROW = 110023;
  @IdRes public static int PAY_TYPE = 110024;
  @IdRes public static int AMOUNT_VALUE = 110025;
  @IdRes public static int AMOUNT_MORE = 110026;
  @IdRes public static int ID_NUMBER_ROW = 110027;
  @IdRes public static int ID_NUMBER_LABEL = 110028;
  @IdRes public static int ID_NUMBER_EDIT = 110029;
  @IdRes public static int ID_NUMBER_INFO = 110030;
  @IdRes public static int ID_NUMBER_CHOOSE = 110031;
  @IdRes public static int ID_VALID_ROW = 110032;
  @IdRes public static int ID_VALID_LABEL = 110033;
  @IdRes public static int ID_VALID_EDIT = 110034;
  @IdRes public static int ID_LONG_VALID_CHECK = 110035;
  @IdRes public static int ID_LONG_VALID_TIP = 110036;
  @IdRes public static int VALID_TIME_ROW = 110037;
  @IdRes public static int VALID_TIME_TEXT = 110038;
  @IdRes public static int VALID_TIME_STATE = 110039;
  @IdRes public static int CVV_ROW = 110040;
  @IdRes public static int CVV_EDIT = 110041;
  @IdRes public static int CVV_STATE = 110042;
  @IdRes public static int PHONE_ROW = 110043;
  @IdRes public static int PHONE_EDIT = 110044;
  @IdRes public static int PHONE_STATE = 110045;
  @IdRes public static int USER_INFO_TIPS = 110046;
  @IdRes public static int SUBMIT_SECTION = 110047;
  @IdRes public static int CAPTCHA_EDIT = 110048;
  @IdRes public static int CAPTCHA_BUTTON = 110049;
  @IdRes public static int HELP_TIP = 110050;
  @IdRes public static int HELP_LINK = 110051;
  @IdRes public static int PAY_BUTTON = 110052;

  // KeyboardLayout (BankCardPayFragment's card form)
  @IdRes public static int keyboardLayout = 111001;
  /**
   * KeyboardLayout's ids run from 111001 to 111031 in declaration order, with no gaps and nothing
   * shared with the other page ranges.
   */
  @IdRes public static int bankInfoRow = 111002;
  @IdRes public static int bankNameText = 111003;
  @IdRes public static int cardNoInput = 111004;
  @IdRes public static int helpIconTop = 111005;
  @IdRes public static int helpRow = 111006;
  @IdRes public static int helpLabel = 111007;
  @IdRes public static int hintText = 111008;
  @IdRes public static int rowContainer = 111009;
  @IdRes public static int acctNameRow = 111010;
  @IdRes public static int acctNameInput = 111011;
  @IdRes public static int helpIconSecond = 111012;
  @IdRes public static int expiryRow = 111013;
  @IdRes public static int idNoInput = 111014;
  @IdRes public static int helpIconFourth = 111015;
  @IdRes public static int idRow = 111016;
  @IdRes public static int countdownText = 111017;
  @IdRes public static int creditTimeIcon = 111018;
  @IdRes public static int cvvRow = 111019;
  @IdRes public static int cvv2Input = 111020;
  @IdRes public static int creditCvvIcon = 111021;
  @IdRes public static int bankCardRow = 111022;
  @IdRes public static int mobileInput = 111023;
  @IdRes public static int helpIconFifth = 111024;
  @IdRes public static int limitText = 111025;
  @IdRes public static int smsRow = 111026;
  @IdRes public static int smsInput = 111027;
  @IdRes public static int payButton = 111028;
  @IdRes public static int agreementLink = 111029;
  @IdRes public static int helpTextView = 111030;
  @IdRes public static int sendSmsButton = 111031;

  // SignCardLayout (also PHONE_EDIT, CAPTCHA_EDIT, CVV_EDIT, CONFIRM_BUTTON, TITLE_RIGHT)
  @IdRes public static int REPAYMENT_LAYOUT = 112001;
  /**
   * SignCardLayout's own ids are 112001 to 112012. The fields it shares keep their original
   * values: PHONE_EDIT 110044, CAPTCHA_EDIT 110048, CVV_EDIT 110041, CONFIRM_BUTTON 100400 and
   * TITLE_RIGHT 101101. Those numbers therefore mark views in SignCardLayout and in PayFormView or
   * the dialogs alike.
   */
  @IdRes public static int MERCHANT_NAME = 112002;
  @IdRes public static int ACCOUNT_NAME = 112003;
  @IdRes public static int ID_NO = 112004;
  @IdRes public static int BANK_NO = 112005;
  @IdRes public static int BANK_NAME = 112006;
  @IdRes public static int PHONE_STATE_IMAGE = 112007;
  @IdRes public static int VALID_TIME_LAYOUT = 112008;
  @IdRes public static int VALID_TIME_VIEW = 112009;
  @IdRes public static int GET_CODE_BUTTON = 112010;
  @IdRes public static int AGREEMENT_TEXT = 112011;
  @IdRes public static int HELP_TEXT = 112012;

  // BankCardLayout (also CONFIRM_BUTTON)
  @IdRes public static int CARD_TIP_TEXT = 113001;
  /**
   * BankCardLayout adds only 113001 and 113002 of its own and takes CONFIRM_BUTTON at 100400 from
   * the dialog block.
   */
  @IdRes public static int CARD_NUMBER_EDIT = 113002;

  // CardInputLayout
  @IdRes public static int BANK_NAME_TEXT = 114001;
  /**
   * CardInputLayout's ids run from 114001 to 114006 in declaration order, and none of its fields
   * copies another id.
   */
  @IdRes public static int CARD_TAIL_TEXT = 114002;
  @IdRes public static int PHONE_INPUT = 114003;
  @IdRes public static int SMS_INPUT = 114004;
  @IdRes public static int SEND_SMS_BUTTON = 114005;
  @IdRes public static int SUBMIT_BUTTON = 114006;

  // PatternLayout
  @IdRes public static int titleViewId = 115001;
  /**
   * PatternLayout's four ids run from 115001 to 115004, so they do not overlap any other range.
   */
  @IdRes public static int indicatorId = 115002;
  @IdRes public static int patternViewId = 115003;
  @IdRes public static int actionViewId = 115004;

  // PageHeader
  @IdRes public static int hintViewId = 116001;
  /**
   * PageHeader's four ids run from 116001 to 116004, and WEB_VIEW below opens the 117xxx range
   * with 117001.
   */
  @IdRes public static int smsInputId = 116002;
  @IdRes public static int resendButtonId = 116003;
  @IdRes public static int nextButtonId = 116004;

  // BankListLayout
  @IdRes public static int WEB_VIEW = 117001;
}
