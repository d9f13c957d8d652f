/*
 * Chooses and launches one exit ad. When AndroidUtils.shouldShowAds refuses, only the interstitial
 * fallback is tried. Otherwise a random draw against a remote ratio sends the user to AppBrain, or
 * else to an own full screen offer or offerwall taken from IncentivizedOfferReceiver's available
 * ads, or else to the interstitial. Each path records an offerwallTrafficSplit event naming where
 * the user went. The boolean result is false only when the interstitial fallback reports that it
 * could not show.
 */
package com.ixneren.ads.exit;

import android.app.Activity;
import android.content.Intent;

import com.appbrain.a.al;
import com.ixneren.ads.lib.FullScreenOfferActivity;
import com.ixneren.ads.lib.IncentivizedOfferReceiver;
import com.ixneren.ads.lib.InterstitialAdManager;
import com.ixneren.ads.lib.OfferWallActivity;
import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.RemotePrefsBase;
import com.ixneren.common.android.RemotePrefsHolder;
import com.ixneren.common.android.AnalyticsHolder;

import java.util.Random;

/**
 * Decides which ad to show when the user leaves the app: an AppBrain
 * offerwall, an own full screen offer or offerwall, or an interstitial.
 * 
 */
public class ExitAdMediator {

  private static final String TAG = ExitAdMediator.class.getSimpleName();
  /**
   * Shared by both draws; each nextInt(100) gives a value from 0 to 99.
   */
  private static Random random = new Random();

  public static boolean showExitAd(Activity activity) {
    if (!AndroidUtils.shouldShowAds(activity)) {
      return showInterstitialFallback(activity);
    }
    boolean result = true;
    RemotePrefsBase prefs = RemotePrefsHolder.current;
    // Remote value, 66 if unset. Because the test is <=, a ratio r sends r+1 of the 100 possible
    // draws to AppBrain: with 66, draws 0 to 66 are 67 of 100. A ratio of 99 or more always picks
    // AppBrain, and a negative ratio never does.
    int appbrainRatio = prefs.getInt("exit_wall_appbrain_ratio", 66);
    int appbrainRandom = random.nextInt(100);
    new StringBuilder("ExitAdMediator: Appbrain ratio at: ").append(appbrainRatio).append(" random: ")
        .append(appbrainRandom);

    if (appbrainRandom <= appbrainRatio) {
      AnalyticsHolder.tracker.trackEvent("offerwallTrafficSplit", "AppBrain");
      // This path needs al.a().b() to be true; otherwise IllegalStateException is thrown after the
      // traffic event was already tracked, and the caller gets no boolean.
      if (!al.a().b()) {
        throw new IllegalStateException("Please call AppBrain.init(context) in the onCreate of your Activity, or AppBrain.initApp() in the onCreate of your Application or Service or as the first thing in a BroadcastReceiver");
      }
      // The AppBrain path returns true without checking whether anything appeared.
      al.a().a(activity);
    } else {

      // The same <= rule applies: the default 30 gives draws 0 to 30, which is 31 of 100, a chance
      // at the full screen offer.
      int fullscreenPercent = prefs.getInt("fsToOfferwallPercent", 30);
      int fullscreenRandom = random.nextInt(100);
      boolean shown = false;
      IncentivizedOfferReceiver receiver = IncentivizedOfferReceiver.getInstance();
      new StringBuilder("ExitAdMediator: Fullscreen ratio at: ").append(fullscreenPercent).append(" random: ")
          .append(fullscreenRandom);
      // A lost draw and an empty full screen list both fall through, so the offerwall is tried
      // whenever the full screen activity was not started.
      if (fullscreenRandom <= fullscreenPercent) {
        if (receiver.ads.availableAds.hasFullScreenOffers()) {
          activity.startActivity(new Intent(activity, FullScreenOfferActivity.class));
          shown = true;
        }
      }
      if (!shown) {
        if (receiver.ads.availableAds.hasOfferWall()) {
          activity.startActivity(new Intent(activity, OfferWallActivity.class));
          shown = true;
        }
      }

      // Only when neither own activity started does the interstitial decide the result.
      if (shown) {
        AnalyticsHolder.tracker.trackEvent("offerwallTrafficSplit", "Ixneren");
      } else {
        result = showInterstitialFallback(activity);
      }
    }
    return result;
  }

  /**
   * If InterstitialAdManager reports an interstitial ready for this activity, the result is
   * whatever showInterstitial returns; otherwise it is false and a NotShown event is tracked.
   */
  private static boolean showInterstitialFallback(Activity activity) {
    boolean result;
    if (InterstitialAdManager.getInstance().isInterstitialReady(activity)) {
      AnalyticsHolder.tracker.trackEvent("offerwallTrafficSplit", "AdmobInterstitial");
      result = InterstitialAdManager.getInstance().showInterstitial(activity);

    } else {
      result = false;
      AnalyticsHolder.tracker.trackEvent("offerwallTrafficSplit", "NotShown");
    }
    return result;
  }
}
