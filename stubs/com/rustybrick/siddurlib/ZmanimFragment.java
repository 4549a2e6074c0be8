// Replacement for the com.rustybrick library (not served), written from this app's calls: a plain
// screen of today's zmanim for the selected stored location, computed by KosherJava's
// ComplexZmanimCalendar. The stored settings (SettingsKeys) map as follows:
//   zmanim_formula (dawn): "1" getAlosHashachar (16.1 degrees), "2" getAlos72.
//   tzais_formula (nightfall), index 0..8: getTzais (8.5 degrees), 36, 42, 45 minutes after sea-level sunset,
//     getTzais50, getTzais60, 9.5 degrees, 6 degrees, getTzais72 (degrees by getSunsetOffsetByDegrees).
//   tallis_formula (earliest tallis): "1" getMisheyakir10Point2Degrees, "2" getMisheyakir11Point5Degrees,
//     "3" getMisheyakir11Degrees, "4" 10 degrees, "5" tallis_mins minutes before sea-level sunrise.
//   candlelighting_offset: minutes before sunset on the coming Friday (else 18).
//   havdalah_offset: minutes after sea-level sunset on the coming Saturday (else nightfall as above).
package com.rustybrick.siddurlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kosherjava.zmanim.AstronomicalCalendar;
import com.kosherjava.zmanim.ComplexZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;
import com.rustybrick.app.RBFragment;
import com.rustybrick.database.LocationStore;
import com.rustybrick.location.LocationInfo;
import com.rustybrick.siddurlib.db.Tables;
import com.rustybrick.siddurlib.settings.SettingsKeys;
import com.rustybrick.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ZmanimFragment extends RBFragment {
  /** Nightfall by tzais_formula index: below 20, degrees below the horizon; above, minutes after sunset. */
  private static final double[] TZAIS = { 8.5, 36, 42, 45, 50, 60, 9.5, 6, 72 };
  private static final double[] TALLIS_DEGREES = { 10.2, 11.5, 11, 10 };

  private final SimpleDateFormat time = new SimpleDateFormat("h:mm a");
  private SharedPreferences prefs;

  public static ZmanimFragment newInstance(boolean showLocationPicker) {
    return new ZmanimFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    LocationInfo loc = new LocationStore(Tables.rb_location.getTableName()).load(getActivity(), prefs.getInt(SettingsKeys.get("location_id"), 1));
    TextView text = new TextView(getActivity());
    text.setPadding(24, 24, 24, 24);
    text.setText(loc == null ? "No location is set." : zmanim(loc));
    ScrollView scroll = new ScrollView(getActivity());
    scroll.addView(text);
    return scroll;
  }

  private String setting(String key, String fallback) {
    return prefs.getString(SettingsKeys.get(key), fallback);
  }

  private String zmanim(LocationInfo loc) {
    TimeZone tz = TimeZone.getTimeZone(loc.timeZone);
    ComplexZmanimCalendar czc = new ComplexZmanimCalendar(new GeoLocation(loc.name, loc.latitude, loc.longitude, loc.elevation, tz));
    DateFormat day = (DateFormat) DateUtil.DISPLAY_DATE_FORMAT.clone();
    day.setTimeZone(tz);
    time.setTimeZone(tz);
    StringBuilder out = new StringBuilder(loc.name + "\n" + day.format(czc.getCalendar().getTime()) + "\n");
    int tallis = Integer.parseInt(setting("tallis_formula", "1"));
    row(out, "Dawn", "2".equals(setting("zmanim_formula", "1")) ? czc.getAlos72() : czc.getAlosHashachar());
    row(out, "Earliest tallis", tallis == 5 ? AstronomicalCalendar.getTimeOffset(czc.getSeaLevelSunrise(), -Long.parseLong(setting("tallis_mins", "0")) * 60000)
        : czc.getSunriseOffsetByDegrees(AstronomicalCalendar.GEOMETRIC_ZENITH + TALLIS_DEGREES[tallis - 1]));
    row(out, "Sunrise", czc.getSunrise());
    row(out, "Latest Shema", czc.getSofZmanShmaGRA());
    row(out, "Midday", czc.getChatzos());
    row(out, "Earliest Mincha", czc.getMinchaGedola());
    row(out, "Latest Mincha", czc.getPlagHamincha());
    row(out, "Sunset", czc.getSunset());
    row(out, "Nightfall", tzais(czc));
    czc.getCalendar().add(Calendar.DATE, (Calendar.FRIDAY - czc.getCalendar().get(Calendar.DAY_OF_WEEK) + 7) % 7);
    czc.setCandleLightingOffset(Double.parseDouble(setting("candlelighting_offset", "18")));
    row(out, "Candle lighting", czc.getCandleLighting());
    czc.getCalendar().add(Calendar.DATE, 1);
    String havdalah = setting("havdalah_offset", null);
    row(out, "Havdalah", havdalah == null ? tzais(czc) : AstronomicalCalendar.getTimeOffset(czc.getSeaLevelSunset(), Long.parseLong(havdalah) * 60000));
    return out.toString();
  }

  private void row(StringBuilder out, String name, Date date) {
    out.append('\n').append(name).append(": ").append(date == null ? "--" : time.format(date));
  }

  private Date tzais(ComplexZmanimCalendar czc) {
    double value = TZAIS[Integer.parseInt(setting("tzais_formula", "0"))];
    return value < 20 ? czc.getSunsetOffsetByDegrees(AstronomicalCalendar.GEOMETRIC_ZENITH + value)
        : AstronomicalCalendar.getTimeOffset(czc.getSeaLevelSunset(), (long) value * 60000);
  }

  @Override
  public String getTitle(Context context) {
    return "Zmanim";
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "ZmanimFragment";
  }
}
