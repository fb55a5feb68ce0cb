/*
 * Stand-in for the holiday calendar download that HolidayManager makes (HOLIDAY_DOWNLOAD_URL,
 * pointed here by the holiday.url setting). It answers HolidayData ({"key1": [{date, status}]})
 * for this year and the next: date is the day's local midnight in milliseconds, status 1 a day
 * off and 2 a weekend working day, as HolidayManager reads them. The table holds the mainland's
 * public holidays: the fixed-date ones, Qingming, and the lunar ones from the dates below.
 */
package com.alnovia.sceneengine.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

public final class HolidayCalendar {

    /** year -> Spring Festival, Qingming, Dragon Boat, Mid-Autumn (month-day). */
    private static final Map<Integer, String[]> LUNAR = Map.of(
            2025, new String[]{"01-29", "04-04", "05-31", "10-06"},
            2026, new String[]{"02-17", "04-05", "06-19", "09-25"},
            2027, new String[]{"02-06", "04-05", "06-09", "09-15"},
            2028, new String[]{"01-26", "04-04", "05-28", "10-03"});

    /** Extra days set by hand, by date: 1 day off, 2 working day. */
    private final Map<LocalDate, Integer> changes = new TreeMap<>();

    public synchronized void set(LocalDate date, int status) {
        changes.put(date, status);
    }

    /** Day -> status for a year: the holidays, and the weekend days worked to make up a long break. */
    synchronized Map<LocalDate, Integer> year(int year) {
        Map<LocalDate, Integer> days = new TreeMap<>();
        block(days, LocalDate.of(year, 1, 1), 1);
        block(days, LocalDate.of(year, 5, 1), 5);
        block(days, LocalDate.of(year, 10, 1), 7);
        String[] lunar = LUNAR.get(year);
        if (lunar != null) {
            block(days, LocalDate.parse(year + "-" + lunar[0]).minusDays(1), 8);
            block(days, LocalDate.parse(year + "-" + lunar[1]), 1);
            block(days, LocalDate.parse(year + "-" + lunar[2]), 1);
            block(days, LocalDate.parse(year + "-" + lunar[3]), 1);
        }
        for (Map.Entry<LocalDate, Integer> e : changes.entrySet()) {
            if (e.getKey().getYear() == year) days.put(e.getKey(), e.getValue());
        }
        return days;
    }

    /** A break of the given length; one of seven days or more is made up on the weekend day before it. */
    private static void block(Map<LocalDate, Integer> days, LocalDate first, int length) {
        for (int i = 0; i < length; i++) days.put(first.plusDays(i), 1);
        if (length >= 7) {
            LocalDate d = first.minusDays(1);
            while (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) d = d.minusDays(1);
            days.put(d, 2);
        }
    }

    JsonObject table() {
        JsonArray items = new JsonArray();
        int now = LocalDate.now().getYear();
        for (int y = now; y <= now + 1; y++) {
            for (Map.Entry<LocalDate, Integer> e : year(y).entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("date", e.getKey().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                item.addProperty("status", e.getValue());
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("key1", items);
        return data;
    }
}
