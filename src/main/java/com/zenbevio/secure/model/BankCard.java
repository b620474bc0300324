package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card: a bound card from the card query, or the card typed into a form. cardType "0" is a
 * debit card, any other value a credit card.
 */
public class BankCard implements Parcelable {

    public String cardId;
    public String cardNo;
    public String cardType;
    public String bankCode;
    public String bankName;
    public String agreeNo;
    public String signNo;
    public String token;
    /** The phone number the bank holds for the card. */
    public String mobile;
    /** The card holder's name. */
    public String acctName;
    /** The holder's ID number. */
    public String idNo;
    public String idValidDate;
    public String cvv;
    /** Expiry as YYMM. */
    public String validDate;
    public String name_trader;

    public BankCard() {
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardTypeName() {
        return "0".equals(cardType) ? "借记卡" : "信用卡";
    }

    /** Takes the bank, the card type and the holder's name and ID from a matched bank entry. */
    public void setBankItem(BankItem item) {
        bankCode = item.bankCode;
        bankName = item.bankName;
        cardType = item.cardType;
        if (item.acctName != null) {
            acctName = item.acctName;
        }
        if (item.idNo != null) {
            idNo = item.idNo;
        }
    }

    protected BankCard(Parcel in) {
        cardId = in.readString();
        cardNo = in.readString();
        cardType = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        agreeNo = in.readString();
        signNo = in.readString();
        token = in.readString();
        mobile = in.readString();
        acctName = in.readString();
        idNo = in.readString();
        idValidDate = in.readString();
        cvv = in.readString();
        validDate = in.readString();
        name_trader = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(cardNo);
        dest.writeString(cardType);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(agreeNo);
        dest.writeString(signNo);
        dest.writeString(token);
        dest.writeString(mobile);
        dest.writeString(acctName);
        dest.writeString(idNo);
        dest.writeString(idValidDate);
        dest.writeString(cvv);
        dest.writeString(validDate);
        dest.writeString(name_trader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel source) {
            return new BankCard(source);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
