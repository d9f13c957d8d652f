/** Plain stand-in for the AppBrain SDK's PayloadOrBuilder (not available here); only the members this project calls. */
package com.appbrain.messages;

public interface PayloadOrBuilder {
}
