// Stand-in for Android-PickerView's OptionsPickerBuilder, called under its minified name a_2 (not served by any
// registry here): only the members this app calls.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.b_2;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Each setter only stores its value and returns this, so calls can be chained; a() hands the title
 * and four colors, keeping the defaults shown for any left unset, to a new b_2.
 */
public class a_2 {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int submitColor = 0xFF057DFF;
    private int cancelColor = 0xFF057DFF;
    private int titleBgColor = 0xFFF5F5F5;
    private int titleColor = 0xFF000000;

    public a_2(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setSubmitColor */
    public a_2 a(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /** setCancelColor */
    public a_2 c(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /** setTitleText */
    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** setTitleBgColor */
    public a_2 b(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /** setTitleColor */
    public a_2 d(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /** build */
    public <T> b_2<T> a() {
        return new b_2<>(context, listener, title, submitColor, cancelColor, titleBgColor, titleColor);
    }
}
