// Replacement for the com.rustybrick library (not served), written from this app's calls: today as a Hebrew date,
// handed on to KosherJava.
package com.rustybrick.jewishutil;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import java.util.Calendar;

public class JewishDate {
  public final Calendar calendar = Calendar.getInstance();
  final JewishCalendar jewishCalendar = new JewishCalendar(calendar);

  public String getHebrewDateEnglish() {
    return new HebrewDateFormatter().format(jewishCalendar);
  }

  public String getHebrewDateHebrew() {
    return hebrewFormatter().format(jewishCalendar);
  }

  static HebrewDateFormatter hebrewFormatter() {
    HebrewDateFormatter formatter = new HebrewDateFormatter();
    formatter.setHebrewFormat(true);
    return formatter;
  }

  public void setInIsrael(boolean inIsrael) {
    jewishCalendar.setInIsrael(inIsrael);
  }
}
