/*
 * All three names answer alike: false for null or empty text, otherwise true only when the whole
 * text is 1, a digit 3-9 and nine more digits, so spaces or a country prefix fail.
 */
package app.apk;

import android.text.TextUtils;

/** Checks an 11-digit mainland mobile number; the three names are one check. */
public class PhoneValidator {

    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
