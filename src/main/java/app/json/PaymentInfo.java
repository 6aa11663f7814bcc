/*
 * Serializable payment option holder; status starts at 1, equal to MODE_ONE, and selectedTime
 * starts null.
 */
package app.json;

import java.io.Serializable;

import app.filter.CityInfo;

public class PaymentInfo implements Serializable {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public String name = "";

    public String desc = "";

    public String note = "";

    public String code = "";

    public int status = 1;

    public CityInfo selectedTime;
}
