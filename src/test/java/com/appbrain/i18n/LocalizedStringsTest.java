/*
 * Checks LocalizedStrings.getString by string index and language code. Known codes get translated
 * text, "iw" and "he" give the same text, and "in" gives its own. Unknown codes, a
 * region-qualified code such as "de_DE" and null all fall back to English.
 */
package com.appbrain.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizedStringsTest {
  @Test
  public void getStringTranslatesAndFallsBackToEnglish() {
    assertEquals("Ja!", LocalizedStrings.getString(0, "de"));
    assertEquals("We'd like to recommend you a free app", LocalizedStrings.getString(3, "fr"));
    assertEquals("Download", LocalizedStrings.getString(4, "nl"));
    assertEquals(LocalizedStrings.getString(0, "he"), LocalizedStrings.getString(0, "iw"));
    assertEquals("Ya!", LocalizedStrings.getString(0, "in"));
    assertEquals("Yes!", LocalizedStrings.getString(0, "xx"));
    assertEquals("Yes!", LocalizedStrings.getString(0, "de_DE"));
    assertEquals("Yes!", LocalizedStrings.getString(0, null));
  }
}
