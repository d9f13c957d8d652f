/*
 * Holds the redirect URL prefix that ends InstagramDialog's login flow.
 */
package com.ixneren.common.android.instagram;

public class InstagramConfig {
  
  @SuppressWarnings("unused")
  private static final String tag = InstagramConfig.class.getSimpleName();
  
  public static String redirectUrl = "";
  
}
