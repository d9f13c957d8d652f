/*
 * Base class for analytics reporting. A subclass supplies the tracker id; the final methods
 * forward screens and events to EventReporter, and also to the Analytics wrapper in gaTracker when
 * gaEnabled is set. Each public method calls CapabilitiesHolder.getInstance() first and does
 * nothing unless Capabilities.hasApi10() is true. reportUnknownSources does its check at most once
 * per process, through a static flag, and at most once across launches, through a saved
 * preference. It then calls EventReporter.pause.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.ixneren.common.StringUtils;
import com.tracking.events.EventReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsTracker {

	/**
	 * Set these two together: when gaEnabled is true, trackScreen and trackEvent use gaTracker
	 * without a null check.
	 */
	public boolean gaEnabled = false;
	public Analytics gaTracker = null;
	
    /**
     * Static, so every tracker instance shares it. After the first call in a process, later calls
     * skip the check, even on a new instance.
     */
    private static boolean unknownSourcesChecked = false;

	/**
	 * EventReporter.initialize() runs on every construction, before any tracking call on the
	 * instance.
	 */
	public AnalyticsTracker() {
		EventReporter.initialize();
	}
	
    public abstract String getTrackerId();

    /**
     * Errors from start and resume are logged, not rethrown, so the GA screen view is still sent.
     * The screen name is the simple class name of the passed context.
     */
    public final void trackScreen(Context context) {
	   CapabilitiesHolder.getInstance();
       if (Capabilities.hasApi10()) {
               try {
                       EventReporter.start(context, getTrackerId());
                       EventReporter.resume();
               } catch (Throwable e) {
                       Logger.error("Analytics", "Analitics exception: " + e);
               }
               
               if (gaEnabled) {
           		Analytics.sendScreenView(gaTracker.tracker, context.getClass().getSimpleName());
           	}
       }
	}
    
    public final void reportUnknownSources(Context context) {
        CapabilitiesHolder.getInstance();
        if (Capabilities.hasApi10()) {
                try {
                    if (!unknownSourcesChecked) {
                        // Set before the work below, so the check is not retried in this process
                        // even if reading prefs or settings throws.
                        unknownSourcesChecked = true;
                        RemotePrefsBase prefs = RemotePrefsHolder.current;
                        if (prefs != null) {
                            String reportValue = prefs.prefs.getString(RemotePrefsBase.prefKey("REP_DP"), null);
                            // Only an exact "1" in the remote prefs enables the report. A missing,
                            // empty or different value skips it.
                            if (StringUtils.isNullOrEmpty(reportValue) ? false : "1".equals(reportValue)) {
                                
                                SharedPreferences analyticsPrefs = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
                                if (!analyticsPrefs.getBoolean("us", false)) {
                                    
                                    int unknownSources = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
                                    
                                    // Zero, which is also the default when the setting is absent,
                                    // is reported as "Disabled"; any other value is reported as
                                    // "Open".
                                    trackEvent("UnknownSources", unknownSources==0?"Disabled":"Open");
                                    SharedPreferences.Editor editor = analyticsPrefs.edit();
                                    editor.putBoolean("us", true);
                                    // commit writes synchronously. The stored flag stops the event
                                    // from being sent again on later launches.
                                    editor.commit();
                                }
                            }
                        }
                    }
                    // Runs on every call that reaches this point, including calls that skipped the
                    // check, unless something above threw.
                    EventReporter.pause(context);
                } catch (Throwable e) {
                        Logger.error("Analytics", "Analitics exception: " + e);
                }
        }
    }
    
    
	/**
	 * extra is either a single value, stored under "value", or alternating key/value pairs. For
	 * example, ("mode", "fast", "5") puts mode→fast in the map and drops the odd "5". GA still
	 * receives "5" as the numeric event value.
	 */
	public final void trackEvent(String category, String ... extra) {
	   CapabilitiesHolder.getInstance();
       if (Capabilities.hasApi10()) {
    	   Logger.touch();
               Map<String, String> map = null;
               if (extra.length == 1) {
                       map = new HashMap<String, String>(1);
                       map.put("value", extra[0]);
               } else {
                       // The capacity is the pair count rounded up. With no extras the map is
                       // empty but is still reported.
                       map = new HashMap<String, String>((extra.length+1)/2);
                       for (int i = 0; i < extra.length - 1; i+=2) {
                               map.put(extra[i], extra[i + 1]);
                       }
                   
               }
               

               EventReporter.trackEvent(category, map);
               
               if (gaEnabled) {
            		// GA gets a hit only for one to three extras. Zero extras, or four or more,
            		// send nothing to GA.
            		switch (extra.length) {
            		case 1:
            			Analytics.sendEvent(gaTracker.tracker, category, extra[0], null, null);
            			break;
            		case 2:
            			Analytics.sendEvent(gaTracker.tracker, category, extra[0], extra[1], null);
            			break;
            		case 3:
            			try {
            				long value = Long.parseLong(extra[2]);
            				Analytics.sendEvent(gaTracker.tracker, category, extra[0], extra[1], value);
            			} catch (NumberFormatException nfe) {
            				// A non-numeric third extra skips only the GA hit; the EventReporter
            				// event above has already been sent.
            				Logger.warning("Analytics", "Could not send GA event, expecting numerical value, but got: "+extra[2]);
            			}
            			break;
            		}
            	}
       }
	}
	
}
