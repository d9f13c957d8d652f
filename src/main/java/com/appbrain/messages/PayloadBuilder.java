/*
 * Builds Payload messages field by field. Each field has a presence bit in bitField0 or bitField1:
 * setters and mergeFrom OR that bit in and store the value, and nothing here clears a bit.
 * buildPartial copies every value into a new Payload together with the presence bits. buildChecked
 * and build add an initialization check on the result. copyBuilder, which newBuilderForType and
 * clone use, takes a buildPartial snapshot and merges it into a fresh builder, so a copy carries
 * only fields whose bit is set.
 */
package com.appbrain.messages;

import com.appbrain.serialization.AbstractBuilder;
import com.appbrain.serialization.ByteData;
import com.appbrain.serialization.Message;
import com.appbrain.serialization.MessageBuilder;
import com.appbrain.serialization.NotInitializedException;

public final class PayloadBuilder extends MessageBuilder implements PayloadOrBuilder {
    private int sessionCount;
    private int retryCount;
    private long creationTimeMillis;
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private int orientation;
    private int networkType;
    private int carrierType;
    private int connectionType;
    private int errorCode;
    private int visibleCount;
    private int loadTimeMillis;
    private long durationMillis;
    private boolean isTest;
    private boolean isPaid;
    /**
     * Presence bits for up to 32 fields, from bit 0 (value 1, requestTimeMillis) through bit 31
     * (Integer.MIN_VALUE, errorCode); public, so code outside the class can read or set them
     * directly.
     */
    public int bitField0;
    /**
     * Presence bits for the second group of fields: values 1 through 512 stand for appName,
     * ipAddress, userAgent, visibleCount, loadTimeMillis, durationMillis, isTest, bundleId, isPaid
     * and campaign.
     */
    public int bitField1;
    private long requestTimeMillis;
    private long impressionTimeMillis;
    private int sourceType;
    private int layoutType;
    private int slotIndex;
    /**
     * String-valued fields are held as Object and start as the empty string; they are filled by
     * direct assignment together with their presence bit, as mergeFrom does.
     */
    public Object packageName = "";
    public Object appVersion = "";
    public Object deviceId = "";
    public Object locale = "";
    public Object country = "";
    public Object language = "";
    public Object model = "";
    private Object manufacturer = "";
    public Object osVersion = "";
    public Object brand = "";
    public Object product = "";
    public Object buildId = "";
    public Object sdkVersion = "";
    public Object adId = "";
    public Object installReferrer = "";
    public Object playServicesVersion = "";
    public Object appName = "";
    /**
     * Byte fields start as ByteData.EMPTY and cannot become null through setIpAddress or
     * setUserAgent, which reject null.
     */
    private ByteData ipAddress = ByteData.EMPTY;
    private ByteData userAgent = ByteData.EMPTY;
    public Object bundleId = "";
    public Object campaign = "";

    PayloadBuilder() {
    }

    /**
     * The constructor is package-private, so code outside the package goes through this factory.
     */
    static PayloadBuilder create() {
        return new PayloadBuilder();
    }

    /**
     * The snapshot keeps each value but mergeFrom copies back only fields whose bit is set, so a
     * field without its bit returns to its default in the copy.
     */
    private PayloadBuilder copyBuilder() {
        PayloadBuilder copy = new PayloadBuilder();
        copy.mergeFrom(buildPartial());
        return copy;
    }

    /**
     * Returns a builder that already holds this builder's present fields, not an empty one.
     */
    @Override
    public final AbstractBuilder newBuilderForType() {
        return copyBuilder();
    }

    @Override
    public final MessageBuilder newBuilderForTypeBase() {
        return copyBuilder();
    }

    /**
     * Gives a separate builder: later setter calls on either one leave the other's fields
     * unchanged.
     */
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    /**
     * Goes through buildChecked, so it throws NotInitializedException instead of returning a
     * payload that reports itself as not initialized.
     */
    @Override
    public final Message build() {
        return buildChecked();
    }

    /**
     * The builder checks no required fields; buildChecked asks the built Payload instead.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    // Copies every field that is present on the other payload into this builder.
    public final PayloadBuilder mergeFrom(Payload other) {
        // Starts true and turns false only when the campaign bit (512 in bitField1) is clear on
        // the other payload.
        boolean hasCampaign = true;
        // Compared by identity, so merging the shared default instance changes nothing and just
        // returns this builder.
        if (other != Payload.getDefaultInstance()) {
            if ((other.bitField0 & 1) == 1) {
                setRequestTimeMillis(other.requestTimeMillis);
            }
            if ((other.bitField0 & 2) == 2) {
                setImpressionTimeMillis(other.impressionTimeMillis);
            }
            // String fields have no setter here, so each branch sets the presence bit and takes
            // the reference the other payload holds.
            if ((other.bitField0 & 4) == 4) {
                this.bitField0 |= 4;
                this.packageName = other.packageName;
            }
            if ((other.bitField0 & 8) == 8) {
                this.bitField0 |= 8;
                this.appVersion = other.appVersion;
            }
            if ((other.bitField0 & 16) == 16) {
                this.bitField0 |= 16;
                this.deviceId = other.deviceId;
            }
            if ((other.bitField0 & 32) == 32) {
                this.bitField0 |= 32;
                this.locale = other.locale;
            }
            if ((other.bitField0 & 64) == 64) {
                this.bitField0 |= 64;
                this.country = other.country;
            }
            if ((other.bitField0 & 128) == 128) {
                this.bitField0 |= 128;
                this.language = other.language;
            }
            if ((other.bitField0 & 256) == 256) {
                this.bitField0 |= 256;
                this.model = other.model;
            }
            if ((other.bitField0 & 512) == 512) {
                // Numeric, boolean and byte fields go through their setters, which set the same
                // bit in this builder that was tested on the other payload.
                setSourceType(other.sourceType);
            }
            if ((other.bitField0 & 1024) == 1024) {
                setLayoutType(other.layoutType);
            }
            if ((other.bitField0 & 2048) == 2048) {
                this.bitField0 |= 2048;
                this.manufacturer = other.manufacturer;
            }
            if ((other.bitField0 & 4096) == 4096) {
                this.bitField0 |= 4096;
                this.osVersion = other.osVersion;
            }
            if ((other.bitField0 & 8192) == 8192) {
                this.bitField0 |= 8192;
                this.brand = other.brand;
            }
            if ((other.bitField0 & 16384) == 16384) {
                this.bitField0 |= 16384;
                this.product = other.product;
            }
            if ((other.bitField0 & 32768) == 32768) {
                this.bitField0 |= 32768;
                this.buildId = other.buildId;
            }
            if ((other.bitField0 & 65536) == 65536) {
                this.bitField0 |= 65536;
                this.sdkVersion = other.sdkVersion;
            }
            if ((other.bitField0 & 131072) == 131072) {
                this.bitField0 |= 131072;
                this.adId = other.adId;
            }
            if ((other.bitField0 & 262144) == 262144) {
                setSlotIndex(other.slotIndex);
            }
            if ((other.bitField0 & 524288) == 524288) {
                this.bitField0 |= 524288;
                this.installReferrer = other.installReferrer;
            }
            if ((other.bitField0 & 1048576) == 1048576) {
                setSessionCount(other.sessionCount);
            }
            if ((other.bitField0 & 2097152) == 2097152) {
                setRetryCount(other.retryCount);
            }
            if ((other.bitField0 & 4194304) == 4194304) {
                setCreationTimeMillis(other.creationTimeMillis);
            }
            if ((other.bitField0 & 8388608) == 8388608) {
                setScreenWidth(other.screenWidth);
            }
            if ((other.bitField0 & 16777216) == 16777216) {
                setScreenHeight(other.screenHeight);
            }
            if ((other.bitField0 & 33554432) == 33554432) {
                setDensityDpi(other.densityDpi);
            }
            if ((other.bitField0 & 67108864) == 67108864) {
                setOrientation(other.orientation);
            }
            if ((other.bitField0 & 134217728) == 134217728) {
                setNetworkType(other.networkType);
            }
            if ((other.bitField0 & 268435456) == 268435456) {
                setCarrierType(other.carrierType);
            }
            if ((other.bitField0 & 536870912) == 536870912) {
                setConnectionType(other.connectionType);
            }
            if ((other.bitField0 & 1073741824) == 1073741824) {
                this.bitField0 |= 1073741824;
                this.playServicesVersion = other.playServicesVersion;
            }
            // Integer.MIN_VALUE has only the top bit set, so it is the presence bit for bit 31;
            // comparing with == works although the value is negative.
            if ((other.bitField0 & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                setErrorCode(other.errorCode);
            }
            // The second word holds the second group of fields; bit values restart at 1.
            if ((other.bitField1 & 1) == 1) {
                this.bitField1 |= 1;
                this.appName = other.appName;
            }
            if ((other.bitField1 & 2) == 2) {
                // setIpAddress and setUserAgent throw NullPointerException on null, so the merge
                // can stop partway if the other payload holds null here, leaving earlier fields
                // already copied.
                setIpAddress(other.ipAddress);
            }
            if ((other.bitField1 & 4) == 4) {
                setUserAgent(other.userAgent);
            }
            if ((other.bitField1 & 8) == 8) {
                setVisibleCount(other.visibleCount);
            }
            if ((other.bitField1 & 16) == 16) {
                setLoadTimeMillis(other.loadTimeMillis);
            }
            if ((other.bitField1 & 32) == 32) {
                setDurationMillis(other.durationMillis);
            }
            if ((other.bitField1 & 64) == 64) {
                setIsTest(other.isTest);
            }
            if ((other.bitField1 & 128) == 128) {
                this.bitField1 |= 128;
                this.bundleId = other.bundleId;
            }
            if ((other.bitField1 & 256) == 256) {
                setIsPaid(other.isPaid);
            }
            if ((other.bitField1 & 512) != 512) {
                hasCampaign = false;
            }
            if (hasCampaign) {
                this.bitField1 |= 512;
                this.campaign = other.campaign;
            }
        }
        return this;
    }

    /**
     * Throws NotInitializedException when the built payload's isInitialized is false; otherwise
     * returns the same object buildPartial made.
     */
    public final Payload buildChecked() {
        Payload payload = buildPartial();
        if (payload.isInitialized()) {
            return payload;
        }
        throw new NotInitializedException();
    }

    /**
     * Every value is copied whether or not its bit is set, and only the presence bits decide which
     * fields count as present. Bits are copied one by one into fresh words rather than copying the
     * whole word, so for bitField1 only values 1 to 512 survive: a builder with bitField1 = 1024 |
     * 8 yields a payload with bitField1 = 8. All 32 bits of bitField0 are used, so toBits0 ends
     * equal to bitField0.
     */
    public final Payload buildPartial() {
        Payload payload = new Payload('\0');
        int fromBits0 = this.bitField0;
        int fromBits1 = this.bitField1;
        // The first bit of each word is taken by this conditional; every later bit is ORed onto
        // it.
        int toBits0 = (fromBits0 & 1) == 1 ? 1 : 0;
        payload.requestTimeMillis = this.requestTimeMillis;
        if ((fromBits0 & 2) == 2) {
            toBits0 |= 2;
        }
        payload.impressionTimeMillis = this.impressionTimeMillis;
        if ((fromBits0 & 4) == 4) {
            toBits0 |= 4;
        }
        payload.packageName = this.packageName;
        if ((fromBits0 & 8) == 8) {
            toBits0 |= 8;
        }
        payload.appVersion = this.appVersion;
        if ((fromBits0 & 16) == 16) {
            toBits0 |= 16;
        }
        payload.deviceId = this.deviceId;
        if ((fromBits0 & 32) == 32) {
            toBits0 |= 32;
        }
        payload.locale = this.locale;
        if ((fromBits0 & 64) == 64) {
            toBits0 |= 64;
        }
        payload.country = this.country;
        if ((fromBits0 & 128) == 128) {
            toBits0 |= 128;
        }
        payload.language = this.language;
        if ((fromBits0 & 256) == 256) {
            toBits0 |= 256;
        }
        payload.model = this.model;
        if ((fromBits0 & 512) == 512) {
            toBits0 |= 512;
        }
        payload.sourceType = this.sourceType;
        if ((fromBits0 & 1024) == 1024) {
            toBits0 |= 1024;
        }
        payload.layoutType = this.layoutType;
        if ((fromBits0 & 2048) == 2048) {
            toBits0 |= 2048;
        }
        payload.manufacturer = this.manufacturer;
        if ((fromBits0 & 4096) == 4096) {
            toBits0 |= 4096;
        }
        payload.osVersion = this.osVersion;
        if ((fromBits0 & 8192) == 8192) {
            toBits0 |= 8192;
        }
        payload.brand = this.brand;
        if ((fromBits0 & 16384) == 16384) {
            toBits0 |= 16384;
        }
        payload.product = this.product;
        if ((fromBits0 & 32768) == 32768) {
            toBits0 |= 32768;
        }
        payload.buildId = this.buildId;
        if ((fromBits0 & 65536) == 65536) {
            toBits0 |= 65536;
        }
        payload.sdkVersion = this.sdkVersion;
        if ((131072 & fromBits0) == 131072) {
            toBits0 |= 131072;
        }
        payload.adId = this.adId;
        if ((262144 & fromBits0) == 262144) {
            toBits0 |= 262144;
        }
        payload.slotIndex = this.slotIndex;
        if ((524288 & fromBits0) == 524288) {
            toBits0 |= 524288;
        }
        payload.installReferrer = this.installReferrer;
        if ((1048576 & fromBits0) == 1048576) {
            toBits0 |= 1048576;
        }
        payload.sessionCount = this.sessionCount;
        if ((2097152 & fromBits0) == 2097152) {
            toBits0 |= 2097152;
        }
        payload.retryCount = this.retryCount;
        if ((4194304 & fromBits0) == 4194304) {
            toBits0 |= 4194304;
        }
        payload.creationTimeMillis = this.creationTimeMillis;
        if ((8388608 & fromBits0) == 8388608) {
            toBits0 |= 8388608;
        }
        payload.screenWidth = this.screenWidth;
        if ((16777216 & fromBits0) == 16777216) {
            toBits0 |= 16777216;
        }
        payload.screenHeight = this.screenHeight;
        if ((33554432 & fromBits0) == 33554432) {
            toBits0 |= 33554432;
        }
        payload.densityDpi = this.densityDpi;
        if ((67108864 & fromBits0) == 67108864) {
            toBits0 |= 67108864;
        }
        payload.orientation = this.orientation;
        if ((134217728 & fromBits0) == 134217728) {
            toBits0 |= 134217728;
        }
        payload.networkType = this.networkType;
        if ((268435456 & fromBits0) == 268435456) {
            toBits0 |= 268435456;
        }
        payload.carrierType = this.carrierType;
        if ((536870912 & fromBits0) == 536870912) {
            toBits0 |= 536870912;
        }
        payload.connectionType = this.connectionType;
        if ((1073741824 & fromBits0) == 1073741824) {
            toBits0 |= 1073741824;
        }
        payload.playServicesVersion = this.playServicesVersion;
        // Same top-bit test as in mergeFrom; bit 31 marks errorCode.
        if ((Integer.MIN_VALUE & fromBits0) == Integer.MIN_VALUE) {
            toBits0 |= Integer.MIN_VALUE;
        }
        payload.errorCode = this.errorCode;
        // Second word, built the same way from fromBits1.
        int toBits1 = (fromBits1 & 1) == 1 ? 1 : 0;
        payload.appName = this.appName;
        if ((fromBits1 & 2) == 2) {
            toBits1 |= 2;
        }
        payload.ipAddress = this.ipAddress;
        if ((fromBits1 & 4) == 4) {
            toBits1 |= 4;
        }
        payload.userAgent = this.userAgent;
        if ((fromBits1 & 8) == 8) {
            toBits1 |= 8;
        }
        payload.visibleCount = this.visibleCount;
        if ((fromBits1 & 16) == 16) {
            toBits1 |= 16;
        }
        payload.loadTimeMillis = this.loadTimeMillis;
        if ((fromBits1 & 32) == 32) {
            toBits1 |= 32;
        }
        payload.durationMillis = this.durationMillis;
        if ((fromBits1 & 64) == 64) {
            toBits1 |= 64;
        }
        payload.isTest = this.isTest;
        if ((fromBits1 & 128) == 128) {
            toBits1 |= 128;
        }
        payload.bundleId = this.bundleId;
        if ((fromBits1 & 256) == 256) {
            toBits1 |= 256;
        }
        payload.isPaid = this.isPaid;
        if ((fromBits1 & 512) == 512) {
            toBits1 |= 512;
        }
        payload.campaign = this.campaign;
        // The presence words are written last, after all values are in place.
        payload.bitField0 = toBits0;
        payload.bitField1 = toBits1;
        return payload;
    }

    /**
     * Each setter ORs in its field's bit and returns this builder so calls can be chained; setting
     * a field twice keeps the last value.
     */
    public final PayloadBuilder setRequestTimeMillis(long value) {
        this.bitField0 |= 1;
        this.requestTimeMillis = value;
        return this;
    }

    public final PayloadBuilder setImpressionTimeMillis(long value) {
        this.bitField0 |= 2;
        this.impressionTimeMillis = value;
        return this;
    }

    /**
     * The null check comes before the bit is set, so a rejected call leaves the builder unchanged.
     */
    public final PayloadBuilder setIpAddress(ByteData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1 |= 2;
        this.ipAddress = value;
        return this;
    }

    public final PayloadBuilder setUserAgent(ByteData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1 |= 4;
        this.userAgent = value;
        return this;
    }

    public final PayloadBuilder setSourceType(int value) {
        this.bitField0 |= 512;
        this.sourceType = value;
        return this;
    }

    public final PayloadBuilder setLayoutType(int value) {
        this.bitField0 |= 1024;
        this.layoutType = value;
        return this;
    }

    public final PayloadBuilder setSlotIndex(int value) {
        this.bitField0 |= 262144;
        this.slotIndex = value;
        return this;
    }

    public final PayloadBuilder setSessionCount(int value) {
        this.bitField0 |= 1048576;
        this.sessionCount = value;
        return this;
    }

    public final PayloadBuilder setRetryCount(int value) {
        this.bitField0 |= 2097152;
        this.retryCount = value;
        return this;
    }

    public final PayloadBuilder setCreationTimeMillis(long value) {
        this.bitField0 |= 4194304;
        this.creationTimeMillis = value;
        return this;
    }

    public final PayloadBuilder setScreenWidth(int value) {
        this.bitField0 |= 8388608;
        this.screenWidth = value;
        return this;
    }

    public final PayloadBuilder setScreenHeight(int value) {
        this.bitField0 |= 16777216;
        this.screenHeight = value;
        return this;
    }

    public final PayloadBuilder setDensityDpi(int value) {
        this.bitField0 |= 33554432;
        this.densityDpi = value;
        return this;
    }

    public final PayloadBuilder setOrientation(int value) {
        this.bitField0 |= 67108864;
        this.orientation = value;
        return this;
    }

    public final PayloadBuilder setNetworkType(int value) {
        this.bitField0 |= 134217728;
        this.networkType = value;
        return this;
    }

    public final PayloadBuilder setCarrierType(int value) {
        this.bitField0 |= 268435456;
        this.carrierType = value;
        return this;
    }

    public final PayloadBuilder setConnectionType(int value) {
        this.bitField0 |= 536870912;
        this.connectionType = value;
        return this;
    }

    /**
     * Sets bit 31, which makes bitField0 negative; that is expected and still marks only errorCode
     * as present.
     */
    public final PayloadBuilder setErrorCode(int value) {
        this.bitField0 |= Integer.MIN_VALUE;
        this.errorCode = value;
        return this;
    }

    public final PayloadBuilder setVisibleCount(int value) {
        this.bitField1 |= 8;
        this.visibleCount = value;
        return this;
    }

    public final PayloadBuilder setLoadTimeMillis(int value) {
        this.bitField1 |= 16;
        this.loadTimeMillis = value;
        return this;
    }

    public final PayloadBuilder setDurationMillis(long value) {
        this.bitField1 |= 32;
        this.durationMillis = value;
        return this;
    }

    public final PayloadBuilder setIsTest(boolean value) {
        this.bitField1 |= 64;
        this.isTest = value;
        return this;
    }

    /**
     * Uses bit 256 of bitField1; bit 128 of that word belongs to bundleId, which is set only by
     * direct assignment or mergeFrom.
     */
    public final PayloadBuilder setIsPaid(boolean value) {
        this.bitField1 |= 256;
        this.isPaid = value;
        return this;
    }
}
