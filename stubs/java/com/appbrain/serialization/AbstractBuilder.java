/** Plain stand-in for the AppBrain SDK's AbstractBuilder (not available here); only the members this project calls. */
package com.appbrain.serialization;

public abstract class AbstractBuilder {
    public abstract AbstractBuilder newBuilderForType();
}
