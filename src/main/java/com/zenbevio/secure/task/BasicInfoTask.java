/*
 * Loads what the payment server knows about the paying user and turns the JSON answer into a
 * BasicInfo. start posts the request's common fields to PATH, and ServerTask delivers the answer
 * to onAnswer on the main thread. A "0000" answer is parsed and passed to onBasicInfoLoaded; any
 * other answer passes its ret_code and ret_msg to onFailure. The static helpers parseCard, toMap
 * and putCard are also used by other tasks in the package, to read cards and string maps from
 * answers and to write a card back as form fields.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Asks the payment server what it knows of the paying user: session token, verify type, bound
 * cards (with the default agreement) and the banks' form flags.
 */
public abstract class BasicInfoTask extends ServerTask {

    static final String PATH = "/paysdk/cards";

    protected final PayRequest payRequest;

    public BasicInfoTask(Context context, PayRequest payRequest, String runningText) {
        super(context, runningText);
        this.payRequest = payRequest;
    }

    /**
     * The arguments are ignored, and the request carries only the fields requestFields copies from
     * payRequest. payRequest must not be null, because its isTestMode is read directly.
     */
    public void start(String... args) {
        post(PATH, payRequest.isTestMode, requestFields(payRequest));
    }

    @Override
    final void onAnswer(JSONObject answer) {
        // onAnswer is final, so subclasses see only the two outcomes and cannot change how success
        // is decided.
        if (isOk(answer)) {
            onBasicInfoLoaded(parseBasicInfo(answer));
        } else {
            onFailure(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onBasicInfoLoaded(BasicInfo info);

    public abstract void onFailure(JSONObject answer, String code, String message);

    /**
     * Absent string fields become null rather than empty, because optString is given a null
     * fallback, so callers can tell a missing value from a blank one. cards is never null: it is
     * an empty list when the answer has no cards array.
     */
    static BasicInfo parseBasicInfo(JSONObject answer) {
        BasicInfo info = new BasicInfo();
        info.token = answer.optString("token", null);
        info.verifyType = answer.optString("verify_type", null);
        info.agreeNo = answer.optString("agree_no", null);
        info.traderName = answer.optString("name_trader", null);
        info.servicePhone = answer.optString("service_phone", null);
        info.mobile = answer.optString("mobile", null);
        info.signFlag = answer.optString("sign_flag", null);
        info.cellMode = answer.optString("cell_mode", null);
        info.cards = new ArrayList<>();
        JSONArray cards = answer.optJSONArray("cards");
        if (cards != null) {
            for (int i = 0; i < cards.length(); i++) {
                JSONObject item = cards.optJSONObject(i);
                BankCard card = parseCard(item);
                info.cards.add(card);
                // When several cards are flagged default, the last one wins. When none is flagged,
                // defaultCard stays null.
                if (item.optBoolean("default")) {
                    info.defaultCard = card;
                }
            }
        }
        // Neither map is ever null, because toMap returns an empty map for an absent object.
        info.bankMasks = toMap(answer.optJSONObject("bank_masks"));
        info.addPayParams = toMap(answer.optJSONObject("add_pay_params"));
        return info;
    }

    static BankCard parseCard(JSONObject item) {
        BankCard card = new BankCard();
        card.cardId = item.optString("card_id", null);
        card.cardNo = item.optString("card_no", null);
        card.cardType = item.optString("card_type", null);
        card.bankCode = item.optString("bank_code", null);
        card.bankName = item.optString("bank_name", null);
        card.agreeNo = item.optString("agree_no", null);
        card.signNo = item.optString("sign_no", null);
        card.mobile = item.optString("bind_mob", null);
        card.acctName = item.optString("acct_name", null);
        card.idNo = item.optString("id_no", null);
        card.validDate = item.optString("vali_date", null);
        return card;
    }

    /**
     * Copies each key of the object as a string. For example, {"a":1} gives a map where a is "1".
     */
    static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    /**
     * Writes a card's fields under the names the server uses, and a null card adds nothing. Null
     * values are still put into the map, but ServerTask.request skips them when it builds the
     * form, so unset card fields are not sent.
     */
    static void putCard(Map<String, String> fields, BankCard card) {
        if (card == null) {
            return;
        }
        fields.put("card_id", card.cardId);
        fields.put("card_no", card.cardNo);
        fields.put("card_type", card.cardType);
        fields.put("bank_code", card.bankCode);
        fields.put("agree_no", card.agreeNo);
        fields.put("sign_no", card.signNo);
        fields.put("bind_mob", card.mobile);
        fields.put("acct_name", card.acctName);
        fields.put("id_no", card.idNo);
        fields.put("id_valid_date", card.idValidDate);
        fields.put("cvv2", card.cvv);
        fields.put("vali_date", card.validDate);
    }
}
