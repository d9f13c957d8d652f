/*
 * Callback receiving either the OAuth access token or an error description.
 */
package com.ixneren.common.android.instagram;

public interface AuthListener 
{
  void onComplete(String accessToken);

  void onError(String error);
}
