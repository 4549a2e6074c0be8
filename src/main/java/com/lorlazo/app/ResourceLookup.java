/*
 * Helpers for finding a drawable by its name and for collapsing repeated separators in a URL.
 */
package com.lorlazo.app;

import android.content.Context;
import android.support.annotation.DrawableRes;

public class ResourceLookup {

    /** The id of the app's drawable of that name, or 0 when there is none. */
    @DrawableRes
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Keeps the first separator in url and turns each later one into replacement. */
    public static String normalizeSeparators(String url, String separator, String replacement) {
        // For ("a?b?c", "?", "&"), first is 1 and rest is 2, giving "a?" plus "b&c", so "a?b&c". A
        // url without the separator comes back unchanged.
        int first = url.indexOf(separator);
        if (first < 0)
            return url;
        int rest = first + separator.length();
        return url.substring(0, rest) + url.substring(rest).replace(separator, replacement);
    }
}
