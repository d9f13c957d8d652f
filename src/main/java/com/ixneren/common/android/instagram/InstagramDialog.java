/*
 * Shows an OAuth login page in a WebView inside a dialog and reports the outcome to an
 * AuthListener. onCreate builds a title bar and the WebView, loads authUrl, sizes the dialog by
 * orientation and clears cookies. The nested client watches each navigation: a URL starting with
 * InstagramConfig.redirectUrl ends the flow, passing the text after the first '=' as the token,
 * while a load error passes its description; either way the dialog dismisses itself. A progress
 * dialog is shown while pages load, and the title bar takes each loaded page's title.
 */
package com.ixneren.common.android.instagram;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InstagramDialog extends Dialog {

  /**
   * Width then height in density-independent pixels, converted to pixels in onCreate.
   */
  static final float[] landscapeDialogSize = new float[] { 460, 260 };
  static final float[] portraitDialogSize = new float[] { 320, 420 };
  static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

  
  private String authUrl;
  ProgressDialog progressDialog;
  WebView webView;
  TextView titleView;
  private LinearLayout container;
  AuthListener listener;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    progressDialog = new ProgressDialog(getContext());
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progressDialog.setMessage("Loading...");

    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    // Must run before addContentView, since window features cannot be requested once content is
    // added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    titleView = new TextView(getContext());
    titleView.setText("Instagram");
    titleView.setTextColor(Color.WHITE);
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    titleView.setBackgroundColor(Color.BLACK);
    titleView.setPadding(6, 4, 4, 4);
    container.addView(titleView);

    webView = new WebView(getContext());

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setWebViewClient(new OAuthWebViewClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    // Loading starts before the view is attached; page events arrive through OAuthWebViewClient.
    webView.loadUrl(authUrl);
      
    webView.setLayoutParams(matchParentParams);
    container.addView(webView);
    float[] dimensions;
    
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    // A square display counts as landscape.
    if (display.getWidth() < display.getHeight()) {
      dimensions = portraitDialogSize;
    } else {
      dimensions = landscapeDialogSize;
    }

    // Adding 0.5 before the int cast rounds to nearest; at density 2.0 portrait gives
    // 320*2+0.5=640.5, cast to 640.
    float scaledWidth = 0.5f + (dimensions[0] * metrics.density);
    float scaledHeight = 0.5f + (dimensions[1] * metrics.density);
    
    addContentView(container, new FrameLayout.LayoutParams((int)scaledWidth, (int)scaledHeight));
    
    // The sync manager is created before CookieManager is used; removing all cookies means the
    // page starts without stored sessions.
    CookieSyncManager.createInstance(getContext());
    CookieManager.getInstance().removeAllCookie();
  }
  
  public InstagramDialog(Context context, String authUrl, AuthListener listener) {
    super(context);
    this.authUrl = authUrl;
    this.listener = listener;
  }
  
  static class OAuthWebViewClient extends WebViewClient {

    final InstagramDialog dialog;

    OAuthWebViewClient(InstagramDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

      if (url.startsWith(InstagramConfig.redirectUrl)) {
        // Everything between the first and second '=' becomes the token; for "cb#access_token=abc"
        // that is "abc".
        String[] parts = url.split("=");
        dialog.listener.onComplete(parts[1]);
        dialog.dismiss();
        // Returning true stops the WebView from loading the redirect target itself.
        return true;
      }
      return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
        String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      dialog.listener.onError(description);
      dialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      
      // The progress dialog is shown only while this dialog is on screen.
      if (dialog.isShowing()) {
        dialog.progressDialog.show();
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      
      String title = dialog.webView.getTitle();
      // Null or empty titles leave the previous title in place.
      if (title != null && title.length() > 0) {
        dialog.titleView.setText(title);
      }
      dialog.progressDialog.dismiss();
    }
  }
}
