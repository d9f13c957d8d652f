/*
 * Tests of the incentivized download screen and of the receiver that reports installs of the
 * offered app. The screen shows an offer from the incentivized id list, sends analytics events for
 * Shown and for each button, and opens the store. A download click saves the offered package in
 * the default preference "incentivized_download_offered". The receiver reads that preference, and
 * a static flag together with a per-package preference "reported_<pkg>" makes sure only one
 * Installed event is sent.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.ixneren.subs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class IncentivizedDownloadTest {
  /**
   * This is the same default preference store that the activity and the receiver write, so the
   * tests read their results from it directly.
   */
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

  private static IncentivizedDownloadActivity show() throws Exception {
    return show("'com.example.b'", "com.example.b");
  }

  /**
   * The extra "epi" carries a string resource id, here the app name, and the product text in the
   * first test is built from it ("...to get Subs").
   */
  private static IncentivizedDownloadActivity show(String incentivizedIds, String id) throws Exception {
    // The offer is created with false as its third argument, and the offer wall test shows that
    // false hides the "free" badge.
    useAds("", "", incentivizedIds, offer(id, "Beta", false));
    Intent intent = new Intent(app(), IncentivizedDownloadActivity.class).putExtra("epi", R.string.app_name);
    return Robolectric.buildActivity(IncentivizedDownloadActivity.class, intent).setup().get();
  }

  @Test
  public void downloadOpensStoreAndRemembersOffer() throws Exception {
    IncentivizedDownloadActivity activity = show();
    TextView product = activity.findViewById(AdsResourceIds.product_text);
    assertEquals("Download this free app to get Subs", product.getText().toString());
    assertEquals("Beta", ((TextView) activity.findViewById(AdsResourceIds.appTitle)).getText());
    assertEquals(View.INVISIBLE, activity.findViewById(AdsResourceIds.free).getVisibility());
    assertEquals(1, gaEvents("IncentivizedOffer", "Shown", "com.example.b"));

    activity.findViewById(AdsResourceIds.download).performClick();
    // The referrer placement here is "IncentivizedDownload", while the analytics events use the
    // category "IncentivizedOffer".
    assertEquals("market://details?id=com.example.b"
        + AdsLoader.buildTrackingReferrer("IncentivizedDownload", PKG, null),
        shadowOf(activity).getNextStartedActivity().getDataString());
    assertEquals("com.example.b", prefs.getString("incentivized_download_offered", null));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void relativeOfferIdIsRememberedAsItsPackage() throws Exception {
    // An id that starts with a dot is relative: ".chess" is stored as "com.ixneren.chess", so the
    // receiver can later match it against real package names.
    show("'.chess'", ".chess").findViewById(AdsResourceIds.download).performClick();
    assertEquals("com.ixneren.chess", prefs.getString("incentivized_download_offered", null));
  }

  @Test
  public void withoutAnOfferTheScreenCloses() throws Exception {
    // An empty incentivized list leaves no offer, so the screen closes during setup.
    assertTrue(show("", "com.example.b").isFinishing());
  }

  @Test
  public void appButtonDownloadsAndNotNowCloses() throws Exception {
    IncentivizedDownloadActivity activity = show();
    activity.findViewById(AdsResourceIds.appButton).performClick();
    assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    assertEquals(1, gaEvents("IncentivizedOffer", "DownloadClicked", "com.example.b"));

    // A new activity is needed because the first one finished after the download click.
    activity = show();
    activity.findViewById(AdsResourceIds.notNow).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(1, gaEvents("IncentivizedOffer", "NotNowClicked", "com.example.b"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void installOfOfferedAppIsReportedOnce() throws Exception {
    // The private static flag "reported" is reset by reflection so the test starts with no earlier
    // report in this process.
    Field reported = IncentivizedOfferReceiver.class.getDeclaredField("reported");
    reported.setAccessible(true);
    reported.set(null, false);
    // Before its loading thread has finished, the receiver ignores installs.
    awaitStartup();
    // With offeredIds cleared, this install of com.example.b must not be reported, and the final
    // count of one Installed event depends on that.
    IncentivizedOfferReceiver.getInstance().offeredIds = null;
    IncentivizedOfferReceiver.getInstance().onReceive(app(),
        new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.b")));
    // The stored list is comma-separated, and init reloads it on its loading thread, which
    // awaitStartup waits for.
    prefs.edit().putString("incentivized_download_offered", "com.example.a,com.example.b").commit();
    IncentivizedOfferReceiver.init(app());
    awaitStartup();
    // Install c is not in the list, so it is ignored. The first b is reported and sets both the
    // flag and "reported_com.example.b". The second b arrives with the flag cleared, so only the
    // stored preference can stop a second report.
    for (String pkg : new String[] {"com.example.c", "com.example.b", "com.example.b"}) {
      Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
      IncentivizedOfferReceiver.getInstance().onReceive(app(), added);
      // In a new process (static flag cleared) the stored pref still prevents a second report.
      reported.set(null, false);
    }
    assertEquals(1, gaEvents("IncentivizedOffer", "Installed", null));
    assertEquals(1, gaEvents("IncentivizedOffer", "Installed", "com.example.b"));
    assertTrue(prefs.getBoolean("reported_com.example.b", false));
  }
}
