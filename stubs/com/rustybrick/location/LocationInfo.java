// Replacement for the com.rustybrick library (not served), written from this app's calls: a place that zmanim are computed for.
package com.rustybrick.location;

public class LocationInfo {
  public int id;
  public boolean autoUpdate;
  public boolean useGps;
  public int sourceType;
  public boolean deleted;
  public String name;
  public String address;
  public String city;
  public String state;
  public String countryCode;
  public String timeZone;
  public double latitude;
  public double longitude;
  public double elevation;
  public boolean inIsrael;
  public int candleLightingOffset;
}
