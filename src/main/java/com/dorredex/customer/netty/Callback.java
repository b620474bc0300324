/*
 * Receives the outcome of an operation as an error code, a message and a typed result.
 */
package com.dorredex.customer.netty;

public interface Callback<T> {
  void onEvent(int err, String message, T result);
}
