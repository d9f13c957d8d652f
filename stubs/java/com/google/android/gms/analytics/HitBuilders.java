/*
 * Hits in this stub are maps keyed "type", "category", "action", "label" and "value", unlike
 * Google Analytics, whose builders use "&t"-style keys.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Google Analytics' hit builders (not available here): a hit is a map of
 * fields.
 */
public final class HitBuilders {

  public static class AppViewBuilder {
    final Map<String, String> hit = new HashMap<String, String>();

    public AppViewBuilder() {
      hit.put("type", "screenview");
    }

    public Map<String, String> build() {
      return new HashMap<String, String>(hit);
    }
  }

  public static class EventBuilder extends AppViewBuilder {
    public EventBuilder() {
      hit.put("type", "event");
    }

    public EventBuilder setCategory(String category) {
      hit.put("category", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      hit.put("action", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      hit.put("label", label);
      return this;
    }

    public EventBuilder setValue(long value) {
      hit.put("value", String.valueOf(value));
      return this;
    }
  }
}
