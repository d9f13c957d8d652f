/** Plain stand-in for the AppBrain SDK's MessageBuilder (not available here); only the members this project calls. */
package com.appbrain.serialization;

public abstract class MessageBuilder extends AbstractBuilder {
    public abstract MessageBuilder newBuilderForTypeBase();

    /** Public and without a checked exception, so builders can copy themselves. */
    @Override
    public abstract Object clone();

    public abstract Message build();

    public abstract boolean isInitialized();
}
