/*
 * Runs MainActivity under Robolectric against a ShulServer on the port of site.baseUrl that
 * answers with the JSON in DATA, then checks what users see and what the app stores. Each test
 * starts from a fresh copy of src/test/resources/shul.json and may change it with serve before
 * calling start, which waits for the data load or an error dialog. Helpers read the centre
 * fragment, the loaded page, the next started intent and the latest alert, and they idle the main
 * looper first so that posted work has run. Robolectric gives each test a new application, so
 * changes to app.site or app.theme stay within that test.
 */
package com.lorlazo.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static com.kosherjava.zmanim.AstronomicalCalendar.GEOMETRIC_ZENITH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapView;
import com.kosherjava.zmanim.ComplexZmanimCalendar;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.util.GeoLocation;
import com.lorlazo.app7648.R;
import com.rustybrick.database.LocationStore;
import com.rustybrick.location.LocationInfo;
import com.rustybrick.siddurlib.ZmanimFragment;
import com.rustybrick.siddurlib.settings.SettingsKeys;
import com.rustybrick.util.DateUtil;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShulServer;

/** MainActivity as its users start it, against the stand-in server serving target/test-shul.json. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The pattern used to compare the times the zmanim screen shows; leeds sets its time zone.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("h:mm a");
    private static final Path DATA = Paths.get("target/test-shul.json");
    /**
     * This field is static, so the one server made in the first setUp serves every later test, and
     * they change its answers through the file.
     */
    private static ShulServer server;
    private MyApplication app;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = MyApplication.get(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Every test starts from the same served data, whatever earlier tests wrote with serve.
        Files.copy(Paths.get("src/test/resources/shul.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
        if (server == null)
            server = new ShulServer(URI.create(app.site.baseUrl).getPort(), DATA);
    }

    /** Sets a field of the served data, e.g. serve("details.sponsor", "Ann"); null removes it. */
    private void serve(String path, Object value) throws Exception {
        // Trace for ("details.sponsor", null): the keys are details and sponsor, the loop steps
        // into details, remove drops sponsor, and putOpt skips a null value, so the key is gone.
        // Removing first is what lets null delete the key instead of leaving the old value.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(DATA), UTF_8)), object = json;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++)
            object = object.getJSONObject(keys[i]);
        object.remove(keys[keys.length - 1]);
        object.putOpt(keys[keys.length - 1], value);
        // The next start fetches the rewritten file.
        Files.write(DATA, json.toString().getBytes(UTF_8));
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start and resume, and the data request then finishes on another
        // thread.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Drops the intents from startup, so started() sees only the ones the test causes.
        shadowOf(activity).clearNextStartedActivities();
        // The load is over when either the data has arrived or an error dialog is up.
        idle(() -> activity.shulData != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    private MainActivity start() {
        return start(null);
    }

    private void idle(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about five seconds, and a timeout does not fail here; the
        // caller's assertions do. Each round runs the main looper's tasks, so a response posted
        // from the request thread gets delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment center() {
        // Lets pending fragment transactions run before the current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getCurrentFragment();
    }

    private String page() {
        // Valid only when the centre screen's view is a WebView; it gives the last url passed to
        // loadUrl.
        return shadowOf((WebView) center().getView()).getLastLoadedUrl();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Takes the next started intent off the queue, or null when there is none, so each call
        // sees a new one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling lets the click's posted work run before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void offline() {
        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static ComplexZmanimCalendar leeds() {
        // TIME is static, so this also sets the zone for every later format call. The place and
        // zone match the saved location, so the computed times match the app's.
        TIME.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        return new ComplexZmanimCalendar(new GeoLocation("", 53.8, -1.55, 60, TimeZone.getTimeZone("Europe/London")));
    }

    private String zmanim() {
        // Opens the zmanim screen; the first child of its view holds the text the tests search.
        activity.handleLink("zmanim", false);
        return ((TextView) ((ViewGroup) center().getView()).getChildAt(0)).getText().toString();
    }

    private String pref(String key) {
        // The stored key is SettingsKeys.get(key), not key itself.
        return prefs.getString(SettingsKeys.get(key), null);
    }

    @Test
    public void startShowsHomeInThemeColourAndAsksForLocationOnce() {
        start();
        assertTrue(center() instanceof MainFragment);
        int colour = app.theme.getPrimaryColor();
        // The action bar colour and the task colour are read from private fields by reflection.
        Object bar = ReflectionHelpers.getField(activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
        assertEquals(colour, ((ColorDrawable) bar).getColor());
        assertEquals(colour, ((ActivityManager.TaskDescription) ReflectionHelpers.getField(activity, "mTaskDescription")).getPrimaryColor());
        // The first start asks for a permission with request code 1, and a second start with the
        // same app state asks for nothing.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void loadSavesCacheAccountLocationAndSettings() throws Exception {
        start();
        // The raw server JSON is cached in the preferences under PREF_KEY_DATA_CACHE.
        assertEquals("Test Shul", new JSONObject(prefs.getString("PREF_KEY_DATA_CACHE", null)).getJSONObject("details").getString("name"));
        // The location from the settings is stored with id 1 and chosen through location_id.
        LocationInfo location = new LocationStore("rb_location").load(app, 1);
        assertEquals("Leeds", location.name);
        assertEquals("Europe/London", location.timeZone);
        assertEquals(-1.55, location.longitude, 0);
        assertEquals(1, prefs.getInt(SettingsKeys.get("location_id"), 0));
        // The formula names from shul.json arrive as the numeric strings these preferences hold.
        assertEquals("8", pref("tzais_formula"));
        assertEquals("2", pref("zmanim_formula"));
        assertEquals("2", pref("tallis_formula"));
        assertEquals("18", pref("candlelighting_offset"));
        assertNull(pref("havdalah_offset"));
        assertEquals("0", pref("is_ashkenazis"));
        assertTrue(activity.findFragment(R.id.container_leftDrawer) instanceof LeftDrawerFragment);
        // The second request carries the account saved from the first answer, as the last entry in
        // the server's request log shows.
        start();
        assertTrue(server.log.get(server.log.size() - 1).contains("account=acct-7"));
    }

    @Test
    public void settingsMapFormulasAndKeepOffsetsOnlyWhenNotZero() throws Exception {
        // Each serve rewrites one setting before start loads it.
        serve("settings.tzaisFormula", "getTzais6");
        serve("settings.alosFormula", "getAlosHashachar");
        serve("settings.tallisMinutes", "25");
        serve("settings.candleLightingOffset", "0");
        serve("settings.havdalahOffset", "45");
        start();
        assertEquals("7", pref("tzais_formula"));
        assertEquals("1", pref("zmanim_formula"));
        assertEquals("5", pref("tallis_formula"));
        assertEquals("25", pref("tallis_mins"));
        // A zero offset is stored as no offset at all, while 45 is kept.
        assertNull(pref("candlelighting_offset"));
        assertEquals("45", pref("havdalah_offset"));
        ComplexZmanimCalendar czc = leeds();
        String zmanim = zmanim();
        // getTzais6 is checked as sunset offset by six degrees past the geometric zenith, and the
        // dawn line is checked against getAlosHashachar.
        assertTrue(zmanim, zmanim.contains("Nightfall: " + TIME.format(czc.getSunsetOffsetByDegrees(GEOMETRIC_ZENITH + 6))));
        assertTrue(zmanim, zmanim.contains("Dawn: " + TIME.format(czc.getAlosHashachar())));
        // Removing the key also leaves the preference unset.
        serve("settings.candleLightingOffset", null);
        start();
        assertNull(pref("candlelighting_offset"));
    }

    @Test
    public void zmanimShowsTodaysTimesForTheSavedLocation() {
        start();
        String zmanim = zmanim();
        assertTrue(center() instanceof ZmanimFragment);
        ComplexZmanimCalendar czc = leeds();
        assertTrue(zmanim, zmanim.startsWith("Leeds"));
        // With the default settings, nightfall and dawn follow getTzais72 and getAlos72.
        assertTrue(zmanim, zmanim.contains("Nightfall: " + TIME.format(czc.getTzais72())));
        assertTrue(zmanim, zmanim.contains("Dawn: " + TIME.format(czc.getAlos72())));
        assertTrue(zmanim, zmanim.contains("Sunrise: " + TIME.format(czc.getSunrise())));
    }

    @Test
    public void cacheIsUsedWithoutAnAnswerAndWithNeitherTheErrorDialogClosesTheApp() {
        start();
        // This start gets no answer from this address and falls back to the cache that the first
        // start saved.
        app.site.baseUrl = "http://localhost:1/";
        start();
        assertEquals("Test Shul", activity.shulData.details.name);
        assertNull(alert());
        // commit writes at once, so the next start finds no cache.
        prefs.edit().remove("PREF_KEY_DATA_CACHE").commit();
        start();
        assertNull(activity.shulData);
        // With neither an answer nor a cache there is no data, and the positive button of the
        // error dialog finishes the activity.
        assertEquals(app.getString(R.string.unknown_error), alert());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerShowsDatesReadingAndSponsorMessage() {
        start();
        assertEquals(DateUtil.DISPLAY_DATE_FORMAT.format(new Date()), text(R.id.tvEnglishDate));
        JewishCalendar today = new JewishCalendar();
        assertEquals(new HebrewDateFormatter().format(today), text(R.id.tvHebrewDateEng));
        // The expected reading is that day's parsha on a Saturday (day 7) that has one, and the
        // upcoming one otherwise.
        JewishCalendar.Parsha parsha = today.getDayOfWeek() == 7 && today.getParshah() != JewishCalendar.Parsha.NONE ? today.getParshah() : today.getUpcomingParshah();
        assertEquals(new HebrewDateFormatter().getTransliteratedParshiosList().get(parsha), text(R.id.tvParsha));
        assertFalse(text(R.id.tvParshaHeb).isEmpty());
        // This is the served sponsor message, kept with its line break.
        assertEquals("Line1\nLine2", text(R.id.tvSponsor));
    }

    @Test
    public void sponsorLineFallsBackToSponsorThenToNothing() throws Exception {
        // An empty message falls back to "Sponsored by" followed by the sponsor, and with the
        // sponsor removed too the line is empty.
        serve("details.sponsorMessage", "");
        start();
        assertEquals("Sponsored by Sam", text(R.id.tvSponsor));
        serve("details.sponsor", null);
        start();
        assertEquals("", text(R.id.tvSponsor));
    }

    @Test
    public void lightHeaderUsesLightBackground() {
        // Set before start, so the activity reads the changed theme while it builds its views.
        app.theme.headerType = "light_imageHeader";
        start();
        assertTrue(activity.findViewById(R.id.ivHeader).isShown());
        assertEquals(app.getResources().getColor(R.color.light_bg), ((ColorDrawable) activity.findViewById(R.id.layRoot).getBackground()).getColor());
    }

    @Test
    public void gridHasThreeColumnsLoneLastTileSpansAllAndDonateShowsCurrency() {
        start();
        RecyclerView grid = activity.findViewById(R.id.navGrid);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanCount());
        // 13 tiles in 3 columns: 13 = 4 × 3 + 1, so tile 12 sits alone in the last row and spans
        // all 3, while tile 11 spans 1.
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(11));
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(12));
        View donate = grid.findViewHolderForAdapterPosition(1).itemView;
        // Tile 1 is donate, and its overlay shows the currency symbol from the details.
        assertEquals("£", ((TextView) donate.findViewById(R.id.tvItemOverlay)).getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(center() instanceof ContactUsFragment);
    }

    @Test
    public void linksRouteToTheirScreens() {
        start();
        String base = app.site.baseUrl;
        // Named links open screens or pages under base, and other URLs open as given.
        activity.handleLink("donate", false);
        assertTrue(center() instanceof DonateFragment);
        activity.handleLink("myaccount", false);
        assertEquals(base + "members/my-account.php", page());
        activity.handleLink("calendar", false);
        assertEquals(base + "cal.php?view=week", page());
        activity.handleLink("sponsor", false);
        assertEquals("https://shul.example/sponsor", page());
        activity.handleLink("otherapps", false);
        assertEquals("http://www.developer.example/android.php#jewish", page());
        activity.handleLink("https://news.example/", false);
        assertEquals("https://news.example/", page());
        // share starts a chooser, and the intent it wraps carries the text.
        activity.handleLink("share", false);
        assertEquals("Check out Sample Shul Bayside's mobile app! " + base + "getapp",
            ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        activity.handleLink("website", false);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The drawer opens with an animation, so idling for a second and computing its scroll
        // settles it before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        offline();
        // This link is followed even offline and yields a view intent for a non-empty PDF file.
        activity.handleLink("http://www.congregation.example/siddur.html", false);
        Intent pdf = started();
        assertEquals("application/pdf", pdf.getType());
        assertTrue(new java.io.File(pdf.getData().getPath()).length() > 0);
    }

    @Test
    public void externalLinksAreWrappedByTheTemplateWhenSet() {
        start();
        activity.handleLink("https://a.example/?x=1", true);
        // Only the first "?" stays; the link's own "?" became "&" once it was placed inside the
        // template's query.
        assertEquals("https://out.example/go?to=https://a.example/&x=1", started().getData().toString());
        // With wrapping turned off, the link opens unchanged.
        activity.shulData.wrapExternalLinks = false;
        activity.handleLink("https://a.example/?x=1", true);
        assertEquals("https://a.example/?x=1", started().getData().toString());
    }

    @Test
    public void networkScreensAreRefusedOffline() {
        start();
        offline();
        activity.handleLink("calendar", false);
        // Offline, the web calendar is refused and home stays with the connection message, while
        // the contact screen still opens.
        assertTrue(center() instanceof MainFragment);
        assertEquals("Please check your internet connection and try again.", alert());
        activity.handleLink("contact", false);
        assertTrue(center() instanceof ContactUsFragment);
    }

    @Test
    public void contactShowsDetailsMapAndStartsTheirIntents() {
        start();
        activity.handleLink("contact", false);
        // center() idles so the contact screen's views exist before they are read.
        center();
        assertEquals("Test Shul", text(R.id.tvName));
        // Address rows are joined by line breaks, with city, state, zip and country on the last
        // row.
        assertEquals("1 Main St\nFloor 2\nLeeds, WY LS1 UK", text(R.id.tvAddress));
        MapView map = activity.findViewById(R.id.mapView);
        assertEquals(53.8, map.map.cameraTarget.latitude, 0);
        assertEquals("Test Shul", map.map.markers.get(0).title);
        click(R.id.tvPhone);
        assertEquals(Uri.parse("tel:555-0101"), started().getData());
        click(R.id.tvEmail);
        assertEquals("t@shul.example", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(R.id.tvWebSite);
        assertEquals("https://shul.example/", started().getData().toString());
        click(R.id.tvDirections);
        // Directions give a geo URI that queries the latitude and longitude.
        assertTrue(started().getData().toString().startsWith("geo:0,0?q=53.8,-1.55"));
    }

    @Test
    public void addressLeavesOutMissingCountryAndBlankRowsAreHidden() {
        start();
        // These are changed before handleLink, so the new screen is built from them.
        activity.shulData.details.country = null;
        activity.shulData.details.address2 = "";
        activity.shulData.details.phone = "";
        activity.shulData.details.latitude = "";
        activity.handleLink("contact", false);
        center();
        // An empty latitude places no marker. A null country and an empty address2 drop out of the
        // address, and an empty phone hides its row.
        assertTrue(((MapView) activity.findViewById(R.id.mapView)).map.markers.isEmpty());
        assertEquals("1 Main St\nLeeds, WY LS1", text(R.id.tvAddress));
        assertEquals(View.GONE, activity.findViewById(R.id.tvPhone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmail).getVisibility());
    }

    @Test
    public void donateOpensTheAmountsUrlAndNothingOffline() {
        start();
        activity.handleLink("donate", false);
        center();
        LinearLayout amount = activity.findViewById(R.id.layout36);
        // The amount's label carries the currency symbol.
        assertEquals("£36", ((TextView) amount.getChildAt(0)).getText().toString());
        assertEquals("Give now", text(R.id.tvSponsor).trim());
        amount.performClick();
        assertEquals("https://pay.example/give?amt=36", started().getData().toString());
        // This opens the other-amount dialog; the 7.50 typed there appears unchanged in the pay
        // URL.
        click(R.id.layoutOtherAmount);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etAmt)).setText("7.50");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://pay.example/give?amt=7.50", started().getData().toString());
        offline();
        amount.performClick();
        // Offline, a tap starts nothing and shows the connection message.
        assertNull(started());
        assertEquals("Please check your internet connection and try again.", alert());
    }

    @Test
    public void drawerListsLinksFollowsThemAndRefreshes() throws Exception {
        start();
        ListView list = (ListView) activity.findFragment(R.id.container_leftDrawer).getView();
        assertEquals("Contact us", list.getItemAtPosition(0));
        // Position 0 is the first link, which leads to the contact screen.
        list.performItemClick(null, 0, 0);
        assertTrue(center() instanceof ContactUsFragment);
        serve("links", new org.json.JSONArray("[{\"title\": \"New link\", \"link\": \"donate\"}]"));
        // This starts a new load of the rewritten data, and the same ListView is then watched
        // until refresh has replaced its items.
        activity.installProviderAndRun(null);
        idle(() -> "New link".equals(list.getItemAtPosition(0)));
        // A single item left shows that refresh cleared the old titles before adding the new ones.
        assertEquals(1, list.getCount());
        assertEquals("New link", list.getItemAtPosition(0));
    }

    @Test
    public void deepLinkOpensInAppWithHomeAsParentAndNotificationIsTracked() {
        // A deep link in the app's own scheme, carrying a notification uuid.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("lorlazo://shul.example/news")).putExtra("uuid", "n-42");
        start(intent);
        // It opens inside the app as an http page with the same host and path.
        assertEquals("http://shul.example/news", page());
        // The tracking request runs in the background, so the test waits until the log shows it.
        idle(() -> server.log.stream().anyMatch(r -> r.contains("uuid=n-42")));
        // The request also carries the URL as received, hence the scheme name in it.
        assertTrue(server.log.stream().anyMatch(r -> r.startsWith("GET /api/track") && r.contains("uuid=n-42") && r.contains("lorlazo")));
        activity.onBackPressed();
        // Back from the page returns to home instead of leaving the app.
        assertTrue(center() instanceof MainFragment);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://else.example/")));
        // A link to another host, arriving as a new intent, leaves the app.
        assertEquals("https://else.example/", started().getData().toString());
    }

    @Test
    public void footerOpensProviderShareAndSponsorLink() {
        start();
        click(R.id.ivPoweredByLorlaZo);
        assertEquals("https://www.provider.example/", started().getData().toString());
        click(R.id.tvShareAlt);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // sponsorLink wins when set; when it is empty, the tap goes to sponsorUrl; with neither,
        // the tap stays on home.
        activity.shulData.settings.sponsorLink = "https://link.example/";
        click(R.id.tvSponsor);
        assertEquals("https://link.example/", page());
        // Back returns to home, so the footer can be tapped again.
        activity.onBackPressed();
        activity.shulData.settings.sponsorLink = "";
        click(R.id.tvSponsor);
        assertEquals("https://shul.example/sponsor", page());
        activity.onBackPressed();
        activity.shulData.settings.sponsorUrl = null;
        click(R.id.tvSponsor);
        assertTrue(center() instanceof MainFragment);
    }

    @Test
    public void dataIsKeptAcrossRecreate() {
        start();
        // recreate replaces the activity, and controller.get() then returns the new one, which is
        // checked without waiting for another load.
        controller.recreate();
        assertEquals("Test Shul", controller.get().shulData.details.name);
    }

    @Test
    public void errorsShowTheirMessagesAndLoadingBlocksTheMenu() {
        // An unknown path makes the server answer with an error, and its message is shown as it
        // is.
        app.site.baseUrl += "nothing/";
        start();
        assertEquals("Unknown request: /nothing/api/data", alert());
        // With no message, the dialog falls back to the general error when online and to the
        // no-connection text when offline.
        activity.showErrorDialog(null, false);
        assertEquals(app.getString(R.string.unknown_error), alert());
        offline();
        activity.showErrorDialog(null, false);
        assertEquals(app.getString(R.string.no_internet_connection_found), alert());
        activity.showLoading();
        // While loading, the home menu item is consumed; afterwards it is not handled here.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        activity.hideLoading();
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // A static value survives into later tests, so it is reset in finally even if start
        // throws.
        GoogleApiAvailability.availability = 9;
        try {
            start();
        } finally {
            GoogleApiAvailability.availability = 0;
        }
        assertEquals(app.getString(R.string.install_google_play), alert());
        // The negative button of the install prompt finishes the activity.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
