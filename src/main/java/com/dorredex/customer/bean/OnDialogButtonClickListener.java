/*
 * Callback interface with three no-argument methods, all of which an implementer must define.
 */
package com.dorredex.customer.bean;

public interface OnDialogButtonClickListener {

    /**
     * 点击确定
     */
    void tipDialogConfirm();

    /**
     * 点击取消
     */
    void tipDialogCancel();

    void tipDialogSure();
}
