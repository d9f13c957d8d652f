/*
 * Checks Payload and PayloadBuilder by reflection. Each presence bit in bitField0 and bitField1
 * must carry exactly its own field through mergeFrom and buildChecked. Merging must skip fields
 * whose bit is clear, and a clone must not share state with its builder. A null ByteData setter
 * must fail without setting a bit, and EventType numbers must map to their constants.
 */
package com.appbrain.messages;

import static org.junit.Assert.*;

import com.appbrain.serialization.ByteData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.Test;

public class MessagesTest {
  /** The value fields of Payload, without the presence masks. */
  private static List<Field> valueFields() {
    List<Field> fields = new ArrayList<>();
    for (Field f : Payload.class.getDeclaredFields()) {
      // Static fields and the bitField masks are left out, so the list's size must equal
      // BIT_FIELDS.length, as the first test asserts.
      if (!Modifier.isStatic(f.getModifiers()) && !f.getName().startsWith("bitField")) {
        f.setAccessible(true);
        fields.add(f);
      }
    }
    return fields;
  }

  /** A payload whose every field holds a value unlike the default. */
  private static Payload filled() throws Exception {
    Payload p = new Payload('\0');
    // n rises per field, so numeric values differ from each other and from the default: the first
    // field gets 1001 if it is a long, or 101 if it is an int.
    int n = 1;
    for (Field f : valueFields()) {
      Class<?> t = f.getType();
      f.set(p, t == long.class ? (Object) (1000L + n) : t == int.class ? (Object) (100 + n)
          : t == boolean.class ? (Object) true : t == ByteData.class
          ? new ByteData(new byte[] {1}) : "v-" + f.getName());
      n++;
    }
    return p;
  }

  /** Field of each presence bit: bits 0..31 of bitField0, then bits 0..9 of bitField1. */
  private static final String[] BIT_FIELDS = {"requestTimeMillis", "impressionTimeMillis",
      "packageName", "appVersion", "deviceId", "locale", "country", "language", "model",
      "sourceType", "layoutType", "manufacturer", "osVersion", "brand", "product", "buildId",
      "sdkVersion", "adId", "slotIndex", "installReferrer", "sessionCount", "retryCount",
      "creationTimeMillis", "screenWidth", "screenHeight", "densityDpi", "orientation",
      "networkType", "carrierType", "connectionType", "playServicesVersion", "errorCode",
      "appName", "ipAddress", "userAgent", "visibleCount", "loadTimeMillis", "durationMillis",
      "isTest", "bundleId", "isPaid", "campaign"};

  @Test
  public void eachPresenceBitCarriesItsOwnFieldThroughMergeAndBuild() throws Exception {
    assertEquals(valueFields().size(), BIT_FIELDS.length);
    Payload empty = new Payload('\0');
    for (int bit = 0; bit < BIT_FIELDS.length; bit++) {
      Payload source = filled();
      // Bits 0 to 31 go in bitField0 and the rest go in bitField1. For bit 35, bitField0 is 0 and
      // bitField1 is 1 << 3 = 8, so only visibleCount should come through.
      source.bitField0 = bit < 32 ? 1 << bit : 0;
      source.bitField1 = bit < 32 ? 0 : 1 << (bit - 32);
      Payload built = new PayloadBuilder().mergeFrom(source).buildChecked();
      assertEquals(source.bitField0, built.bitField0);
      assertEquals(source.bitField1, built.bitField1);
      List<String> copied = new ArrayList<>();
      for (Field f : valueFields()) {
        // A field still equal to its value in an empty payload counts as not copied, which is why
        // filled gives every field a non-default value.
        if (!Objects.equals(f.get(empty), f.get(built))) {
          assertEquals(f.get(source), f.get(built));
          copied.add(f.getName());
        }
      }
      assertEquals("bit " + bit, Arrays.asList(BIT_FIELDS[bit]), copied);
    }
  }

  @Test
  public void mergeCopiesOnlyPresentFieldsAndCopiesStayApart() {
    PayloadBuilder builder = new PayloadBuilder().setScreenWidth(480);
    builder.packageName = "kept";
    // 4 is bit 2, packageName's presence bit, so "kept" counts as set on the builder.
    builder.bitField0 |= 4;
    Payload source = new Payload('\0');
    source.screenWidth = 1;
    source.packageName = "unset";
    source.screenHeight = 800;
    // Only bit 24, screenHeight, is set. The merge should therefore take 800 and ignore
    // screenWidth = 1 and packageName = "unset".
    source.bitField0 = 1 << 24;
    builder.mergeFrom(source).mergeFrom(Payload.getDefaultInstance());
    PayloadBuilder copy = (PayloadBuilder) builder.clone();
    builder.setScreenWidth(2);
    Payload built = copy.buildChecked();
    assertEquals(480, built.screenWidth);
    assertEquals(800, built.screenHeight);
    assertEquals("kept", built.packageName);
    // The mask covers packageName (bit 2), screenWidth (bit 23) and screenHeight (bit 24): 4 +
    // 8388608 + 16777216 = 25165828.
    assertEquals(4 | 1 << 23 | 1 << 24, built.bitField0);
    assertEquals(0, built.bitField1);
  }

  @Test
  public void nullByteDataIsRejectedWithoutSettingItsBit() {
    PayloadBuilder builder = new PayloadBuilder();
    try {
      builder.setIpAddress(null);
      fail();
    } catch (NullPointerException expected) {
    }
    // ipAddress is bit 33, so a wrongly set bit would show as 2 in bitField1.
    assertEquals(0, builder.bitField1);
    assertSame(ByteData.EMPTY, builder.buildChecked().ipAddress);
  }

  @Test
  public void eventTypeForNumberMapsOneToSixAndNullOtherwise() {
    for (int i = 1; i <= 6; i++) {
      assertEquals(i, EventType.forNumber(i).number);
    }
    assertNull(EventType.forNumber(0));
    assertNull(EventType.forNumber(7));
    assertNull(EventType.forNumber(-1));
  }
}
