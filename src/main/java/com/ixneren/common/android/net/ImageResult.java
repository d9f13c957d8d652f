package com.ixneren.common.android.net;

/**
 * One found image: its thumbnail, the full image and the host that serves it.
 */
public final class ImageResult {
  public final String thumbnailUrl;
  public final String imageUrl;
  public final String host;

  /**
   * Fields are final and set only from this package.
   */
  ImageResult(String thumbnailUrl, String imageUrl, String host) {
    this.thumbnailUrl = thumbnailUrl;
    this.imageUrl = imageUrl;
    this.host = host;
  }
}
