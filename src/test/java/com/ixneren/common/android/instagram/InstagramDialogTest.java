/*
 * Checks that InstagramDialog loads the given authorize URL, lets ordinary pages load in its
 * WebView, and on the configured redirect URL closes and passes the access_token fragment to
 * onComplete. A page load error also closes it and passes the error's description to onError. told
 * records both callbacks in order.
 */
package com.ixneren.common.android.instagram;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstagramDialogTest {
  private final List<String> told = new ArrayList<String>();

  private InstagramDialog show() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InstagramDialog dialog = new InstagramDialog(activity, "https://auth.example/authorize",
        new AuthListener() {
          @Override
          public void onComplete(String accessToken) {
            told.add("token " + accessToken);
          }

          @Override
          public void onError(String error) {
            told.add("error " + error);
          }
        });
    dialog.show();
    return dialog;
  }

  @Test
  public void redirectHandsOverTheTokenAndPageErrorsAreTold() {
    // The redirect URL is a static setting read by the dialog's client, so it must be set before
    // the page loads.
    InstagramConfig.redirectUrl = "https://app.example/done";
    InstagramDialog dialog = show();
    assertEquals("https://auth.example/authorize", shadowOf(dialog.webView).getLastLoadedUrl());
    WebViewClient client = shadowOf(dialog.webView).getWebViewClient();

    // false leaves the load to the WebView, and the dialog stays open.
    assertFalse(client.shouldOverrideUrlLoading(dialog.webView, "https://auth.example/login"));
    assertTrue(dialog.isShowing());
    // The URL begins with the redirect, so the client takes it over, passes "tok123" on and
    // dismisses.
    assertTrue(client.shouldOverrideUrlLoading(dialog.webView,
        "https://app.example/done#access_token=tok123"));
    assertFalse(dialog.isShowing());

    // A second dialog, since the first is already dismissed.
    dialog = show();
    client = shadowOf(dialog.webView).getWebViewClient();
    // Only the description, not the numeric code, reaches onError.
    client.onReceivedError(dialog.webView, -2, "host lookup failed", "https://auth.example/");
    assertFalse(dialog.isShowing());
    assertEquals(List.of("token tok123", "error host lookup failed"), told);
  }
}
