package com.zenbevio.secure.model;

/**
 * The kinds of payment request the service reads.
 */
public class RequestBeans {

    /** A request of the token-sign flow (pay_mode "tokensign"): the merchant's token names the card. */
    public static class TokenPayRequest extends PayRequest {
    }
}
