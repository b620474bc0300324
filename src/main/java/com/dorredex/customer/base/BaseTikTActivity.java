/*
 * Runs init() right after each setContentView(int), so with a nonzero layoutId() it follows the
 * layout set in onCreate.
 */
package com.dorredex.customer.base;

public abstract class BaseTikTActivity extends MostBasicTikTActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

}
