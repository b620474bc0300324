/*
 * Queries the card-BIN service and sorts its answer into three outcomes. start records the prefix
 * in queryNo and posts it with flag_query. onAnswer passes the answer through handleResult to
 * handleResponse, both of which subclasses may override. A "0000" answer becomes a list of
 * BankItem for onSuccess, the network-error code LE1001 leads to onCancel, and any other code
 * leads to onFailure. cancel sets the shared cancelled flag, so an answer that arrives later is
 * dropped.
 */
package com.zenbevio.secure.task;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the banks a card number belongs to by its first digits (the BIN). start(prefix, flag);
 * a reply that did not arrive (network) ends in onCancel.
 */
public abstract class SignTask extends ServerTask {

    static final String PATH = "/paysdk/cardBin";

    public PayOrder2 payOrder;
    /** The card-number prefix asked for. */
    public String queryNo;

    public SignTask(Context context, PayOrder2 payOrder, String runningText) {
        super(context, runningText);
        this.payOrder = payOrder;
    }

    public SignTask(Context context, PayOrder2 payOrder, int what) {
        this(context, payOrder, (String) null);
    }

    public void start(String... args) {
        // args must hold at least one value. queryNo is stored so that onSuccess can report the
        // prefix alongside the banks found.
        queryNo = args[0];
        java.util.Map<String, String> fields = requestFields(payOrder.getPayRequest());
        fields.put("card_no", args[0]);
        // Without a second argument, flag_query is null and is therefore left out of the form.
        fields.put("flag_query", args.length > 1 ? args[1] : null);
        post(PATH, payOrder.getPayRequest().isTestMode, fields);
    }

    /** Stops the lookup: no callback follows. */
    public void cancel(boolean interrupt) {
        // Only the callback is suppressed. A request already in flight still runs to its end.
        cancelled = true;
    }

    public boolean isAborted() {
        return cancelled;
    }

    @Override
    final void onAnswer(JSONObject answer) {
        handleResult(answer);
    }

    /**
     * When called from onAnswer, result is always the JSONObject answer; the cast fails for any
     * other type.
     */
    protected void handleResult(Object result) {
        handleResponse((JSONObject) result);
    }

    protected void handleResponse(JSONObject answer) {
        String code = answer.optString("ret_code");
        if (isOk(answer)) {
            List<BankItem> banks = new ArrayList<>();
            JSONArray list = answer.optJSONArray("banks");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    banks.add(parseBank(list.optJSONObject(i)));
                }
            }
            onSuccess(banks, answer.optBoolean("sign_flag"), queryNo);
        } else if (NETWORK_ERROR.equals(code)) {
            onCancel();
        } else {
            onFailure(answer, code, answer.optString("ret_msg"));
        }
    }

    static BankItem parseBank(JSONObject item) {
        BankItem bank = new BankItem();
        bank.bankCode = item.optString("bank_code", null);
        bank.bankName = item.optString("bank_name", null);
        // bank_title falls back to bank_name, which may itself be null.
        bank.bankTitle = item.optString("bank_title", bank.bankName);
        bank.bankPara = item.optString("bank_para", null);
        bank.cardType = item.optString("card_type", null);
        bank.cardLength = item.optString("card_length", null);
        bank.idTypes = BasicInfoTask.toMap(item.optJSONObject("idtype_list"));
        return bank;
    }

    public abstract void onSuccess(List bankList, boolean signed, String queryNo);

    /** Shows the server's message. */
    public void onFailure(JSONObject answer, String code, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public abstract void onCancel();
}
