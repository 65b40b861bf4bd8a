package com.ll.avatar.ui;

/**
 * Binding variable ids of this library's layouts; each keeps the value the app's BR gives it.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 6;
}
