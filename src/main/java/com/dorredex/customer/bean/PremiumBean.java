package com.dorredex.customer.bean;

/**
 * One insurance tier tile: its name (sum), its price in cents and whether it is picked.
 */
public class PremiumBean {

    private boolean select;
    private int price;
    private String sum;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
