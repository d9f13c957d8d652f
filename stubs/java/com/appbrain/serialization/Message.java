/** Plain stand-in for the AppBrain SDK's Message (not available here); only the members this project calls. */
package com.appbrain.serialization;

public interface Message {
}
