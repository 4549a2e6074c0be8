/*
 * Holds one link as the server or config.json gives it, with a lookup for its icon.
 */
package com.lorlazo.app.model;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.lorlazo.app.ResourceLookup;

/**
 * A link of the home grid or the left drawer; external is "true" for a link opened outside the app.
 */
public class NavItem {
    public String title;
    public String link;
    public String external;
    public String icon;

    @DrawableRes
    public int getIconResId(Context context) {
        // Gives 0 when no drawable matches icon.
        return ResourceLookup.getDrawableId(context, icon);
    }
}
