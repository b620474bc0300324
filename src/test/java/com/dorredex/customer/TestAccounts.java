package com.dorredex.customer;

import android.content.Context;

import com.dorredex.customer.base.BaseAppActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import backend.Customer;
import backend.Store;

/** A customer of the backend stand-in, signed in as LoginActivity leaves the preferences. */
public class TestAccounts {

    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    /** A fresh mobile number, so tests sharing the backend do not meet. */
    public static String newMobile() {
        return String.format("139%08d", next.incrementAndGet() % 100_000_000);
    }

    public static Customer signIn() {
        Customer c = Store.get().createCustomer(newMobile());
        Store.get().issueToken(c);
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseAppActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putString("customerId", String.valueOf(c.id))
                .putString("token", c.token)
                .putString("phone", c.mobile)
                .putString("NickName", c.nickName)
                .putString("headPhoto", c.headPhoto)
                .commit();
        return c;
    }
}
