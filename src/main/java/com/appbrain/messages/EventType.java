/*
 * Defines the six tracked event kinds, each tied to a fixed integer number from 1 to 6, and maps
 * such a number back to its constant.
 */
package com.appbrain.messages;

import com.appbrain.serialization.EnumValueMap;

public enum EventType {
    SELECT(1),
    IMPRESS(2),
    CLICK(3),
    INSTALL(4),
    UNINSTALL(5),
    FINAL_CHECK(6);

    /**
     * Assigned once, in the static block, to an EventTypeParser instance; nothing else in this
     * enum reads or writes it.
     */
    private static EnumValueMap converter;
    final int number;

    EventType(int number) {
        this.number = number;
    }

    // Returns null for numbers that have no matching event type.
    public static EventType forNumber(int number) {
        EventType type;
        // Each number matches the value passed to a constant's constructor, so forNumber(3) gives
        // CLICK; 0, negatives and 7 upward fall to the default branch.
        switch(number) {
            case 1: {
                type = EventType.SELECT;
                break;
            }
            case 2: {
                type = EventType.IMPRESS;
                break;
            }
            case 3: {
                type = EventType.CLICK;
                break;
            }
            case 4: {
                type = EventType.INSTALL;
                break;
            }
            case 5: {
                type = EventType.UNINSTALL;
                break;
            }
            case 6: {
                type = EventType.FINAL_CHECK;
                break;
            }
            default: {
                type = null;
            }
        }
        return type;
    }

    static {
        EventType.converter = new EventTypeParser();
    }
}
