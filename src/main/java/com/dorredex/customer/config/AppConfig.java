package com.dorredex.customer.config;

/**
 * App-wide constants, and the one setting that points the code's fixed server addresses at
 * another host.
 */
public class AppConfig {

    /** Salt of every request's sign: md5(value + appSecret); the server uses the same. */
    public static String appSecret = "dorredex-customer-2020";

    /** The 4-byte flag that starts every Netty frame, both ways. */
    public static int defaultRequestCode = 0x1F2E3D4C;
    public static int HEADER_FLAG = defaultRequestCode;

    public static String wechatAppId = "wx0000000000000000";

    public static String invitationUrl = "http://203.0.113.10:8083/share/invite?customerId=";
    public static String shareTitle = "汽车托运，一键下单";
    public static String orderDiscountText = "新用户首单立减，邀请好友一起领券";

    public static String generationUrl = "http://203.0.113.10:8083/share/payForOthers?orderId=";
    public static String payPromoText = "请帮我支付托运运费";
    public static String departureNotice = "支付后司机即可发车";

    public static String consignUrl = "http://203.0.113.10:8083/page/serviceFee.html";

    public static String networkErrorMessage = "网络连接失败，请检查网络后重试";

    public static String smsTemplateId1 = "1";

    /** The app's own package, whose foreground state StringUtils.checkState reads. */
    public static String stateKey = "com.dorredex.customer";

    /** Wallet ledger labels by accountType; index 0 is unused. */
    public static String[] walletLogTypes = {"", "充值", "提现", "支付运费", "退款", "冻结保证金", "退还保证金", "取消费"};
    public static String[] titles = walletLogTypes;

    /**
     * The server setting: Java system property {@code dorredex.server} (a host such as
     * 127.0.0.1). When set, every fixed address 203.0.113.x of the code goes to that host, port
     * kept; unset, the code's own address stays.
     */
    public static String serverUrl(String url) {
        String host = System.getProperty("dorredex.server");
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^(https?://)203\\.0\\.113\\.\\d+", "$1" + host);
    }

    public static String serverHost(String host) {
        String mapped = System.getProperty("dorredex.server");
        return mapped == null || mapped.isEmpty() || !host.startsWith("203.0.113.") ? host : mapped;
    }
}
