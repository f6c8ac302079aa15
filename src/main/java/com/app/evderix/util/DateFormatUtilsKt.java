/*
 * Converts date strings, parsed through Utils.getDateFromString, into display text, shifted
 * timestamps and a countdown. Each call builds a fresh SimpleDateFormat with the default locale
 * and time zone, except addHoursToDate, which sets UTC. getTimeRemaining compares a target date
 * with Utils.getCurrentDate() and reports the largest non-zero unit.
 */
package com.app.evderix.util;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatUtilsKt {

    public static final String formatDateShort(String date) {
        // Uses a 12-hour clock with an AM/PM marker, for example "05 Mar 02:30 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM hh:mm aa");
        return simpleDateFormat.format(Utils.INSTANCE.getDateFromString(date));
    }

    public static final String formatDate(String date) {
        // Day, month and year only, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(Utils.INSTANCE.getDateFromString(date));
    }

    public static final String addHoursToDate(String date, Integer hours) {
        Intrinsics.checkNotNullParameter(date, "date");
        Date d = Utils.INSTANCE.getDateFromString(date);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // A null hour count throws a NullPointerException.
        if (hours != null) {
            // Adding 30 hours moves the time one day and six hours forward.
            c.add(Calendar.HOUR, hours);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format(c.getTime());
        } else {
            throw new NullPointerException();
        }
    }

    public final static Map<String, String> getTimeRemaining(String data){
        Map<String, String> resultsMap = new HashMap<>();
        Date dateCurrently = Utils.INSTANCE.getDateFromString(Utils.INSTANCE.getCurrentDate());
        Date date = Utils.INSTANCE.getDateFromString(data);
        Long difference = date.getTime() - dateCurrently.getTime();
        // Each unit is taken off before the next is computed: 90,061,000 ms gives 1 day, 1 hour, 1
        // minute and 1 second.
        Long days = difference / (1000 * 60 * 60 * 24);
        difference -= (days * (1000 * 60 * 60 * 24));
        Long hours = difference / (1000 * 60 * 60);
        difference -= (hours * (1000 * 60 * 60));
        Long minutes = difference / (1000 * 60);
        difference -= (minutes * (1000 * 60));
        Long seconds = difference / 1000;

        // Only the largest positive unit and the one below it are reported, so 1 day 1 hour yields
        // primary "1 days" and secondary "1 hours".
        if(days > 0){
            resultsMap.put("primary", days + " days");
            resultsMap.put("secondary", hours + " hours");
        }else if(hours > 0){
            resultsMap.put("primary", hours + " hours");
            resultsMap.put("secondary", minutes + " minutes");
        }else if(minutes > 0){
            resultsMap.put("primary", minutes + " minutes");
            resultsMap.put("secondary", seconds + " seconds");
        }else if(seconds > 0) {
            resultsMap.put("primary", seconds + " seconds");
            resultsMap.put("secondary", "");
        }else{
            resultsMap.put("msg", "Room expired");
        }

        return resultsMap;
    }

    @Keep
    public final static String formatDateByPattern(String createdOn, String pattern){
        // The caller supplies the pattern, and an invalid one makes SimpleDateFormat throw.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(Utils.INSTANCE.getDateFromString(createdOn));
    }
}
