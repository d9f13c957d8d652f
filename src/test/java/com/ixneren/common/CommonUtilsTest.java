/*
 * Plain JUnit tests of the common utilities. MultiTypeMap must round-trip typed values and arrays,
 * fall back to a default only when a key is absent, and parse stored strings strictly. FileUtils
 * must join paths, extract file names, read streams and copy them over existing files. StringUtils
 * must format sizes and check for empty strings, and JoinUtils must join lists.
 */
package com.ixneren.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonUtilsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void multiTypeMapRoundTripsTypesAndArrays() {
    MultiTypeMap map = new MultiTypeMap();
    map.putInt("i", -3);
    map.putLong("l", 1L << 40);
    map.putDouble("d", 2.5);
    map.putFloat("f", 0.5f);
    map.putBoolean("b", true);
    // The element with a comma and a quote checks that the array encoding keeps separators and
    // quotes inside values.
    map.putStringArray("s", new String[] {"a", "b,\"c\""});
    map.putIntArray("n", new int[] {1, -2});
    assertEquals(-3, map.getInt("i", 0));
    assertEquals(1L << 40, map.getLong("l", 0));
    assertEquals(2.5, map.getDouble("d", 0), 0);
    // An int entry read as a double gives -3.0, so the numeric getters convert across the stored
    // types.
    assertEquals(-3.0, map.getDouble("i", 0), 0);
    assertEquals(0.5f, map.getFloat("f", 0), 0);
    assertTrue(map.getBoolean("b", false));
    assertArrayEquals(new String[] {"a", "b,\"c\""}, map.getStringArray("s"));
    assertArrayEquals(new int[] {1, -2}, map.getIntArray("n"));
  }

  @Test
  public void multiTypeMapDefaultsOnlyForAbsentKeys() {
    MultiTypeMap map = new MultiTypeMap();
    assertEquals(7, map.getInt("x", 7));
    assertEquals(7L, map.getLong("x", 7));
    assertTrue(map.getBoolean("x", true));
    assertNull(map.getStringArray("x"));
    assertNull(map.getIntArray("x"));
    map.putString("x", "yes");
    // A present key with the text "yes" gives false, not the default true, because defaults apply
    // only to absent keys.
    assertFalse(map.getBoolean("x", true));
    try {
      // A value that cannot be parsed as an int throws NumberFormatException instead of returning
      // the default.
      map.getInt("x", 7);
      fail();
    } catch (NumberFormatException expected) {
    }
  }

  @Test
  public void joinPathPutsOneSeparatorBetweenParts() {
    assertEquals("a/b", FileUtils.joinPath("a", "b"));
    // A trailing separator on the first part and a leading one on the second collapse into one.
    assertEquals("a/b", FileUtils.joinPath("a/", "/b"));
    assertEquals("a/b", FileUtils.joinPath("a", "/b"));
    assertEquals("file.txt", FileUtils.getFileName("dir/sub/file.txt"));
    assertEquals("file.txt", FileUtils.getFileName("file.txt"));
  }

  @Test
  public void filesAreCopiedAndReadBack() throws Exception {
    StringBuilder big = new StringBuilder();
    // "ü" takes two bytes in UTF-8, so the 4500-byte input checks that multibyte characters decode
    // correctly across the whole stream.
    for (int i = 0; i < 1500; i++) {
      big.append("ü").append(i % 10);
    }
    byte[] bytes = big.toString().getBytes(StandardCharsets.UTF_8);
    assertEquals(big.toString(), FileUtils.readStream(new ByteArrayInputStream(bytes)));
    File file = tmp.newFile();
    FileUtils.copyToFile(new ByteArrayInputStream(new byte[10000]), file);
    assertEquals(10000, file.length());
    // Copying the shorter text over the 10000-byte file must replace its contents, so copyToFile
    // does not append.
    FileUtils.copyToFile(new ByteArrayInputStream("line 1\nline 2".getBytes()), file);
    assertEquals("line 1\nline 2", FileUtils.readFile(file.getPath()));
  }

  @Test
  public void formatSizeTruncatesToLargestWholeUnit() {
    assertEquals("1023 bytes", StringUtils.formatSize(1023));
    assertEquals("1 KB", StringUtils.formatSize(1024));
    assertEquals("1023 KB", StringUtils.formatSize(1024 * 1024 - 1));
    // 1572864 bytes is 1.5 MB, shown as "1 MB" because the value is truncated to the largest whole
    // unit.
    assertEquals("1 MB", StringUtils.formatSize(1572864));
    assertEquals("5 GB", StringUtils.formatSize(5L << 30));
  }

  @Test
  public void emptinessChecks() {
    assertTrue(StringUtils.isNullOrEmpty(null));
    assertTrue(StringUtils.isNullOrEmpty(""));
    assertFalse(StringUtils.isNullOrEmpty(" "));
    // A null list and an empty list both give null, not an empty string.
    assertNull(JoinUtils.join(null));
    assertNull(JoinUtils.join(Collections.emptyList()));
    assertEquals("a,b", JoinUtils.join(Arrays.asList("a", "b")));
  }
}
