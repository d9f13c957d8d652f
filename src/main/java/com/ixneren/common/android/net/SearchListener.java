package com.ixneren.common.android.net;

public interface SearchListener {
  /** Told on the UI thread; results are null unless the status is SUCCESS. */
  void onSearchFinished(SearchStatus status, ImageResults results);
}
