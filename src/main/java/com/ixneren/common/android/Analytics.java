/*
 * Wraps a Google Analytics Tracker in a lazily created singleton so callers can send screen views
 * and events. The first getInstance call builds the object, keeping the application context and
 * creating the tracker from a TrackerResourceIds id. Later calls return that same object and
 * ignore the context they pass. The static send methods take any tracker, do nothing when it is
 * null, and log any Throwable raised while sending instead of letting it propagate. The instance
 * methods forward to them with the tracker created in the constructor.
 */
package com.ixneren.common.android;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixneren.tracker.res.ids.TrackerResourceIds;

public class Analytics {
  static final String TAG = Analytics.class.getSimpleName();

  private static Analytics instance;
  public static Analytics getInstance(Context context) {
    if (instance==null) {
      instance = new Analytics(context);
    }
    return instance;
  }
  
  public Tracker defaultTracker;

  public Context context;
  
  public Tracker tracker;
  
  private Analytics(final Context context) {
    // Keeping the application context rather than the one passed in stops the singleton from
    // holding a short-lived context, such as an Activity, for the life of the process.
    this.context = context.getApplicationContext();

    GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
    ga.getLogger().setLogLevel(2);    
    tracker = ga.newTracker(TrackerResourceIds.ads_tracker);
  }

  static void sendScreenView(final Tracker tracker, final String screenName) {
    if (tracker != null) {
      try {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
      } catch(Throwable t) {
        Logger.error(TAG, "GA throw exception ", t);
      }
    }
  }
  
  public static void sendEvent(final Tracker tracker, final String category, final String action, final String label, final Long value)
  {
    if (tracker != null) {
      try {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category);
        // Only the category is set unconditionally; for example, sendEvent(t, "menu", "open",
        // null, null) sends an event with an action but no label or value.
        if (action != null) {
          eventBuilder.setAction(action);
        }
        if (label != null) {
          eventBuilder.setLabel(label);
        }
        if (value != null) {
          eventBuilder.setValue(value);
        }
        tracker.send(eventBuilder.build());
      } catch(Throwable t) {
        Logger.error(TAG, "GA throw exception ", t);
      }
    }
  }
  
  public final void sendScreenView(final String screenName)
  {
    sendScreenView(tracker, screenName);
  }
  
  public final void sendEvent(final String category, final String action, final String label, final Long value){
    sendEvent(tracker, category, action, label, value);
  }
}
