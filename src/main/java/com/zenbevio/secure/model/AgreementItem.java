package com.zenbevio.secure.model;

/**
 * An agreement the user accepts by paying: its title and the address of its text.
 */
public class AgreementItem {

    public String title;
    public String url;
}
