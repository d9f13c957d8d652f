/** Plain stand-in for the AppBrain SDK's EventTypeParser (not available here); only the members this project calls. */
package com.appbrain.messages;

import com.appbrain.serialization.EnumValueMap;

final class EventTypeParser implements EnumValueMap {
    @Override
    public EventType forNumber(int number) {
        return EventType.forNumber(number);
    }
}
