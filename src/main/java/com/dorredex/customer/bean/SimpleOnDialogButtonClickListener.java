/*
 * Gives empty bodies for tipDialogSure, tipDialogConfirm and tipDialogCancel, so a subclass need
 * override only the callbacks it uses.
 */
package com.dorredex.customer.bean;

public class SimpleOnDialogButtonClickListener implements OnDialogButtonClickListener {
    @Override
    public void tipDialogSure() {

    }

    @Override
    public void tipDialogConfirm() {

    }

    @Override
    public void tipDialogCancel() {

    }
}
