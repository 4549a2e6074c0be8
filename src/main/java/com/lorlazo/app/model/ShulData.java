/*
 * Gson fills these fields by name from the server's JSON. toBundle and fromBundle carry the whole
 * object as that JSON under the key "json".
 */
package com.lorlazo.app.model;

import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The congregation's data as the server sends it.
 */
public class ShulData {
    public Details details;
    public Settings settings;
    public String donateUrl;
    public boolean wrapExternalLinks;
    public String externalLinkTemplate;
    public String account;
    public NavItem[] links;

    public static class Details {
        public String name, address1, address2, city, state, zip, country, phone, email, website;
        public String latitude, longitude, currencySymbol, donateMessage, sponsor, sponsorMessage;
    }

    public static class Settings {
        public String locationName, address, city, state, countryCode, timeZone, latitude, longitude, elevation;
        public String candleLightingOffset, havdalahOffset, ashkenaz, tzaisFormula, alosFormula, tallisMinutes;
        public String sponsorLink, sponsorUrl;
    }

    public static <T> T fromJson(Class<T> cls, JSONObject json) {
        // Goes through the JSON text, so any class Gson can read works, for example
        // fromJson(ShulData.class, response.getData()).
        return new Gson().fromJson(json.toString(), cls);
    }

    public static <T> T fromBundle(Class<T> cls, Bundle bundle) {
        // A bundle without "json" gives null.
        return new Gson().fromJson(bundle.getString("json"), cls);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Every field, links included, goes into one string.
        bundle.putString("json", new Gson().toJson(this));
        return bundle;
    }
}
