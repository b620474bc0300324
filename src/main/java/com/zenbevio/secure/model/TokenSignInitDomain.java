package com.zenbevio.secure.model;

/**
 * The start of a token payment, as the server answers it: the card the token pays with.
 */
public class TokenSignInitDomain {

    BankCard payCard;

    public TokenSignInitDomain(BankCard payCard) {
        this.payCard = payCard;
    }

    public BankCard getPayCard() {
        return payCard;
    }
}
