/*
 * Client platform codes for push messages; getNumber returns the stored number, and UNKNOWN_OS is
 * 0.
 */
package app.messaging;

import proto.NumberedEnum;

public enum OsType implements NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int number;

    OsType(int number) {
        this.number = number;
    }

    @Override // proto.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
