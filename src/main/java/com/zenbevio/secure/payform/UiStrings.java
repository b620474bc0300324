/*
 * Holds the Chinese display text for the payment, card-binding and gesture-password screens as
 * public static String fields. Templates use java.util.Formatter placeholders, mostly positional
 * %1$s and %2$s, which String.format fills from its arguments in that order. The fields are not
 * final, so any code can assign new text at runtime and every later read sees it. Because they are
 * not compile-time constants, their values are not inlined into callers' class files.
 */
package com.zenbevio.secure.payform;

/**
 * Several fields hold the same text, for example UNDER_MAINTENANCE and CARD_UNDER_MAINTENANCE,
 * VERIFYING and CHECKING, ID_TYPE and ID_TYPE_TITLE, and SMS_CODE_SENT_TO_PHONE and
 * SMS_CODE_SENT_NOTICE. Each is its own field, so assigning to one leaves the other unchanged.
 */
public final class UiStrings {

  public static String UNDER_MAINTENANCE = "维护中";

  /**
   * The single slot follows the fixed text with nothing between them:
   * String.format(SMS_CODE_SENT_TO_PHONE, x) appends x directly, so any separator has to be part
   * of the argument.
   */
  public static String SMS_CODE_SENT_TO_PHONE = "验证码已发送至您手机%1$s";

  public static String TAIL_NUMBER = "尾号%1$s";

  public static String PHONE_NUMBER = "手机号";

  public static String GET_SMS_CODE = "获取验证码";

  public static String HINT_BANK_RESERVED_PHONE = "请输入银行预留手机号";

  public static String CALL_SERVICE_HOTLINE = "拨打客服热线";

  /**
   * This is the full-width yen sign U+FFE5, not the half-width U+00A5.
   */
  public static String YUAN_SYMBOL = "￥";

  public static String CANCEL = "取消";

  public static String YUAN = "元";

  public static String SELECT_CARD_TYPE = "请选择银行卡类型";

  public static String SETTING_UP = "设置中...";

  public static String CONFIRM = "确认";

  public static String GESTURE_SET_SUCCESS = "设置手势码成功！";

  public static String CVV2 = "CVV2";

  public static String SET = "设置";

  public static String HINT_CVV2 = "请输入卡背面三位";

  public static String GESTURE_SETUP_PROMPT = "为了您的支付安全，请设置手势码！";

  public static String VALIDITY = "有效期";

  public static String SMS_CODE_SENT_NOTICE = "验证码已发送至您手机%1$s";

  /**
   * The two slots take the month first and then the year: ("08", "27") gives "08月/27年". Arguments
   * are inserted exactly as given, so any zero padding has to come from the caller.
   */
  public static String EXPIRY_MONTH_YEAR = "%1$s月/%2$s年";

  public static String USER_PAYMENT_AGREEMENT = "用户支付服务协议";

  /**
   * This template uses a plain %s rather than %1$s. With one argument both forms give the same
   * result, for example "3" gives "3月".
   */
  public static String MONTH_FORMAT = "%s月";

  public static String MY_BANK_CARDS = "我的银行卡";

  public static String SELECT_DATE = "请选择日期";

  public static String CARDHOLDER_INFO_TITLE = "持卡人说明";

  public static String TIP = "提示";

  public static String PAYMENT_CONFIRMATION = "付款确认";

  /**
   * The \n escapes split the message into three lines, with the hotline argument alone on the last
   * one.
   */
  public static String CARDHOLDER_INFO_MESSAGE = "为了您的账户资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，可致电客服\n%1$s";

  public static String PRE_AUTH = "预授权";

  public static String INVALID_CARD_NUMBER = "请输入正确的银行卡号";

  public static String UNBIND = "解绑";

  public static String INVALID_CVV2 = "请输入正确的卡背面三位";

  public static String UNBINDING = "解绑中...";

  public static String INVALID_ID_NUMBER = "请输入正确的身份证号";

  public static String CONFIRM_UNBIND_CARD = "确认解绑此卡?";

  public static String INVALID_PHONE_NUMBER = "请输入正确的手机号码";

  public static String PAY_TYPE_BANK_CARD = "银行卡支付";

  public static String INVALID_SMS_CODE = "请输入正确的短信验证码";

  public static String PAY_TYPE_CARD_BINDING = "银行卡绑定";

  public static String INVALID_NAME = "请输入正确的姓名";

  public static String PAY_TYPE_VERIFIED = "认证支付";

  public static String CONFIRM_ABORT_PAYMENT = "正在支付,是否中止支付?";

  public static String PAY_TYPE_NEW_VERIFIED = "新认证支付(全渠道)";

  /**
   * The template adds no currency symbol after "支付金额: ", so the argument appears as passed.
   */
  public static String PAY_AMOUNT = "支付金额: %1$s";

  public static String PAY_TYPE_INSTALLMENT = "分期付";

  public static String HINT_ID_LAST_FOUR = "请输入身份证后四位";

  public static String PAY_TYPE_FUND = "基金支付";

  public static String NEXT_STEP = "下一步";

  public static String PAY_TYPE_CARD_PRE_AUTH = "银行卡预授权";

  public static String CONFIRM_PAYMENT = "确认支付";

  public static String PAY_TYPE_TRAVEL = "游易付";

  public static String AGREE_SERVICE_AGREEMENT = "同意《服务协议》";

  public static String AGREE_PAYMENT_AGREEMENT = "同意《支付服务协议》";

  public static String SERVICE_AGREEMENT = "服务协议";

  public static String PAYMENT_AGREEMENT = "支付服务协议";

  public static String SMS_CODE = "验证码";

  public static String HINT_SIX_DIGIT_SMS_CODE = "请输入6位短信验证码";

  /**
   * For example, 60 gives "60秒". None of these templates contains a literal percent sign. Adding
   * one would need %%, because a bare % is read as the start of a conversion and String.format
   * throws on it.
   */
  public static String SECONDS_FORMAT = "%1$s秒";

  public static String HINT_SMS_CODE = "请输入短信验证码";

  /**
   * The four slots are filled strictly by position: arguments 1 and 2 come before 尾号, argument 3
   * comes after it, and argument 4 comes before 位. Passing fewer than four arguments makes
   * String.format throw MissingFormatArgumentException.
   */
  public static String ID_SUFFIX_PROMPT = "请输入%1$s%2$s尾号%3$s所登记的身份证后%4$s位。";

  public static String VERIFYING = "校验中...";

  public static String CREDIT_CARD = "信用卡";

  public static String DEBIT_CARD = "借记卡";

  public static String ID_CARD = "身份证";

  public static String HINT_CARDHOLDER_ID_NUMBER = "请输入持卡人证件证号";

  public static String ID_VALIDITY = "证件有效期";

  public static String HINT_DATE_FORMAT = "格式20990101";

  public static String LONG_TERM = "长期";

  /**
   * The first two arguments are joined with no space, and the third goes inside the parentheses
   * after 尾号: ("A", "B", "1234") gives "AB (尾号1234)".
   */
  public static String CARD_DESCRIPTION = "%1$s%2$s (尾号%3$s)";

  public static String NAME = "姓名";

  public static String HINT_CARDHOLDER_NAME = "请输入持卡人姓名";

  public static String CARD_NUMBER = "卡号";

  public static String HINT_CARD_NUMBER = "请输入银行卡号";

  public static String SELECT_BANK_CARD = "选择银行卡";

  public static String SELECT_OTHER_BANK_CARD = "选择其他银行卡";

  public static String CARD_UNDER_MAINTENANCE = "维护中";

  public static String EXPIRED = "已过期";

  public static String CONFIRM_BIND_CARD = "确认绑卡";

  public static String CHECKING = "校验中...";

  public static String OK = "确定";

  public static String SELECT_PAYMENT_METHOD = "选择付款方式";

  public static String ENTER_GESTURE_PASSWORD = "请输入手势密码";

  /**
   * A plain %s slot sits between fixed text: 12 gives "支持银行12家>>". The trailing >> is literal
   * text, not markup.
   */
  public static String SUPPORTED_BANKS_COUNT = "支持银行%s家>>";

  public static String DRAW_PATTERN_AGAIN = "请再次绘制解锁图案";

  public static String SUPPORTED_BANKS = "支持银行";

  public static String PATTERN_MISMATCH = "与上次输入不一致,请重新输入!";

  public static String MERCHANT_NAME_LABEL = "商户名称：";

  public static String FORGOT_GESTURE_PASSWORD = "忘记手势密码？";

  public static String PRODUCT_NAME_LABEL = "商品名称：";

  public static String DRAW_UNLOCK_PATTERN = "绘制解锁图案";

  public static String IDENTITY_INFO = "身份信息";

  public static String PATTERN_TOO_SHORT = "密码太短,最少四位，请重新输入";

  public static String BANK_CARD_INFO = "银行卡信息";

  public static String RE_ENTER = "重新输入";

  public static String CARDHOLDER_NAME = "持卡人姓名";

  public static String CHANGE_PHONE_NUMBER = "更换手机号";

  public static String ID_TYPE = "证件类型";

  public static String INSTALLMENT_DETAILS = "分期详情";

  public static String ID_NUMBER = "证件号码";

  public static String DETAILS = "详情";

  public static String CARD_INFO = "卡信息";

  /**
   * The amount comes first and the count second: ("100.00", "12") gives "每期100.00元×12期".
   */
  public static String INSTALLMENT_PER_PERIOD = "每期%1$s元×%2$s期";

  public static String INSTALLMENT_INFO_LABEL = "分期信息：";

  /**
   * The order here is the reverse of INSTALLMENT_PER_PERIOD, with the count first and the amount
   * second: ("12", "100.00") gives "分12期，首期100.00元".
   */
  public static String INSTALLMENT_FIRST_PAYMENT = "分%1$s期，首期%2$s元";

  public static String LOADING = "加载中...";

  /**
   * The quotes are the curly “ ” characters. The hotline slot follows 客服 on the same line with no
   * \n before it, unlike CARDHOLDER_INFO_MESSAGE.
   */
  public static String ID_VALIDITY_MESSAGE = "请输入身份证有效期截止时间，格式为：20990101；若有效期为“长期”，请勾选“长期”。\n获取更多帮助，可致电客服%1$s";

  public static String COMPLETE_INFO_PROMPT = "请完善%1$s信息";

  public static String ID_VALIDITY_TITLE = "身份证有效期说明";

  public static String SMS_CODE_NOT_RECEIVED = "收不到验证码?";

  public static String INVALID_ID_VALIDITY = "请输入正确的身份证有效期";

  public static String CONFIRM_ABORT_BINDING = "正在绑卡,是否中止绑卡?";

  /**
   * The message has four numbered lines separated by \n, and the single hotline argument ends the
   * fourth line.
   */
  public static String SMS_CODE_HELP_MESSAGE = "1.请确认当前手机是否为银行预留手机号码\n2.请检查短信是否被手机安全软件拦截\n3.请确认当前手机是否存在欠费停机，关机，无法接通情况\n4.获取更多帮助，可致电客服%1$s";

  public static String CARD_NOT_SUPPORTED = "该卡暂不支持";

  public static String SET_GESTURE_PASSWORD = "设置手势密码";

  public static String ID_TYPE_TITLE = "证件类型";

  public static String PAY_AGAIN = "重新支付";

  public static String VALIDITY_TITLE = "有效期说明";

  public static String PAYMENT_FAILED = "支付失败！";

  public static String CVV2_TITLE = "CVV2说明";

  public static String PRE_AUTH_FAILED = "预授权失败！";

  public static String VALIDITY_MESSAGE = "有效期是打印在信用卡正面卡号下方，形如MM/YY的一串数字。\n获取更多帮助，可致电客服\n%1$s";

  public static String TRANSACTION_PROCESSING = "交易处理中...";

  public static String CVV2_MESSAGE = "CVV2是打印在信用卡背面一串数字的后三位。\n获取更多帮助，可致电客服\n%1$s";

  public static String PAYMENT_INITIALIZING = "支付初始化...";

  public static String SELECT_CARD_ACTION = "请选择对此银行卡的操作";

  public static String PAYING = "支付中...";

  public static String PHONE_CHANGED_ENTER_SMS_CODE = "更换手机号成功，输入支付短信验证码完成支付";

  /**
   * The slot is the same as in SMS_CODE_SENT_TO_PHONE, placed after a longer lead-in, so the
   * argument ends the sentence.
   */
  public static String SMS_CONFIRMATION_REQUIRED = "本次交易需要短信确认，验证码已发送至您手机%1$s";

  public static String networkErrorToast = "网络连接失败，请检查网络后重试";

  public static String cardQueryFailedTip = "银行卡信息查询失败，请稍后重试";

  public static String addCardText = "添加银行卡";
}
