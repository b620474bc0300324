package com.zenbevio.secure.task;

/**
 * Answer codes of the payment server that the SDK acts on.
 */
public enum ErrorCode {

    /** The card's bank or card type is not supported. */
    NOT_SUPPORT_BANKCARD("3005");

    public final String code;

    ErrorCode(String code) {
        this.code = code;
    }
}
