/*
 * Fetches an image search response over HTTP in the background and hands the outcome to its
 * ImageSearchController. doInBackground leaves its findings in the statusCode and result fields
 * and returns null; onPostExecute then reads those fields to report an error to the listener or
 * pass the body to the page. The searchCancelled flag, set by the controller, is checked before
 * the request, after it and on each line read, so a superseded search stops early and reports
 * nothing. statusCode is -1 after any exception, otherwise the HTTP code.
 */
package com.ixneren.common.android.net;

import com.ixneren.common.android.AsyncTask;
import com.ixneren.common.android.FileLogger;
import com.ixneren.common.android.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageSearchTask extends AsyncTask {
  boolean searchCancelled = false;
  final ImageSearchController controller;
  private int statusCode;
  private String result = null;
  
  ImageSearchTask(ImageSearchController controller) {
    this.controller = controller;
  }
  
  @Override
  protected final Object doInBackground(Object[] params) {
    // The cast works because SearchStarter passes a String[] itself as the varargs array.
    String[] urls = (String[])params;
    return fetchResponse(urls);
  }

  @Override
  protected final void onPostExecute(Object result) {
    controller.searchTask = null;
    if (!searchCancelled) {
        // -1 comes from a caught exception or a read failure in fetchResponse.
        if (statusCode == -1) {
          if (controller.listener != null) {
            controller.listener.onSearchFinished(SearchStatus.NETWORK_ERROR, null);
          }
        } else if (statusCode != 200) {
          if (controller.listener != null) {
            controller.listener.onSearchFinished(SearchStatus.REQUEST_FAILED, null);
          }
        } else {
          controller.responseData = this.result;
          // The body is only exposed through responseData; the page's parseResponse() is expected
          // to pull it.
          controller.webView.loadUrl("javascript:parseResponse()");
        }
    }
  }
  
  private Void fetchResponse(String... urls) {
    new StringBuilder("Running imageSearch on ").append(urls[0]);
    
    InputStream responseStream;
    
    try {
      HttpClient httpClient = new DefaultHttpClient();
      HttpGet httpGet = new HttpGet(urls[0]);
      // Pairs start at index 1: with four elements, urls[1] and urls[2] form one header and
      // urls[3] is ignored.
      for (int i = 1; i < urls.length - 1; i += 2) {
        new StringBuilder("Using header ").append(urls[i]).append(":").append(urls[i + 1]);
        httpGet.setHeader(urls[i], urls[i + 1]);
      } 
      
      if (searchCancelled) {
        return null;
      }
      
      HttpResponse response = httpClient.execute(httpGet);
      statusCode = response.getStatusLine().getStatusCode();
  
      if (statusCode != 200) {
        // The counter lives on the controller and is not reset here, so only the fifth and later
        // non-200 responses are logged.
        if (++controller.errorCount > 4) {
          FileLogger.log("Unexpected image search status code " + statusCode
                         + "(" + controller.errorCount + ") "+ urls[0]);
        }
        return null;
      }
  
      HttpEntity responseEntity = response.getEntity();
      responseStream = responseEntity.getContent();
    } catch (Exception e) {
      statusCode = -1;
      return null;
    }
    
    if (searchCancelled) { 
      return null;
    }
    
    StringBuilder responseBuilder = new StringBuilder();
    if(responseStream != null){
      String line = "";
      BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
      try {
        while((line = reader.readLine()) != null) {
          if (searchCancelled) {
            return null;
          }
          // Lines are rejoined with '\n' and no trailing newline, so "a\r\nb\r\n" becomes "a\nb".
          if (responseBuilder.length() > 0) {
            responseBuilder.append('\n');
          }
          responseBuilder.append(line);
        }
      } catch (IOException e) {
        Logger.error("ImageSearchController", "error: ", e);
        statusCode = -1;
        return null;
      } finally {
        try {
          // Closing the reader also closes the response stream.
          reader.close();
        } catch (IOException e) {
        }
      }
    }
    // result stays null on every early return; onPostExecute reads it only for status 200.
    result = responseBuilder.toString();
    return null;            
  }
}
