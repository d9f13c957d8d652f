package com.ixneren.common.android.net;

/**
 * One found image: its thumbnail, the full image and the host that serves it.
 */
final class ImageResult {
  final String thumbnailUrl;
  final String imageUrl;
  final String host;

  ImageResult(String thumbnailUrl, String imageUrl, String host) {
    this.thumbnailUrl = thumbnailUrl;
    this.imageUrl = imageUrl;
    this.host = host;
  }
}
