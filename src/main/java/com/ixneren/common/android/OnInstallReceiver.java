/*
 * Handles a broadcast that carries a "referrer" extra. It parses the referrer into key/value
 * tokens, then reports a screen, a "Referrer" event with the tokens, and the unknown-sources check
 * through the shared tracker. When GA is enabled, it also sets the unescaped referrer on the GA
 * tracker and sends an app view. AnalyticsHolder.tracker must be assigned before the broadcast
 * arrives.
 */
package com.ixneren.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.tracking.events.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the install referrer and reports it to the analytics trackers.
 */
public class OnInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	if (intent != null) {
    		final String referrer = intent.getStringExtra("referrer");
    		
    		AnalyticsTracker tracker = AnalyticsHolder.tracker;
    		
    		CapabilitiesHolder.getInstance();
			if (Capabilities.hasApi10()) {
    		
    		Map<String, String> adjustTokens = null;
    		String refStr = referrer;
    		
    				adjustTokens = new HashMap<String, String>();
                    if (referrer!=null) {
                            // Turns HTML-escaped ampersands back into "&" first, then splits on
                            // both a literal "&" and its percent-encoded form "%26".
                            refStr = referrer.replaceAll("&amp;", "&");
                            String[] kvPairs = refStr.split("%26|&");
                            for (String kvPair : kvPairs) {
                                    // Each pair splits on "=" or "%3D", and only "%20" is decoded
                                    // in the value. For "src=a%20b&foo", src→"a b" is stored;
                                    // "foo" has no separator, so the loop stops and any later
                                    // pairs are dropped.
                                    String[] kv = kvPair.split("%3D|=");
                                    if (kv.length!=2) {
                                            break;
                                    }
                                    adjustTokens.put(kv[0], kv[1].replaceAll("%20", " "));
                            }
                    } else {
                        // A missing referrer sends an empty token map to EventReporter and "NA" to
                        // GA.
                        refStr = "NA";
                    }

                AnalyticsHolder.tracker.trackScreen(context);
                EventReporter.trackEvent("Referrer", adjustTokens);
                
                AnalyticsHolder.tracker.reportUnknownSources(context);
			
	    		if (tracker.gaEnabled) {
	    			Analytics analytics = tracker.gaTracker;
	    			try {
	    				if (analytics.tracker != null) {
	    					// GA gets the whole referrer string after the "&amp;" unescaping, not
	    					// the parsed tokens. Any GA failure here is logged and swallowed.
	    					analytics.tracker.setReferrer(refStr);
	    					analytics.tracker.send(new HitBuilders.AppViewBuilder().build());
	    				}
	    			} catch (Throwable e) {
	    				Logger.error(Analytics.TAG, "GA throw exception ", e);
	    			}
	    		}
	    	}
	    	
    	}
    }
}
