/*
 * Tests of the install-referrer receiver. A referrer built by the library's own
 * buildTrackingReferrer leads to a Referrer event tagged utm_source=IxnerenAds_v5, an
 * ApplicationInstall hit, a Convertion hit naming the promoted game, and an Offer/Installed hit
 * whose value is the ad position. Any other referrer, or none at all, only produces
 * ApplicationInstall.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxnerenAdsInstallReceiverTest {

  private static void receive(String referrer) {
    Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
    new IxnerenAdsInstallReceiver().onReceive(app(), intent);
  }

  @Test
  public void installFromOwnAdReportsCampaignAndConversion() {
    // buildTrackingReferrer returns text that starts with "&referrer=", ready to append to a
    // market URL. Removing that prefix leaves the raw value the store puts in the extra, and
    // position 3 comes back as the hit value "3".
    receive(AdsLoader.buildTrackingReferrer("Offer", "com.example.game", 3).substring("&referrer=".length()));
    assertTrue(logs("EventReporter").stream().anyMatch(m -> m.startsWith("event Referrer {")
        && m.contains("utm_source=IxnerenAds_v5")));
    assertEquals(1, gaEvents("ApplicationInstall", PKG, "US"));
    assertEquals(1, gaEvents("Convertion", "com.example.game", PKG));
    assertTrue(logs("GoogleAnalytics").stream().anyMatch(m -> hitField(m, "category", "Offer")
        && hitField(m, "action", "Installed") && hitField(m, "label", PKG) && hitField(m, "value", "3")));
  }

  @Test
  public void otherReferrersReportOnlyTheInstall() {
    receive("utm_source=google&utm_medium=cpc&utm_campaign=Offer");
    // A missing referrer still counts as an install, which is why the two calls give two
    // ApplicationInstall events.
    receive(null);
    assertEquals(2, gaEvents("ApplicationInstall", PKG, null));
    assertEquals(0, gaEvents("Convertion", "cpc", null));
    assertEquals(0, gaEvents("Offer", "Installed", null));
  }
}
