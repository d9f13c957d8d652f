/*
 * Bridges page JavaScript and a native HTTP fetch for image searches. Script calls setSearchUrl
 * with a newline-separated URL and header pairs; any running ImageSearchTask is flagged cancelled
 * and a SearchStarter is posted to the main thread to start a new one. A successful task stores
 * the body in responseData and invokes parseResponse() in the page, which can read it through
 * getResponseData and return image URLs through setImages, where they become ImageResults for the
 * SearchListener. WebClient tracks pageLoaded, and errorCount counts non-200 responses across
 * tasks.
 */
package com.ixneren.common.android.net;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ImageSearchController {
  
  WebView webView;
  SearchListener listener;
  boolean pageLoaded;
  String responseData;
  ImageSearchTask searchTask;
  int errorCount;

  public ImageSearchController(WebView webView, SearchListener listener) {
    this.webView = webView;
    this.listener = listener;
    webView.setWebViewClient(new WebClient(this));
  }
  
  @JavascriptInterface
  public final void setSearchUrl(String encodedUrl) {
    // Null or empty input leaves any running search untouched.
    if (encodedUrl == null || encodedUrl.length() == 0) {
      return;
    }
    
    // Element 0 is the request URL; the rest are header name and value pairs, so
    // "u\nAccept\ntext/html" sends one Accept header.
    String[] search = encodedUrl.split("\n");

    // The old task keeps running, but its flag makes it stop early and skip reporting in
    // onPostExecute.
    if (searchTask != null) {
      searchTask.searchCancelled = true;
      searchTask = null;
    }
    // Posted to the main looper because JavascriptInterface methods are called on a WebView
    // background thread.
    new Handler(Looper.getMainLooper()).post(new SearchStarter(this, search));
  }
  
  @JavascriptInterface
  public final String getResponseData() {
    return responseData;
  }

  @JavascriptInterface
  public final void setImages(String encodedImagesProperties) {
    ImageResults results = new ImageResults();
    if (encodedImagesProperties != null) {
      String[] properties = encodedImagesProperties.split("\n"); 
      // Elements come in image URL, thumbnail URL pairs; an unpaired last element is skipped.
      for (int i = 0; i < properties.length - 1; i += 2) {
        String escapedEncodedImageUrl = properties[i];
        String escapedEncodedThumbnailUrl = properties[i + 1];

        String host = "";
        int protocolSeparatorPos = escapedEncodedImageUrl.indexOf("//");
        if (protocolSeparatorPos >= 0) {
          int firstSlashInHostPos =
              escapedEncodedImageUrl.indexOf("/", protocolSeparatorPos + 2);
          if (firstSlashInHostPos >= 0) {
            host =
                escapedEncodedImageUrl.substring(protocolSeparatorPos + 2, firstSlashInHostPos);
          } else {
            host = escapedEncodedImageUrl.substring(protocolSeparatorPos + 2);
          }
        }

        String thumbnailUrl = ImageResults.decode(escapedEncodedThumbnailUrl);
        String imageUrl = ImageResults.decode(escapedEncodedImageUrl);
        ImageResult imageResult = new ImageResult(thumbnailUrl, imageUrl, host);
        results.items.add(imageResult);
      }
    }
    // SUCCESS is reported even when the input was null or produced no items.
    if (listener != null) {
      listener.onSearchFinished(SearchStatus.SUCCESS, results);
    }
  }
  
  static class WebClient extends WebViewClient {
    final ImageSearchController controller;
    
    WebClient(ImageSearchController controller) {
      this.controller = controller;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      controller.pageLoaded = false;
      super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
      controller.pageLoaded = true;
      super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
    }
  }
}
