/** Plain stand-in for the AppBrain SDK's NotInitializedException (not available here); only the members this project calls. */
package com.appbrain.serialization;

public class NotInitializedException extends RuntimeException {
    public NotInitializedException() {
    }
}
