package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a payment step: a JSON object with ret_code and ret_msg, plus whatever else the
 * server sent (result_pay, no_order, ...). The text form may use single quotes, as the literal
 * results in this SDK do; toJson gives standard JSON with every key kept.
 */
public class PayResult implements Parcelable {

    private final JSONObject json;

    public PayResult(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a result: " + json, e);
        }
    }

    public PayResult(JSONObject json) {
        this.json = json;
    }

    /** The result for a request field that is missing or wrong. */
    public static PayResult invalidParam(String name) {
        return new PayResult("{'ret_code':'1004','ret_msg':'商户请求参数校验错误[" + name + "]'}");
    }

    public String getRetCode() {
        return json.optString("ret_code");
    }

    public String getRetMsg() {
        return json.optString("ret_msg");
    }

    public String toJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source.readString());
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
