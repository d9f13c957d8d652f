/*
 * Tests of the offer wall list. With two offers, the wall builds one row per offer showing the
 * title, description, free badge and icon, and it sends a Shown event for each offer plus one for
 * the wall labelled "main". A row click shows a progress dialog, opens the store with the row
 * position in the referrer and sends click events, and cancelling the dialog finishes the
 * activity. An empty offer list closes the wall without sending its Shown event.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfferWallActivityTest {

  /**
   * This helper reads the text of the TextView with the given id inside one list row.
   */
  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void wallListsOffersAndClickOpensStore() throws Exception {
    useAds("'com.example.a','com.example.b'", "", "",
        offer("com.example.a", "Alpha", true), offer("com.example.b", "Beta", false));
    OfferWallActivity activity = Robolectric.buildActivity(OfferWallActivity.class).setup().get();
    ListView list = activity.getListView();
    // Under Robolectric a ListView creates no child rows until populateItems is called, so the
    // child count would otherwise be 0.
    shadowOf(list).populateItems();
    assertEquals(2, list.getChildCount());
    View alpha = list.getChildAt(0);
    View beta = list.getChildAt(1);
    assertEquals("Alpha", text(alpha, AdsResourceIds.appTitle));
    assertEquals("About Beta", text(beta, AdsResourceIds.appDesc));
    assertEquals(View.VISIBLE, alpha.findViewById(AdsResourceIds.free).getVisibility());
    assertEquals(View.INVISIBLE, beta.findViewById(AdsResourceIds.free).getVisibility());
    ImageView image = alpha.findViewById(AdsResourceIds.appImage);
    assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    assertEquals(1, gaEvents("Offer", "Shown", "com.example.a"));
    assertEquals(1, gaEvents("Offer", "Shown", "com.example.b"));
    assertEquals(1, gaEvents("OfferWall", "Shown", "main"));

    // Position 1 is Beta, the second row. The referrer position 1 and the label "Position_1" show
    // that the position is the zero-based list index.
    shadowOf(list).performItemClick(1);
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.example.b" + AdsLoader.buildTrackingReferrer("Offer", PKG, 1),
        store.getDataString());
    assertEquals(1, gaEvents("Offer", "Clicked", "com.example.b"));
    assertEquals(1, gaEvents("Offer", "ClickedPosition", "Position_1"));
    assertEquals(1, gaEvents("OfferWall", "Clicked", "main"));

    // The activity finishes only after the cancelled dialog's queued callbacks have run on the
    // main looper.
    progress.cancel();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void emptyWallCloses() throws Exception {
    // With all three id lists empty there are no offers, and no OfferWall/Shown event of any label
    // is expected.
    useAds("", "", "");
    assertTrue(Robolectric.buildActivity(OfferWallActivity.class).setup().get().isFinishing());
    assertEquals(0, gaEvents("OfferWall", "Shown", null));
  }
}
