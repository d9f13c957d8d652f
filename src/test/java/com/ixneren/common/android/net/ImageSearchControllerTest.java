/*
 * Drives ImageSearchController through one successful search and two failing ones. setSearchUrl
 * fetches a page asynchronously and, once the text is held, loads "javascript:parseResponse()"
 * into the WebView; the image list comes back through setImages, and every outcome reaches the
 * callback as a status plus results. Each callback appends to statuses and results together, so
 * index i is the i-th report.
 */
package com.ixneren.common.android.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchControllerTest {
  private final List<SearchStatus> statuses = new ArrayList<SearchStatus>();
  private final List<ImageResults> results = new ArrayList<ImageResults>();

  @Test
  public void searchFetchesThePageAndHandsBackItsImages() throws Exception {
    WebView webView = new WebView(RuntimeEnvironment.getApplication());
    ImageSearchController controller = new ImageSearchController(webView, (status, images) -> {
      statuses.add(status);
      results.add(images);
    });
    // The constructor installs its own WebClient on the WebView.
    assertTrue(shadowOf(webView).getWebViewClient() instanceof ImageSearchController.WebClient);

    controller.setSearchUrl("http://config.example/ads/ads_v5.cfg");
    // The JavaScript call is loaded only after the fetched text is stored, so getResponseData is
    // ready once it appears.
    waitFor(() -> "javascript:parseResponse()".equals(shadowOf(webView).getLastLoadedUrl()));
    assertTrue(controller.getResponseData().contains("\"offers\""));

    // Lines pair as image URL then thumbnail URL, and the encoded thumbnail is decoded; the fifth
    // line has no partner, so five lines give two items.
    controller.setImages("http://a.example/i.png\nhttp%3A%2F%2Fa.example%2Ft.png\n"
        + "https://b.example\nthumb\nodd");
    assertEquals(SearchStatus.SUCCESS, statuses.get(0));
    List<ImageResult> items = results.get(0).items;
    assertEquals(2, items.size());
    assertEquals("a.example", items.get(0).host);
    assertEquals("http://a.example/t.png", items.get(0).thumbnailUrl);
    assertEquals("b.example", items.get(1).host);

    // A .invalid host never resolves, which is reported as NETWORK_ERROR.
    controller.setSearchUrl("http://unreachable.invalid/search");
    waitFor(() -> statuses.size() == 2);
    assertEquals(SearchStatus.NETWORK_ERROR, statuses.get(1));

    // A reachable host with a missing page is REQUEST_FAILED, kept apart from network errors.
    controller.setSearchUrl("http://config.example/no-such-page");
    waitFor(() -> statuses.size() == 3);
    assertEquals(SearchStatus.REQUEST_FAILED, statuses.get(2));
  }

  /**
   * Unlike SvcHelper's waitFor, this idles the main looper on each pass so work posted there runs.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
  }
}
