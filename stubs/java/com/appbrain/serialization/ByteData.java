/** Plain stand-in for the AppBrain SDK's ByteData (not available here); only the members this project calls. */
package com.appbrain.serialization;

/** An immutable run of bytes. */
public final class ByteData {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
