/*
 * Tests of the dialog that asks whether to see more apps. "Show" starts OfferWallActivity, sends
 * SeeMoreApps/Clicked/Yes and finishes. "Not now" and the back key both finish without starting
 * anything, and each sends its own label.
 */
package com.ixneren.ads.lib;

import static com.ixneren.ads.lib.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsDialogActivityTest {

  private static MoreAppsDialogActivity show() {
    return Robolectric.buildActivity(MoreAppsDialogActivity.class).setup().get();
  }

  @Test
  public void showOpensOfferWall() {
    MoreAppsDialogActivity activity = show();
    activity.findViewById(AdsResourceIds.show).performClick();
    assertEquals(OfferWallActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(1, gaEvents("SeeMoreApps", "Clicked", "Yes"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void notNowAndBackClose() {
    MoreAppsDialogActivity activity = show();
    activity.findViewById(AdsResourceIds.notNow).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());

    // A second activity is used because the first one is already finishing. Both events are
    // counted once at the end.
    activity = show();
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(1, gaEvents("SeeMoreApps", "Clicked", "NotNow"));
    assertEquals(1, gaEvents("SeeMoreApps", "Clicked", "Back"));
  }
}
