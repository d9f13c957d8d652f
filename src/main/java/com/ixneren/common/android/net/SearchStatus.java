/*
 * Outcomes passed to SearchListener when an image search ends.
 */
package com.ixneren.common.android.net;

public enum SearchStatus {
  SUCCESS,
  NETWORK_ERROR,
  REQUEST_FAILED,
  REQUEST_INTERRUPTED
}
