package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.AgreementItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.UiStrings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the agreements (AgreementItem) that go with paying by a card: start() with the bank's code
 * (or null), the card's key (reserved phone, card number or bank code) and whether it is a new
 * card; a new card's look-up shows the loading text. A failed look-up leaves the list as it was.
 */
public abstract class BaseBankListTask extends ServerTask {

    static final String PATH = "/paysdk/agreements";

    private final String bankId;
    private final PayOrder2 payOrder;
    private final String cardKey;
    private final boolean newCard;

    public BaseBankListTask(Context context, String bankId, PayOrder2 payOrder, String cardKey, boolean newCard) {
        super(context, newCard ? UiStrings.LOADING : null);
        this.bankId = bankId;
        this.payOrder = payOrder;
        this.cardKey = cardKey;
        this.newCard = newCard;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(payOrder.getPayRequest());
        fields.put("bank_code", bankId);
        fields.put("card_key", cardKey);
        fields.put("flag_newcard", newCard ? "1" : "0");
        post(PATH, payOrder.getPayRequest().isTestMode, fields);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (!isOk(answer)) {
            return;
        }
        List<AgreementItem> list = new ArrayList<>();
        JSONArray items = answer.optJSONArray("agreements");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                AgreementItem agreement = new AgreementItem();
                agreement.title = item.optString("title");
                agreement.url = item.optString("url");
                list.add(agreement);
            }
        }
        onListLoaded(list);
    }

    public abstract void onListLoaded(List list);
}
