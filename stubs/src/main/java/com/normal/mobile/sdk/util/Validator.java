// Stand-in for the outside com.normal.mobile.sdk input validator (not available).
package com.normal.mobile.sdk.util;

public class Validator {
    /** An 11-digit mainland China mobile number. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
