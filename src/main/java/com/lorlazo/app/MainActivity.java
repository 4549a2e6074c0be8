/*
 * Hosts a shul app's single activity, whose drawer, center-pane fragments, loading overlay and
 * siddur module all hang off one screen. onCreate sets up crash reporting, app setup and a Play
 * Services check, then builds the drawer and siddur modules and restores ShulData from saved state
 * or shows MainFragment and handles the launch intent. installProviderAndRun fetches ShulData over
 * the network, falling back to a cached JSON copy. On success it writes the location and zmanim
 * preferences and loads or refreshes the left drawer. Links from intents, the footer and
 * handleLink are routed here to center fragments, the browser, a share sheet or a bundled PDF.
 */
package com.lorlazo.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.rustybrick.app.BaseActivity;
import com.rustybrick.app.NavOptions;
import com.rustybrick.app.RBFragment;
import com.rustybrick.database.LocationStore;
import com.rustybrick.location.LocationInfo;
import com.rustybrick.modules.ActivityModuleActionBarDrawer;
import com.rustybrick.siddurlib.ActivityModuleSiddurLib;
import com.rustybrick.siddurlib.SiddurLibHost;
import com.rustybrick.siddurlib.ZmanimFragment;
import com.rustybrick.siddurlib.db.Tables;
import com.rustybrick.siddurlib.settings.SettingsKeys;
import com.rustybrick.testing.RBAppTestService;
import com.rustybrick.utils.AppSetup;
import com.rustybrick.utils.DialogUtils;
import com.rustybrick.utils.IntentUtils;
import com.rustybrick.utils.StreamUtils;
import com.rustybrick.utils.Utils;
import com.rustybrick.web.api.ResponseListener;
import com.rustybrick.web.api.WebResponse;
import com.lorlazo.app.api.ShulApi;
import com.lorlazo.app.api.ShulRequest;
import com.lorlazo.app.model.ShulData;
import com.lorlazo.app7648.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements SiddurLibHost {

    /**
     * Built in onCreate and handed to siddur library fragments through getSiddurModule; it is also
     * told to select location 1 the first time data loads.
     */
    private ActivityModuleSiddurLib siddurModule;

    /**
     * Drawer controller whose canOpenDrawer override refuses to open while drawerSwipeLocked is
     * true.
     */
    public ActivityModuleActionBarDrawer drawerModule;

    private DrawerLayout drawerLayout;
    /**
     * Parsed shul configuration, set from the saved-instance bundle or by fetchShulData. Many link
     * handlers read its settings, and it stays null until one of those paths succeeds.
     */
    public ShulData shulData;
    /**
     * Shared footer handler, created once in onCreate so fragments can attach the same instance to
     * their footer views.
     */
    public FooterClickListener clickHandler;
    /**
     * Full-screen overlay toggled by setLoading; while it is shown, onOptionsItemSelected swallows
     * every menu click.
     */
    private RelativeLayout loadingOverlay;
    private TextView developmentOverlayText;
    /**
     * Read only by the drawer's canOpenDrawer override; when true, the drawer will not open.
     */
    private boolean drawerSwipeLocked;

    /**
     * Must run after setContentView, otherwise findViewById returns null for these ids.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        developmentOverlayText = findViewById(R.id.tv_development_overlay);
    }

    /**
     * Crash reporting and AppSetup run before the Play Services check, so they are active even
     * when the check fails. On failure it returns before setContentView, leaving no layout, and
     * the error dialog finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContainer(R.id.container_center);

        Fabric.with(this, new Crashlytics());

        AppSetup.init(this, "shulcloudapp", 0, true);

        if (!checkPlayServices())
            return;

        applyThemeColor();

        setContentView(R.layout.activity_main);
        initViews();

        clickHandler = new FooterClickListener();

        // The drawer module needs drawerLayout, so it is built only after initViews has run.
        drawerModule = new ActivityModuleActionBarDrawer(this, drawerLayout, R.drawable.drawer_shadow, "Sample Shul Bayside"){
            @Override
            protected boolean canOpenDrawer(int cid) {
                return !drawerSwipeLocked;
            }
        };

        siddurModule = new ActivityModuleSiddurLib(this, savedInstanceState, null, true, false, false, 1, null, null);

        // Restores ShulData written by onSaveInstanceState under the "data" key. A missing or null
        // bundle leaves shulData null.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("data"))) {
            Bundle data = savedInstanceState.getBundle("data");
            if (data != null)
                shulData = ShulData.fromBundle(ShulData.class, data);
        }

        // MainFragment and the intent are handled only on a fresh start, or when saved state held
        // no data. After a rotation with data present, the fragment manager restores the existing
        // fragments instead.
        if ((savedInstanceState == null) || (shulData == null)) {
            showFragmentClass(R.id.container_center, MainFragment.class, null);

            if (getIntent() != null) {
                handleIntent(getIntent());
            }
        }
    }

    /**
     * Uses the theme's primary color, if any, for the action bar background and, on Lollipop and
     * later, the recents task label. A null color leaves both at their defaults.
     */
    private void applyThemeColor() {
        Integer themeColor = MyApplication.get(this).theme.getPrimaryColor();
        if (themeColor != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
            }

            // Update top string label under taskbar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setTaskDescription(new ActivityManager.TaskDescription("Sample Shul", null, themeColor));
            }
        }
    }

    /**
     * Requests location only when neither fine nor coarse is granted and the app has not asked
     * before. The asked flag is written right after the request, whatever the user answers, so the
     * prompt appears at most once per install.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (   ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_KEY_ASKED_FOR_LOCATION", false))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("PREF_KEY_ASKED_FOR_LOCATION", true).apply();
        }
    }

    /**
     * A singleTop or similar relaunch lands here instead of onCreate, so links from later
     * notifications get the same routing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null)
            handleIntent(intent);
    }

    private boolean handleIntent(Intent intent) {
        String link_url = null;
        if (intent.getData() != null)
            link_url = intent.getData().toString();

        String notification_uuid = null;
        if (intent.getExtras() != null) {
            notification_uuid = intent.getStringExtra("uuid");
        }

        if (notification_uuid != null) {
            ShulApi.trackNotification(this, notification_uuid, link_url).execute(null);
        }

        if (link_url != null) {
            if (link_url.startsWith("lorlazo://")) {
                replaceFragment(R.id.container_center, WebViewFragment.newInstance(link_url.replace("lorlazo://", "http://")), new NavOptions().withParent(MainFragment.class.getName(), null));
            } else {
                IntentUtils.openUrl(this, link_url);
            }

            return true;
        }

        return false;
    }

    /**
     * Saves ShulData so onCreate can skip MainFragment and the network fetch after a configuration
     * change.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (shulData != null)
            outState.putBundle("data", shulData.toBundle());
    }

    /**
     * Detaches from the test service only if it is running, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (RBAppTestService.getRunning() != null)
            RBAppTestService.detach(this);

        super.onDestroy();
    }

    /**
     * True only when data is loaded and its wrapExternalLinks flag is set. handleLink checks this
     * before applying externalLinkTemplate.
     */
    public boolean shouldWrapExternalLinks() {
        return shulData != null && shulData.wrapExternalLinks;
    }

    @Override
    public void onRequestError(WebResponse error) {
        showErrorDialog(error, false);
    }

    /**
     * The message is chosen in priority order: no network wins, then the response's own error
     * message, then a generic unknown error. With exit true the dialog cannot be dismissed by back
     * or outside touch, and OK finishes the activity. With exit false, OK just closes it.
     */
    public void showErrorDialog(WebResponse error, boolean exit) {
        String title = getString(R.string.error);
        String message = null;
        if (!Utils.isNetworkAvailable(this))
            message = getString(R.string.no_internet_connection_found);
        else {
            if (error != null)
                message = error.getErrorMessage(this);
            if (message == null)
                message = getString(R.string.unknown_error);
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(title);
        ad.setMessage(message);
        if (exit) {
            ad.setCancelable(false);
            ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            ad.setPositiveButton(android.R.string.ok, null);
        }
        ad.create().show();
    }

    public void showLoading() {
        loadingOverlay.setVisibility(RelativeLayout.VISIBLE);
    }

    public void hideLoading() {
        loadingOverlay.setVisibility(RelativeLayout.GONE);
    }

    /**
     * Returns false and shows an error dialog when Play Services is missing, outdated or disabled.
     * onCreate stops early in that case.
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        final int errorCode = googleApi.isGooglePlayServicesAvailable(this);

        if (errorCode != ConnectionResult.SUCCESS) {
            showPlayServicesError(googleApi, errorCode);

            return false;
        }

        return true;
    }

    /**
     * Resolvable errors use Google's own dialog, which has no cancel listener attached here.
     * Otherwise a custom alert is shown: its OK button cancels the dialog, which fires
     * cancelListener and finishes the activity.
     */
    private void showPlayServicesError(final GoogleApiAvailability googleApi, final int errorCode) {
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        };

        if (googleApi.isUserResolvableError(errorCode)) {
            googleApi.getErrorDialog(this, errorCode, 0 /*requestCode*/).show();
        } else {
            // Inform user that Google Play Services is not supported in their device and exit.
            final AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
            ad.setMessage(getString(R.string.install_google_play));
            ad.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            ad.setOnCancelListener(cancelListener);

            final AlertDialog dialog = ad.create();
            dialog.show();
        }
    }

    /**
     * For SiddurLibHost module access
     */
    @Override
    public ActivityModuleSiddurLib getSiddurModule() {
        return siddurModule;
    }

    /**
     * Both the siddur module's loading and syncing callbacks feed this one overlay, so whichever
     * reports last decides visibility.
     */
    public void setLoading(boolean loading) {
        if (loading)
            showLoading();
        else
            hideLoading();
    }


    @Override
    public void onLoadingChanged(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void onSyncingChanged(boolean loading) {
        setLoading(loading);
    }

    /**
     * Makes sure the security provider is installed before any network request, then fetches shul
     * data and runs runAfter once the data is applied. If installing fails, the overlay is hidden
     * and the Play Services error dialog is shown, and no fetch happens.
     */
    public void installProviderAndRun(final Runnable runAfter) {
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                fetchShulData(runAfter);
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent intent) {
                hideLoading();
                showPlayServicesError(GoogleApiAvailability.getInstance(), errorCode);
            }
        });
    }

    /**
     * Method that fetches the shul data and assigns a field for it and will run the inital drawer load
     *
     * @param toRunAfterLoadingComplete - nullable runnable
     */
    private void fetchShulData(final Runnable toRunAfterLoadingComplete) {
        // The listener runs once per response; all preference writes and drawer updates depend on
        // shulData being non-null after the fallback steps.
        ShulApi.fetchData(this).execute(new ResponseListener<ShulRequest.Response>() {

            @Override
            public void onResponse(ShulRequest.Response data) {
                // A good response is cached as raw JSON under PREF_KEY_DATA_CACHE before parsing,
                // so a later offline start can rebuild ShulData. A failed response falls back to
                // that cache. If both fail, shulData keeps any value it already had.
                if (data != null && !data.isError() && data.getData() != null) {
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString("PREF_KEY_DATA_CACHE", data.getData().toString()).apply();
                    shulData = ShulData.fromJson(ShulData.class, data.getData());
                } else {
                    String cache = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("PREF_KEY_DATA_CACHE", null);
                    if (cache != null) {
                        try {
                            JSONObject json = new JSONObject(cache);
                            shulData = ShulData.fromJson(ShulData.class, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A null shulData here means neither the network nor the cache produced data, so
                // the error dialog is shown with exit true and closing it ends the activity.
                if (shulData == null) {
                    showErrorDialog(data, true);
                } else {
                    ShulApi.saveAccount(MainActivity.this, shulData.account);

                    // Locations Database
                    LocationInfo def = new LocationInfo();
                    // Always stored under id 1 with GPS and auto-update off, so each fetch
                    // overwrites the same fixed location row instead of adding a new one.
                    def.id = 1;
                    def.autoUpdate = false;
                    def.useGps = false;
                    def.sourceType = 1;
                    def.deleted = false;

                    def.name = shulData.settings.locationName;
                    def.address = shulData.settings.address;
                    def.city = shulData.settings.city;
                    def.state = shulData.settings.state;
                    def.countryCode = shulData.settings.countryCode;
                    def.timeZone = shulData.settings.timeZone;
                    // These strings are parsed with Double.valueOf, so a null or non-numeric
                    // latitude, longitude or elevation throws at this point.
                    def.latitude = Double.valueOf(shulData.settings.latitude);
                    def.longitude = Double.valueOf(shulData.settings.longitude);
                    def.elevation = Double.valueOf(shulData.settings.elevation);
                    def.inIsrael = Utils.isEqual(shulData.settings.countryCode, "IL");
                    if (shulData.settings.candleLightingOffset != null) def.candleLightingOffset = Integer.valueOf(shulData.settings.candleLightingOffset);

                    LocationStore helper = new LocationStore(Tables.rb_location.getTableName());
                    helper.save(MainActivity.this, def);

                    // Stores "0" under is_ashkenazis when the ashkenaz setting is exactly "Y", and
                    // "1" for any other value, including null.
                    boolean is_ashkenazis = Utils.isEqual(shulData.settings.ashkenaz, "Y");

                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("is_ashkenazis"), is_ashkenazis ? "0" : "1").apply();

                    // Selects location 1 only the first time; after initial_loc_set is stored, a
                    // location the user picks later is not overridden.
                    if (!PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("initial_loc_set", false)) {
                        siddurModule.selectLocation(1);
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("initial_loc_set", true).apply();
                    }

                    if (shulData.settings.tzaisFormula != null) {
                        // Map the tzais formula name to its settings order
                        int order = 1;
                        // Maps the formula name to a 1-based order, and unknown names fall to 1.
                        // The stored value is order minus one: for example "getTzais42" gives
                        // order 3 and saves "2".
                        switch (shulData.settings.tzaisFormula) {
                            case "getTzais95":
                                order = 7;
                                break;
                            case "getTzais6":
                                order = 8;
                                break;
                            case "getTzais36":
                                order = 2;
                                break;
                            case "getTzais42":
                                order = 3;
                                break;
                            case "getTzais45":
                                order = 4;
                                break;
                            case "getTzais50":
                                order = 5;
                                break;
                            case "getTzais72":
                                order = 9;
                                break;
                            case "getTzais":
                            default:
                                order = 1;
                                break;
                        }

                        int spinner_index = order - 1;
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("tzais_formula"), Integer.toString(spinner_index)).apply();
                    }

                    // Unlike the tzais value, this order is saved unchanged: "getAlos72" saves
                    // "2", and "getAlosHashachar" or any other name saves "1".
                    if (shulData.settings.alosFormula != null) {
                        String option = shulData.settings.alosFormula;
                        int order;
                        if (option.equals("getAlosHashachar")) {
                            order = 1;
                        } else if (option.equals("getAlos72")) {
                            order = 2;
                        } else {
                            order = 1;
                        }

                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("zmanim_formula"), Integer.toString(order)).apply();
                    }

                    if (shulData.settings.tallisMinutes != null) {
                        int order = 1;
                        // The listed minute strings map to fixed orders: "0" to 1, "115" to 2,
                        // "110" to 3, "100" to 4. Any other value, for example "90", gives order 5
                        // and also saves the raw "90" under tallis_mins.
                        switch (shulData.settings.tallisMinutes) {
                            case "0":
                                order = 1;
                                break;
                            case "100":
                                order = 4;
                                break;
                            case "110":
                                order = 3;
                                break;
                            case "115":
                                order = 2;
                                break;
                            default:
                                order = 5;
                                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("tallis_mins"), shulData.settings.tallisMinutes).apply();
                                break;
                        }

                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("tallis_formula"), Integer.toString(order)).apply();
                    }

                    // A null or "0" offset writes nothing, so any earlier stored offset stays in
                    // place.
                    if (shulData.settings.candleLightingOffset != null && !Utils.isEqual(shulData.settings.candleLightingOffset, "0")) {
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("candlelighting_offset"), shulData.settings.candleLightingOffset).apply();
                    }
                    if (shulData.settings.havdalahOffset != null && !Utils.isEqual(shulData.settings.havdalahOffset, "0")) {
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putString(SettingsKeys.get("havdalah_offset"), shulData.settings.havdalahOffset).apply();
                    }

                    // The drawer fragment is created on the first successful load. Later loads
                    // call refresh on the existing instance, so new data shows without stacking a
                    // second copy.
                    if (findFragment(R.id.container_leftDrawer) == null) {
                        showFragmentClass(R.id.container_leftDrawer, LeftDrawerFragment.class, null);
                    } else {
                        ((LeftDrawerFragment) findFragment(R.id.container_leftDrawer)).refresh();
                    }

                    if (toRunAfterLoadingComplete != null) {
                        toRunAfterLoadingComplete.run();
                    }
                }
            }
        });
    }

    /**
     * While the loading overlay is visible, every menu item is consumed so nothing navigates
     * mid-load. Otherwise the current fragment gets the first chance to handle the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (loadingOverlay.isShown())
            return true;

        if (getCurrentFragment() != null)
            if (getCurrentFragment().onOptionsItemSelected(item))
                return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments extending BaseFragment that report requiresNetwork are not shown when offline. The
     * user gets an alert and the current fragment stays.
     */
    @Override
    public void replaceFragment(@IdRes int container, @Nullable Fragment frag, @Nullable NavOptions anim) {
        if (frag instanceof BaseFragment && ((BaseFragment) frag).requiresNetwork() && !checkNetworkConnection())
            return;

        super.replaceFragment(container, frag, anim);
    }

    /**
     * Shows a connection alert and returns false when no network is available; returns true
     * otherwise.
     */
    public boolean checkNetworkConnection() {
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(MainActivity.this, "There has been an error", "Please check your internet connection and try again.", getString(android.R.string.ok));
            return false;
        }
        return true;
    }

    /**
     * Copies the bundled Shacharit.pdf into the app's external Docs folder once, then opens it
     * with any PDF viewer. If the copy fails, the partial file is deleted so the next call tries
     * again. If no viewer exists, startActivitySafely is given the no-app message.
     */
    private void openShacharitPdf() {
        AssetManager assetManager = getAssets();

        File pdfFile = new File(getExternalFilesDir("Docs"), "Shacharit.pdf");

        if (!pdfFile.exists()) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = assetManager.open("Shacharit.pdf");
                out = new FileOutputStream(pdfFile);

                StreamUtils.copy(in, out, null);
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                pdfFile.delete();
            } finally {
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        IntentUtils.startActivitySafely(this, intent, "No applications found to open PDF");
    }

    /**
     * Keyword URLs such as "contact" or "zmanim" are checked first and routed to built-in screens.
     * The siddur page URL opens the local PDF only when offline; online it loads like any other
     * URL. A null URL that matches no keyword does nothing.
     */
    public void handleLink(String url, boolean openExternally) {
        if (Utils.isEqual(url, "contact")) {
            openContact();
        } else if (Utils.isEqual(url, "donate")) {
            openDonate();
        } else if (Utils.isEqual(url, "website") || Utils.isEqual(url, "seemore")) {
            openLeftDrawer();
        } else if (Utils.isEqual(url, "myaccount")) {
            openMyAccount();
        } else if (Utils.isEqual(url, "share")) {
            shareApp();
        } else if (Utils.isEqual(url, "zmanim")) {
            openZmanim();
        } else if (Utils.isEqual(url, "calendar")) {
            openCalendar();
        } else if (Utils.isEqual(url, "sponsor")) {
            openSponsorLink();
        } else if (Utils.isEqual(url, "otherapps")) {
            openJewishLink();
        } else if (!Utils.isNetworkAvailable(this) && "http://www.congregation.example/siddur.html".equals(url)) {
            openShacharitPdf();
        } else {
            if (url == null)
                return;

            // When wrapping applies, the URL is placed into externalLinkTemplate where
            // "URLREPLACE" appears, then passed to normalizeSeparators with "?" and "&" before
            // opening in the browser.
            if (openExternally) {
                if (shouldWrapExternalLinks() && shulData.externalLinkTemplate != null)
                    url = ResourceLookup.normalizeSeparators(shulData.externalLinkTemplate.replace("URLREPLACE", url), "?", "&");
                IntentUtils.openUrl(getActivityContext(), url);
            } else {
                showCenterFragmentOf(WebViewFragment.newInstance(url));
            }
        }
    }

    private void showCenterFragmentOf(RBFragment frag) {
        replaceFragment(R.id.container_center, frag, null);
    }

    private void showCenterFragmentClass(Class<? extends RBFragment> frag, Bundle args) {
        showFragmentClass(R.id.container_center, frag, args);
    }

    /**
     * Routes clicks by view id, so any view with one of these ids works; other ids are ignored.
     */
    public class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleClick(v.getId());
        }

        public void handleClick(int id) {
            switch(id) {
                case R.id.ivPoweredByLorlaZo:
                    IntentUtils.openUrl(MainActivity.this, "https://www.provider.example/");
                    break;
                case R.id.tvShareAlt:
                    shareApp();
                    break;
                case R.id.tvSponsor:
                    openSponsorLink();
                    break;
            }
        }
    }

    /**
     * Prefers sponsorLink and falls back to sponsorUrl; if both are empty, nothing opens. Reads
     * shulData directly, so it relies on data having loaded.
     */
    private void openSponsorLink() {
        String sponsor = !TextUtils.isEmpty(shulData.settings.sponsorLink) ? shulData.settings.sponsorLink : shulData.settings.sponsorUrl;
        if (TextUtils.isEmpty(sponsor))
            return;

        showCenterFragmentOf(WebViewFragment.newInstance(sponsor));
    }

    /**
     * The calendar and account pages are built from the site's baseUrl plus a fixed path, so
     * baseUrl is expected to end with a slash.
     */
    private void openCalendar() {
        showCenterFragmentOf(WebViewFragment.newInstance(MyApplication.get(this).site.baseUrl + "cal.php?view=week"));
    }

    private void openJewishLink() {

        showCenterFragmentOf(WebViewFragment.newInstance("http://www.developer.example/" + "android.php#jewish"));
    }

    /**
     * The share text appends "getapp" straight onto baseUrl, giving "<baseUrl>getapp" as the link.
     */
    private void shareApp() {
        IntentUtils.shareText(this, null, String.format("Check out %s's mobile app! %sgetapp", "Sample Shul Bayside", MyApplication.get(this).site.baseUrl));
    }

    private void openContact() {
        showCenterFragmentClass(ContactUsFragment.class, null);
    }

    private void openMyAccount() {
        showCenterFragmentOf(WebViewFragment.newInstance(MyApplication.get(this).site.baseUrl + "members/my-account.php"));
    }

    private void openZmanim() {
        showCenterFragmentOf(ZmanimFragment.newInstance(false));
    }

    private void openDonate() {
        showCenterFragmentClass(DonateFragment.class, null);
    }

    /**
     * Uses absolute LEFT gravity, not START, so the drawer opens from the left even in
     * right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    private void openLeftDrawer() {
        drawerModule.openDrawer(Gravity.LEFT);
    }

    /**
     * Fixed name reported for this screen, independent of which fragment is showing.
     */
    @Override
    @NonNull
    public String getScreenName() {
        return "MainActivity";
    }
}
