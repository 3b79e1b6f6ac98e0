/*
 * Holds a fixed public array of six integer attribute ids, in the order listed.
 */
package com.ixbebex.attendance.hseven;

public final class ThemeAttrs {
    public static final int[] attrIds = {
            2130903215,
            2130903457,
            2130904088,
            2130904175,
            2130904176,
            2130904233
    };
}
