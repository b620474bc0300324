/*
 * Holds one recharge choice: money as text and moneyNum as an int, kept separately and never
 * synced, plus an isSelect flag exposed as property "select".
 */
package com.dorredex.customer.bean;

public class RechargeMoneyBean {
    private String money;
    private int moneyNum;
    private boolean isSelect;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
