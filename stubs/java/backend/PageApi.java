// Stand-in for the app's backend server (not part of the app): the web pages the app opens.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTML pages: /page/NAME.html (terms, agreements, the service fee computed from the tariff),
 * /share/invite (an invitation; posting a mobile accepts it) and /share/payForOthers (an order to
 * pay for someone).
 */
public class PageApi {

    /** name -> {title, paragraph, ...} */
    static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("userAgreement", new String[]{"用户协议",
                "欢迎使用汽车托运服务。注册即表示您同意本协议。",
                "您应提供真实的手机号及车辆信息，并妥善保管账户和密码。",
                "平台为托运双方提供信息撮合、在线支付和运输跟踪服务，运费以下单时的报价为准。",
                "如有违反法律法规或本协议的行为，平台有权限制或注销账户。"});
        PAGES.put("privacyPolicy", new String[]{"隐私政策",
                "我们收集您的手机号、收发货地址、车辆信息和位置，用于下单、派单和运输跟踪。",
                "您的信息仅在提供服务所必需的范围内与承运司机共享，不会出售给第三方。",
                "您可以在“设置”中修改资料或注销账户，注销后您的数据将被删除。"});
        PAGES.put("rechargeAgreement", new String[]{"充值协议",
                "充值金额进入账户余额，可用于支付运费和保证金。",
                "充值以支付渠道的到账通知为准，到账前余额不变。",
                "余额可申请提现至已绑定的支付宝账户。"});
        PAGES.put("withdrawAgreement", new String[]{"积分提现协议",
                "提现前须设置支付密码并绑定实名支付宝账户。",
                "提现金额不得超过可用余额，冻结的保证金不可提现。",
                "提现申请提交后从余额中扣除，款项转入绑定的支付宝账户。"});
        PAGES.put("consignProtocol", new String[]{"托运协议",
                "托运人应如实填写车辆信息、收发货地址和联系人。",
                "承运司机在提车时与托运人共同验车并拍照，交车时由收货人验收。",
                "运输途中车辆损坏的，按验车记录和所选保险处理。"});
        PAGES.put("inspection", new String[]{"验车说明",
                "提车时司机会检查车身外观、玻璃、轮胎和随车物品，并拍照上传。",
                "请与司机共同确认验车照片，确认后开始运输。",
                "交车时请对照验车照片检查车辆。"});
    }

    public static void register(Routes routes) {
        routes.addPrefix("/page/", PageApi::page);
        routes.add("/share/invite", PageApi::invite);
        routes.add("/share/payForOthers", PageApi::payForOthers);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static ApiReply html(int status, String title, String body) {
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return ApiReply.bytes(status, "text/html;charset=UTF-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    static ApiReply page(ApiRequest r) {
        String name = r.path.substring("/page/".length()).replaceAll("\\.html?$", "");
        if (name.equals("serviceFee")) {
            return serviceFee();
        }
        String[] p = PAGES.get(name);
        if (p == null) {
            return html(404, "页面不存在", "<p>" + esc(r.path) + "</p>");
        }
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < p.length; i++) {
            b.append("<p>").append(i).append(". ").append(esc(p[i])).append("</p>");
        }
        return html(200, p[0], b.toString());
    }

    /** The service fee page, from the seed tariff. */
    static ApiReply serviceFee() {
        Seed.Tariff t = Store.get().seed().tariff;
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>车型</th><th>起步价</th><th>起步里程</th>"
                + "<th>超出每公里</th></tr>");
        for (Seed.TruckRate k : t.trucks) {
            b.append("<tr><td>").append(esc(k.name)).append("</td><td>").append(WalletApi.yuan(k.startingPrice))
                    .append("元</td><td>").append(k.baseKm).append("公里</td><td>").append(WalletApi.yuan(k.perKm))
                    .append("元</td></tr>");
        }
        b.append("</table><p>平台服务费为运费的").append(Math.round(t.platformRate * 100)).append("%，已含在报价中。</p>");
        b.append("<p>超过").append(t.longDistanceKm).append("公里按长途计价；运费按").append(WalletApi.yuan(t.roundTo))
                .append("元向上取整。</p>");
        return html(200, "服务费说明", b.toString());
    }

    /** GET customerId: the invitation. POST customerId, mobile: a new mobile accepts it (a referral). */
    static ApiReply invite(ApiRequest r) {
        Store s = Store.get();
        Customer inviter = r.customer();
        if (inviter == null) {
            return html(404, "邀请已失效", "<p>邀请人不存在</p>");
        }
        int gift = 0;
        for (Seed.CouponTemplate t : s.seed().couponTemplates) {
            if ("register".equals(t.grant)) {
                gift += t.faceValue;
            }
        }
        String head = "<p>您的好友 " + esc(inviter.nickName) + "（" + WalletApi.maskMobile(inviter.mobile)
                + "）邀请您使用汽车托运，注册即得" + WalletApi.yuan(gift) + "元优惠券。</p>";
        if (r.has("mobile")) {
            String mobile = r.str("mobile");
            String msg;
            if (!CustomerApi.isMobile(mobile)) {
                msg = "请输入正确的手机号";
            } else if (s.customerByMobile(mobile) != null) {
                msg = "该手机号已注册";
            } else if (s.referrals(inviter.id).stream().anyMatch(f -> f.friendMobile.equals(mobile))) {
                msg = "您已接受过该邀请";
            } else {
                s.addReferral(inviter.id, mobile);
                msg = "已接受邀请，请下载App并用该手机号登录";
            }
            return html(200, "好友邀请", head + "<p>" + esc(msg) + "</p>");
        }
        return html(200, "好友邀请", head + "<form method=\"post\" action=\"/share/invite\">"
                + "<input type=\"hidden\" name=\"customerId\" value=\"" + inviter.id + "\">"
                + "<input name=\"mobile\" placeholder=\"手机号\"><button type=\"submit\">接受邀请</button></form>");
    }

    /** orderId: the order a friend is asked to pay. */
    static ApiReply payForOthers(ApiRequest r) {
        Store s = Store.get();
        Order o = s.order(r.intParam("orderId", 0));
        if (o == null) {
            return html(404, "订单不存在", "<p>订单不存在或已取消</p>");
        }
        Seed.City from = s.city(o.startCityId);
        Seed.City to = s.city(o.endCityId);
        Customer c = s.customer(o.customerId);
        return html(200, "好友代付", "<p>" + esc(c == null ? "" : c.nickName) + " 请您帮忙支付托运运费</p>"
                + "<p>订单号：" + esc(o.orderNo) + "</p>"
                + "<p>路线：" + esc(from == null ? o.startCityId : from.name) + " → " + esc(to == null ? o.endCityId : to.name)
                + "</p><p>运费：" + WalletApi.yuan(o.freight) + "元</p>");
    }
}
