package com.ixneren.common.android.net;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The images found by one search, in page order.
 */
public final class ImageResults {
  /**
   * Final and never null; the list stays mutable so parsed results can be appended.
   */
  public final List<ImageResult> items = new ArrayList<ImageResult>();

  /**
   * Undoes the search page's escaping of a URL (percent-encoding that leaves "/" and ":" as they
   * are, so the host can be read before decoding).
   */
  static String decode(String escaped) {
    return Uri.decode(escaped);
  }
}
