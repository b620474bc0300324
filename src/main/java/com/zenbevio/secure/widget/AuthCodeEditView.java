package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The SMS code input: digits only, six at most. Once six digits are typed the listener is told.
 */
public class AuthCodeEditView extends android.widget.EditText {

    /** Told when the code is complete. */
    public interface OnCodeInputListener {
        void onCodeComplete();
    }

    static final int CODE_LENGTH = 6;

    private OnCodeInputListener listener;
    /** The server's input mode for the code; kept for the user's session. */
    private String cellMode;

    public AuthCodeEditView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCodeComplete();
                }
            }
        });
    }

    public void setAuthCodeCompleteListener(OnCodeInputListener listener) {
        this.listener = listener;
    }

    /** Whether the code was sent without the user asking (the hint then says so). */
    public void setIsAutoGetAuthCode(boolean autoGetAuthCode) {
        setHint(autoGetAuthCode ? "请输入短信验证码" : "请先获取短信验证码");
    }

    public void setCellMode(String cellMode) {
        this.cellMode = cellMode;
    }

    /** The card and amount the code confirms, read out with the input. */
    public void setPayInfo(String cardNo, String amount) {
        setContentDescription(cardNo + " " + amount);
    }
}
