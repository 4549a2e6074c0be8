// Replacement for the com.rustybrick library (not served), written from this app's calls: the weekly reading of the
// coming Shabbat that has one (today when it is Shabbat), in or outside Israel as the date is set.
package com.rustybrick.jewishutil;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import java.util.Calendar;

public class Parsha {
  private JewishCalendar shabbat;

  public void setDate(JewishDate date) {
    shabbat = new JewishCalendar(date.calendar);
    shabbat.setInIsrael(date.jewishCalendar.getInIsrael());
    while (shabbat.getDayOfWeek() != Calendar.SATURDAY || shabbat.getParshah() == JewishCalendar.Parsha.NONE)
      shabbat.forward(Calendar.DATE, 1);
  }

  public String getName() {
    return new HebrewDateFormatter().formatParsha(shabbat);
  }

  public String getHebrewName() {
    return JewishDate.hebrewFormatter().formatParsha(shabbat);
  }
}
