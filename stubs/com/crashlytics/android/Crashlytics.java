// Stand-in for Crashlytics crash reporting (not served): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
