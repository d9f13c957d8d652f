/** Plain stand-in for the AppBrain SDK's EnumValueMap (not available here); only the members this project calls. */
package com.appbrain.serialization;

/** Maps a wire number to an enum value, or null if none matches. */
public interface EnumValueMap {
    Object forNumber(int number);
}
