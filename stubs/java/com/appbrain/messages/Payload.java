/** Plain stand-in for the AppBrain SDK's Payload (not available here); only the members this project calls. */
package com.appbrain.messages;

import com.appbrain.serialization.ByteData;
import com.appbrain.serialization.Message;

/** The built message; PayloadBuilder fills the fields and the two presence masks. */
public final class Payload implements Message {
    private static final Payload DEFAULT_INSTANCE = new Payload('\0');

    long requestTimeMillis;
    long impressionTimeMillis;
    int sourceType;
    int layoutType;
    int slotIndex;
    int sessionCount;
    int retryCount;
    long creationTimeMillis;
    int screenWidth;
    int screenHeight;
    int densityDpi;
    int orientation;
    int networkType;
    int carrierType;
    int connectionType;
    int errorCode;
    int visibleCount;
    int loadTimeMillis;
    long durationMillis;
    boolean isTest;
    boolean isPaid;
    Object packageName = "";
    Object appVersion = "";
    Object deviceId = "";
    Object locale = "";
    Object country = "";
    Object language = "";
    Object model = "";
    Object manufacturer = "";
    Object osVersion = "";
    Object brand = "";
    Object product = "";
    Object buildId = "";
    Object sdkVersion = "";
    Object adId = "";
    Object installReferrer = "";
    Object playServicesVersion = "";
    Object appName = "";
    Object bundleId = "";
    Object campaign = "";
    ByteData ipAddress = ByteData.EMPTY;
    ByteData userAgent = ByteData.EMPTY;
    int bitField0;
    int bitField1;

    /** The argument is unused. */
    Payload(char unused) {
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean isInitialized() {
        return true;
    }
}
