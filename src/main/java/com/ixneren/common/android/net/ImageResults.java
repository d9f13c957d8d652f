package com.ixneren.common.android.net;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The images found by one search, in page order.
 */
final class ImageResults {
  final List<ImageResult> items = new ArrayList<ImageResult>();

  /**
   * Undoes the search page's escape(encodeURIComponent(url)): two rounds of percent-decoding.
   */
  static String decode(String escapedEncoded) {
    return Uri.decode(Uri.decode(escapedEncoded));
  }
}
