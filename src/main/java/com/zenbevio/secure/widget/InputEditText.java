package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Base of the card form's inputs: it reports each edit to the page that hosts it (the proxy), which
 * refreshes its buttons (page message 1), and gives the typed text without spaces.
 */
public class InputEditText extends EditText {

    protected BasePage proxy;

    public InputEditText(Context context) {
        super(context);
        setSingleLine(true);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (proxy != null) {
                    onEdited(s);
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The text as typed, without spaces. */
    public String getInputText() {
        return getText().toString().replace(" ", "");
    }

    /** Tells the page of an edit; the page refreshes its pay button. */
    protected void onEdited(Editable s) {
        proxy.onPageChanged(1);
    }
}
