package com.zenbevio.secure.task;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Signs (binds) a card at the payment server. start(smsCode, mobile, validDate, cvv2, userNo):
 * without a code the server sends one to the mobile; with it the card is bound and the answer
 * carries no_agree and the partner's signature. The holder and card come from the bank entry, else
 * from the request.
 */
public abstract class BaseSignTask extends ServerTask {

    static final String PATH = "/paysdk/signCard";

    /** The session the signing belongs to. */
    public PayOrder2 resultCallback;
    private final BankItem bank;

    public BaseSignTask(Context context, PayOrder2 payOrder, String runningText, BankItem bank) {
        super(context, runningText);
        this.resultCallback = payOrder;
        this.bank = bank;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(resultCallback.getPayRequest());
        if (bank != null) {
            putIfSet(fields, "acct_name", bank.acctName);
            putIfSet(fields, "id_no", bank.idNo);
            putIfSet(fields, "card_no", bank.bankNo);
            putIfSet(fields, "id_type", bank.idType);
            putIfSet(fields, "bank_code", bank.bankCode);
            putIfSet(fields, "card_type", bank.cardType);
        }
        putIfSet(fields, "verify_code", arg(args, 0));
        putIfSet(fields, "bind_mob", arg(args, 1));
        putIfSet(fields, "vali_date", arg(args, 2));
        putIfSet(fields, "cvv2", arg(args, 3));
        putIfSet(fields, "oid_userno", arg(args, 4));
        post(PATH, resultCallback.getPayRequest().isTestMode, fields);
    }

    /** The signing's answer becomes the session's pay result. */
    protected void setSignResult(JSONObject response) {
        JSONObject o = new JSONObject();
        // partner_sign_type becomes sign_type and partner_sign becomes sign. Missing fields
        // become empty strings.
        try {
            o.put("ret_code", response.optString("ret_code", ""));
            o.put("ret_msg", response.optString("ret_msg", ""));
            o.put("sign_type", response.optString("partner_sign_type", ""));
            o.put("sign", response.optString("partner_sign", ""));
            o.put("oid_partner", response.optString("oid_partner", ""));
            o.put("user_id", response.optString("user_id", ""));
            o.put("result_sign", response.optString("result_sign", ""));
            o.put("no_agree", response.optString("no_agree", ""));
        } catch (JSONException e) {
            // If a put fails, the fields already added are kept and the result is still set.
            e.printStackTrace();
        }
        this.resultCallback.setPayResult(new PayResult(o.toString()));
    }

    static void putIfSet(Map<String, String> fields, String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    static String arg(String[] args, int index) {
        return args != null && args.length > index ? args[index] : null;
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onSuccess(answer);
        } else {
            onError(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    /** The code was sent, or the card is bound. */
    public abstract void onSuccess(JSONObject answer);

    /** A failure answer; unless overridden its message is shown. */
    public void onError(JSONObject answer, String code, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Which help icons the form shows (binary_help). */
    public void onBinaryHelp(JSONObject answer) {
    }

    /** The signing was cancelled. */
    public void onCancel() {
    }
}
