package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

import java.util.Map;

/**
 * One step of a card payment at the payment server: pay, send the SMS code, or confirm it.
 * start(userToken, signCode, smsCode, flag) sends the order's request and the card. The answer
 * leads to one callback:
 * <ul>
 * <li>"0000": paid, onPaySuccess;</li>
 * <li>"8888": an SMS code was sent, onPending with the server's message then onDismiss;</li>
 * <li>"8889": the SMS code was wrong, onCancel;</li>
 * <li>add_pay_para in the answer: the card needs more details, onNeedAdditional;</li>
 * <li>any other code: onError, which by default goes on to onPayFailure.</li>
 * </ul>
 * An answer carrying binary_help first goes to onBinaryHelp.
 */
public abstract class BaseCardTask extends ServerTask {

    static final String PATH = "/paysdk/cardPay";
    static final String SMS_SENT = "8888";
    static final String SMS_CODE_INVALID = "8889";

    public PayOrder2 payOrder;
    private final BankCard card;
    private final boolean auth;
    private final JSONObject risk;

    public BaseCardTask(Context context, PayOrder2 payOrder, BankCard card, String runningText) {
        this(context, payOrder, card, runningText, false, null);
    }

    public BaseCardTask(Context context, PayOrder2 payOrder, BankCard card, int mode) {
        this(context, payOrder, card, null, false, null);
    }

    public BaseCardTask(Context context, PayOrder2 payOrder, BankCard card, String runningText, boolean auth) {
        this(context, payOrder, card, runningText, auth, null);
    }

    public BaseCardTask(Context context, PayOrder2 payOrder, BankCard card, int mode, JSONObject risk) {
        this(context, payOrder, card, null, false, risk);
    }

    private BaseCardTask(Context context, PayOrder2 payOrder, BankCard card, String runningText, boolean auth,
            JSONObject risk) {
        super(context, runningText);
        this.payOrder = payOrder;
        this.card = card;
        this.auth = auth;
        this.risk = risk;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(payOrder.getPayRequest());
        BasicInfoTask.putCard(fields, card);
        fields.put("token", arg(args, 0));
        fields.put("sign_code", arg(args, 1));
        fields.put("verify_code", arg(args, 2));
        fields.put("flag_pay", arg(args, 3));
        fields.put("flag_auth", auth ? "1" : "0");
        if (risk != null) {
            fields.put("risk_item", risk.toString());
        }
        post(PATH, payOrder.getPayRequest().isTestMode, fields);
    }

    private static String arg(String[] args, int index) {
        return args != null && args.length > index ? args[index] : null;
    }

    @Override
    final void onAnswer(JSONObject answer) {
        String code = answer.optString("ret_code");
        String message = answer.optString("ret_msg");
        if (answer.has("binary_help")) {
            onBinaryHelp(answer);
        }
        if (OK.equals(code)) {
            onPaySuccess(new PayResult(answer));
        } else if (SMS_SENT.equals(code)) {
            onPending(message);
            onDismiss();
        } else if (SMS_CODE_INVALID.equals(code)) {
            onCancel();
        } else if (answer.optString("add_pay_para").length() > 0) {
            onNeedAdditional(answer);
        } else {
            onError(answer, code, message);
        }
    }

    /** The payment is done. */
    public abstract void onPaySuccess(PayResult result);

    /** The payment failed. */
    public abstract void onPayFailure(PayResult result, String code, String message);

    /** A message from the server on the way to the next step. */
    public abstract void onPending(String message);

    /** The card needs the details the answer's add_pay_para flags name. */
    public abstract void onNeedAdditional(JSONObject answer);

    /** The SMS code was wrong: clear it. */
    public abstract void onCancel();

    /** An SMS code was sent: go to the code step. */
    public abstract void onDismiss();

    /** A failure answer; unless overridden it fails the payment. */
    public void onError(JSONObject answer, String code, String message) {
        onPayFailure(new PayResult(answer), code, message);
    }

    /** Which help icons the form shows. */
    public void onBinaryHelp(JSONObject answer) {
    }
}
