/*
 * Callback through which a pay service reports a finished payment result.
 */
package com.zenbevio.secure.service;

import androidx.annotation.NonNull;

import com.zenbevio.secure.model.PayResult;

public interface PayResultListener {
    void onPayResult(@NonNull PayResult result);
}
