package com.gallabex.client.module.appointment.bean;

import app.filter.CityInfo;
import app.json.ActiveSlot;

/**
 * The time picked in the appointment picker, returned under "SelectTimeData": the day (date is
 * yyyyMMdd, month 0-based), the hour ("9".."20"), whether it is the half hour, and the planned
 * slot covering that hour (null when none). It is a CityInfo, the type PaymentInfo carries the
 * selected time in, so a request can hand an earlier choice back to the picker.
 */
public class AppointTimeData extends CityInfo {

    private static final long serialVersionUID = 1L;

    public String date;
    public int year;
    public int month;
    public int day;
    public ActiveSlot timeSlot;
    public String hour;
    public boolean halfHour;
    public int sessionType = 1;
}
