/*
 * Plain holder of one picked slot: the date as text and as year, month and day numbers, with hour,
 * half-hour flag and slot; sessionType starts at 1.
 */
package com.gallabex.client.module.appointment.bean;

import app.filter.CityInfo;
import app.json.ActiveSlot;

/**
 * The time picked in the appointment picker ("SelectTimeData"; date yyyyMMdd, month 0-based). A CityInfo,
 * the type PaymentInfo carries the selected time in.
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
