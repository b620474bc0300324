// Stand-in for the app's backend server (not part of the app): a customer account as the stand-in stores it.
package backend;

/** One customer account. Fields are read and written under the Store lock. */
public class Customer {
    public int id;
    public String mobile = "";
    public String nickName = "";
    public String headPhoto = "";
    /** md5(password + appSecret), as the app sends it; empty until a password is set. */
    public String passwordMd5 = "";
    public String token = "";
    /** Pays the freight on delivery ("VIP"); login answers it as isCarriageForward. */
    public boolean carriageForward;
    public String registrationId = "";
    public String alias = "";
    public String tag = "";
    public String osType = "";
    public String osVersions = "";
    public String deviceType = "";
    public String udid = "";
    public long createdAt;
    public long lastLoginAt;
    /** Answer to the pop-voucher question (1..6); 0 while unanswered. */
    public int voucherAnswer;
    /** Wallet (cents): spendable balance, deposits frozen for orders, freight paid so far. */
    public int balance;
    public int frozen;
    public int spent;
    /** Points (积分) held. */
    public int points;
    /** md5(pay password + appSecret), as the app sends it; empty until set. */
    public String payPasswordMd5 = "";
    /** Alipay payout account and its real name; empty until bound. */
    public String alipayAccount = "";
    public String alipayName = "";
    /** When the ID check (mobile + SMS code) last passed, ms; 0 = not checked or used up. */
    public long idCheckedAt;
}
