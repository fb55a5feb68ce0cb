/*
 * Single-method callback that receives one boolean success flag.
 */
package com.alnovia.auto.data.sdk;

public interface CompletionCallback {
  void complete(boolean success);
}
