/*
 * Reads config.json from the assets once at startup and keeps its four sections as public objects
 * that any context reaches through get or from. Gson fills each section by matching JSON keys to
 * field names, and Gson gives null for a section the file lacks. The theme's colours stay strings
 * until they are asked for.
 */
package com.lorlazo.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlazo.app.model.NavItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The application, holding the app's configuration from the asset config.json: the site, the
 * theme, the home screen's nav items and the settings.
 */
public class MyApplication extends Application {

    public Site site;
    public Theme theme;
    public NavItem[] navItems;
    public Settings settings;

    public static class Site {
        public String baseUrl;
    }

    public static class Settings {
        public boolean inIsrael;
    }

    public static class Theme {
        public String headerType;
        public String headerImageName;
        public String logoImageName;
        public String primaryColor;
        public String secondaryColor;

        public Integer getPrimaryColor() {
            return parseColor(primaryColor);
        }

        public Integer getSecondaryColor() {
            return parseColor(secondaryColor);
        }

        private static Integer parseColor(String color) {
            // Empty or null text gives null, meaning no colour is set. Any other text goes to
            // Color.parseColor, so "#3366CC" gives 0xFF3366CC, and a string it can't read throws
            // IllegalArgumentException.
            return TextUtils.isEmpty(color) ? null : Color.parseColor(color);
        }
    }

    public static MyApplication get(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * Only another name for get.
     */
    public static MyApplication from(Context context) {
        return get(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so these fields are set before
        // a screen reads them.
        try (Reader reader = new InputStreamReader(getAssets().open("config.json"), "UTF-8")) {
            JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
            Gson gson = new Gson();
            site = gson.fromJson(config.get("site"), Site.class);
            theme = gson.fromJson(config.get("theme"), Theme.class);
            navItems = gson.fromJson(config.get("navItems"), NavItem[].class);
            settings = gson.fromJson(config.get("settings"), Settings.class);
        } catch (IOException e) {
            // An unreadable asset stops the app at launch instead of leaving the fields null.
            throw new IllegalStateException("The asset config.json can't be read", e);
        }
    }
}
