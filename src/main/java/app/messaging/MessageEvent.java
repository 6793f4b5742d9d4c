/*
 * Push-message events with fixed wire numbers; getNumber returns the stored number, not the
 * ordinal, and 0 means unknown.
 */
package app.messaging;

import proto.NumberedEnum;

public enum MessageEvent implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int number;

    MessageEvent(int number) {
        this.number = number;
    }

    @Override // proto.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
