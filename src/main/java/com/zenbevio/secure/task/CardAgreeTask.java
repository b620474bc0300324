package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONObject;

import java.util.Map;

/**
 * First step of changing the phone number the bank holds for a card: startTask(newMobile) has the
 * server send an SMS code to the new number; the answer's no_agree names the change for
 * MobileModifyTask.
 */
public abstract class CardAgreeTask extends ServerTask {

    static final String PATH = "/paysdk/phoneSms";

    protected final PayOrder2 payOrder;
    private final BankCard card;

    public CardAgreeTask(Context context, PayOrder2 payOrder, BankCard card) {
        super(context, null);
        this.payOrder = payOrder;
        this.card = card;
    }

    public void startTask(String... args) {
        Map<String, String> fields = requestFields(payOrder.getPayRequest());
        BasicInfoTask.putCard(fields, card);
        fields.put("new_mob", BaseSignTask.arg(args, 0));
        post(PATH, payOrder.getPayRequest().isTestMode, fields);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onSuccess(answer);
        } else {
            onFailure(answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onSuccess(JSONObject answer);

    public abstract void onFailure(String code, String message);
}
