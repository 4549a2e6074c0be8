/*
 * Builds each server request from site.baseUrl, a path and the account kept in the default shared
 * preferences. saveAccount stores the account that later requests send.
 */
package com.lorlazo.app.api;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorlazo.app.MyApplication;

/**
 * The congregation server's calls, under site.baseUrl. Each sends back the account saved last.
 */
public class ShulApi {

    private static final String PREF_KEY_ACCOUNT = "PREF_KEY_ACCOUNT";

    public static ShulRequest fetchData(Context context) {
        return request(context, "api/data", "");
    }

    public static ShulRequest trackNotification(Context context, String uuid, String url) {
        return request(context, "api/track", "&uuid=" + Uri.encode(uuid) + "&url=" + Uri.encode(url));
    }

    public static void saveAccount(Context context, String account) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY_ACCOUNT, account).apply();
    }

    private static ShulRequest request(Context context, String path, String query) {
        String account = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_ACCOUNT, "");
        return new ShulRequest(MyApplication.get(context).site.baseUrl + path + "?account=" + Uri.encode(account) + query);
    }
}
