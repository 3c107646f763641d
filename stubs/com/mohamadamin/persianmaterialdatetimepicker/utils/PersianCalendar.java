// Stand-in for PersianCalendar (Persian date/time picker library, not served here): a
// GregorianCalendar that also reports its date in the Persian (Solar Hijri) calendar, via ICU.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    public int getPersianYear() {
        return persian().get(Calendar.YEAR);
    }

    /** 0-based: 0 is Farvardin, 11 is Esfand. */
    public int getPersianMonth() {
        return persian().get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return persian().get(Calendar.DAY_OF_MONTH);
    }

    private Calendar persian() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(getTimeZone().getID()),
                new ULocale("fa_IR@calendar=persian"));
        c.setTimeInMillis(getTimeInMillis());
        return c;
    }
}
