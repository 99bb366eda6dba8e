/*
 * Robolectric tests of MainActivity that start it from the manifest's launcher intent and observe
 * it through shadows. They cover the map WebView and its settings, the welcome toast and popup
 * menu, the options menu, and the route report dialog raised when the page calls alert(). They
 * also cover the route restored from preferences, the ad rotation counters and the crash
 * notification. Delayed work runs only when a test calls idle(), which moves the paused main
 * looper's clock forward, so each check comes after the idle that makes its task due. Several
 * launches in one test share state only through the preferences file, which is empty at the start
 * of each test.
 */
package com.talvetix.mosmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This text must come back unchanged in the dialog message, the clipboard and the share
     * intent.
     */
    private static final String TEXT = "Маршрут: Сокольники → Курская; ".repeat(5);
    /**
     * Alert message in the page's route format: start station, end station, a flag and the report,
     * separated by the three characters backslash, S, slash (the Java literal doubles the
     * backslash). Flag 0 asks for a dialog, while flag 1, used in the restore case, only stores
     * the route.
     */
    private static final String ROUTE = "Сокольники\\S/Курская\\S/0\\S/" + TEXT;

    /**
     * This is the same file the activity uses, so the tests read and seed its keys clid, times13,
     * s0, s1, adsTimes and adsTimes2 directly.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("com.talvetix.mosmetro", Context.MODE_PRIVATE);

    /** Starts the manifest's launcher activity, as the launcher does. */
    @SuppressWarnings("unchecked")
    private ActivityController<MainActivity> launch() throws Exception {
        // Going through the package manager makes the test follow whichever activity the manifest
        // marks as the launcher. With no launcher entry the intent is null and the next line
        // throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talvetix.mosmetro");
        Class<MainActivity> type = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due,
        // delayed posts included. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastUrl(MainActivity activity) {
        // The last URL given to the WebView includes javascript: URLs, so it shows the latest
        // script the activity ran.
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static List<String> logs(String tag) {
        // Messages are kept in logging order. The ad classes log under the tags AdMob and Appnext.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static AlertDialog latestDialog() {
        // Returns null after ShadowDialog.reset() until another dialog is shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // Launch tests compare this by identity to tell whether a new popup appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private boolean alert(MainActivity activity, String message, JsResult result) {
        // Calls the activity's WebChromeClient as a page alert() would. True means the activity
        // consumed the alert; false leaves it to the WebView's default handling.
        return shadowOf(activity.webView).getWebChromeClient()
                .onJsAlert(activity.webView, "file:///android_asset/0.htm", message, result);
    }

    @Test
    public void launchShowsTheMapWelcomeAndMenu() throws Exception {
        MainActivity activity = launch().get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("file:///android_asset/0.htm", lastUrl(activity));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUseWideViewPort());
        assertTrue(web.getSettings().getBuiltInZoomControls());
        assertTrue(web.getSettings().supportZoom());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Добро пожаловать!"));
        // The loading view is still shown right after setup and is hidden only by delayed work.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LOADING).getVisibility());

        // After 1.5 seconds of looper time, the loading view is gone and the welcome popup menu is
        // showing.
        idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.LOADING).getVisibility());
        assertTrue(latestPopup().isShowing());
        // The client id is exactly ten digits, and times13 counts this first launch as 1.
        assertTrue(prefs.getString("clid", "").matches("\\d{10}"));
        assertEquals(1, prefs.getInt("times13", 0));
    }

    @Test
    public void clientIdIsKeptAndWelcomeShowsOnTheFirstTwoLaunchesOnly() throws Exception {
        // The client id is read after the first launch, so the check at the end proves that later
        // launches reuse it.
        launch();
        String clientId = prefs.getString("clid", "");
        launch();
        idle(1500);
        // The welcome toasts from launches one and two make 2.
        assertEquals(2, ShadowToast.shownToastCount());
        PopupWindow secondPopup = latestPopup();
        assertNotNull(secondPopup);

        // A third launch adds neither a toast nor a popup: the count stays 2, and the latest popup
        // is still the second launch's object, compared with == for identity.
        launch();
        idle(1500);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(secondPopup == latestPopup());
        assertEquals(clientId, prefs.getString("clid", ""));
        assertEquals(3, prefs.getInt("times13", 0));
    }

    @Test
    public void menuRateOpensTheStoreAndThePopupHasTheSameItems() throws Exception {
        MainActivity activity = launch().get();
        idle(1500);
        // The popup's list is taken before the menu click so that the same list can be checked
        // afterwards.
        ListView popupMenu = (ListView) latestPopup().getContentView();
        // clickMenuItem reports whether the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.rate));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.talvetix.mosmetro", market.getDataString());
        assertEquals(1208483840, market.getFlags());

        // The popup offers the same three actions in order. Position 0 is rate, so clicking it
        // starts the same store link again.
        assertEquals(3, popupMenu.getCount());
        assertEquals("Оценить приложение", popupMenu.getItemAtPosition(0).toString());
        assertEquals("Маршруты и время", popupMenu.getItemAtPosition(1).toString());
        assertEquals("Найти станцию", popupMenu.getItemAtPosition(2).toString());
        popupMenu.performItemClick(null, 0, 0);
        assertEquals(market.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuPathsShowsTheRoutesDialog() throws Exception {
        MainActivity activity = launch().get();
        // The paths item opens an AlertDialog whose custom view holds the route help text as its
        // first child, closed by a positive OK button.
        shadowOf(activity).clickMenuItem(R.id.paths);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getText().toString().contains("маршрут"));
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void menuStatHighlightsTheTappedStation() throws Exception {
        MainActivity activity = launch().get();
        // The count is taken after launch, so the welcome toast does not affect the tally at the
        // end.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).clickMenuItem(R.id.stat);
        ListView stations = latestDialog().getListView();
        // There are 33 entries: position 0 is the clearing item and position 24 is Сокольники.
        assertEquals(33, stations.getCount());
        assertEquals("Сокольники", stations.getItemAtPosition(24).toString());
        stations.performItemClick(null, 24, 24);
        assertEquals("javascript:highlight('Сокольники');", lastUrl(activity));
        assertEquals("Станция Сокольники обведена красным цветом на карте", ShadowToast.getTextOfLatestToast());

        // Position 0 passes its text to highlight, which the page treats as clearing, and no toast
        // follows, so the count grows by only one across both picks.
        shadowOf(activity).clickMenuItem(R.id.stat);
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("javascript:highlight('Снять выделение');", lastUrl(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void routeReportShowsCopiesSavesAndShares() throws Exception {
        MainActivity activity = launch().get();
        JsResult result = new JsResult(r -> { });
        // The activity consumes a route alert and confirms it, so getResult() is true.
        assertTrue(alert(activity, ROUTE, result));
        assertTrue(result.getResult());

        AlertDialog dialog = latestDialog();
        assertEquals("Маршрут построен", text(dialog, R.id.alertTitle));
        // Only the report field appears in the dialog; the start, end and flag fields are parsed
        // off.
        assertEquals(TEXT, text(dialog, android.R.id.message));
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Besides the dialog, the report is copied to the clipboard with a toast, the stations are
        // stored as s0 and s1, and the route info button imageButton3 is shown.
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано", ShadowToast.getTextOfLatestToast());
        assertEquals("Сокольники", prefs.getString("s0", ""));
        assertEquals("Курская", prefs.getString("s1", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton3).getVisibility());

        // The positive button shares the report. AlertDialog delivers button clicks through a
        // handler message, so idle(0) is needed before the started activity can be read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The share goes out as a chooser that wraps a plain-text ACTION_SEND intent, with a fixed
        // subject and the report as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Карта метро Москвы 2017", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void routeReportErrorsRestoredRoutesAndMalformedMessages() throws Exception {
        MainActivity activity = launch().get();
        // Empty start and end with flag 0 is the page's error case: the dialog is titled as an
        // error, the share button is hidden and no station is stored.
        alert(activity, "\\S/\\S/0\\S/Выберите другую станцию", new JsResult(r -> { }));
        AlertDialog dialog = latestDialog();
        assertEquals("Ошибка", text(dialog, R.id.alertTitle));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("", prefs.getString("s0", ""));

        // With both stations present but an empty report, the activity shows its generic error
        // message instead.
        alert(activity, "A\\S/B\\S/0\\S/", new JsResult(r -> { }));
        assertEquals("Произошла ошибка...", text(latestDialog(), android.R.id.message));

        // Clearing the dialog record lets the null checks below prove that no new dialog appears.
        ShadowDialog.reset();
        // String.replace works literally, so only the flag field becomes 1. The route is stored
        // and the info button shown, but no dialog opens.
        alert(activity, ROUTE.replace("\\S/0\\S/", "\\S/1\\S/"), new JsResult(r -> { }));
        assertNull(latestDialog());
        assertEquals("Сокольники", prefs.getString("s0", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton3).getVisibility());

        // Text without the separator is not a route report: onJsAlert returns false and no dialog
        // is made.
        assertFalse(alert(activity, "plain alert", new JsResult(r -> { })));
        assertNull(latestDialog());
    }

    @Test
    public void routeInfoButtonAsksThePageForTheRoute() throws Exception {
        MainActivity activity = launch().get();
        // The info button asks the page to repeat its current route report, which returns through
        // onJsAlert.
        activity.findViewById(R.id.imageButton3).performClick();
        assertEquals("javascript:showRouteInfo();", lastUrl(activity));
    }

    @Test
    public void lastRouteIsRestoredOneSecondAfterLaunch() throws Exception {
        // With only s0 stored, the WebView still shows the page URL after the delay, so both
        // stations are needed for a restore.
        prefs.edit().putString("s0", "Сокольники").apply();
        MainActivity activity = launch().get();
        idle(1500);
        assertEquals("file:///android_asset/0.htm", lastUrl(activity));

        // The names are written into a single-quoted JavaScript call, so a quote becomes
        // backslash-quote and a backslash is doubled. Охотный 'Ряд' gives 'Охотный \'Ряд\'' and
        // a\b gives 'a\\b'.
        prefs.edit().putString("s0", "Охотный 'Ряд'").putString("s1", "a\\b").apply();
        activity = launch().get();
        idle(1500);
        assertEquals("javascript:showRouteImages('Охотный \\'Ряд\\'', 'a\\\\b');", lastUrl(activity));
    }

    @Test
    public void adsRotateOnEvenLaunchesResumesAndTheAdsButton() throws Exception {
        // Seeding times13 with 1 makes this the second launch, and the expected initialize, load
        // and show logs show that ads start on it.
        prefs.edit().putInt("times13", 1).apply();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // The interstitial classes report loaded on a later looper pass, so this idle lets the
        // show follow the load.
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.LOADING).getVisibility());
        assertEquals(List.of("initialize YOUR_ADMOB_APP_ID", "load YOUR_ADMOB_AD_UNIT_ID", "show YOUR_ADMOB_AD_UNIT_ID"),
                logs("AdMob"));

        // Four more calls make five rotations in all, counted in adsTimes, split into three AdMob
        // loads and two muted Appnext shows. idle(10) after each call lets the loaded callbacks
        // run.
        for (int i = 1; i < 5; i++) {
            activity.showAds(null);
            idle(10);
        }
        assertEquals(5, prefs.getInt("adsTimes", 0));
        assertEquals(3, logs("AdMob").stream().filter(m -> m.startsWith("load")).count());
        assertEquals(2, logs("Appnext").stream().filter(m -> m.equals("show YOUR_APPNEXT_PLACEMENT_ID muted")).count());

        // An immediate pause and resume does not count as a new rotation.
        controller.pause().resume();
        assertEquals(5, prefs.getInt("adsTimes", 0));
        controller.pause();
        // Moving lastPauseTime back by 301 makes the pause look that much older, so this resume
        // counts and adsTimes reaches 6.
        activity.lastPauseTime -= 301;
        controller.resume();
        assertEquals(6, prefs.getInt("adsTimes", 0));

        // The ads button keeps its own counter, adsTimes2, and shows the Appnext ad unmuted.
        activity.findViewById(R.id.imageButton2).performClick();
        idle(10);
        assertEquals(1, prefs.getInt("adsTimes2", 0));
        assertTrue(logs("Appnext").contains("show YOUR_APPNEXT_PLACEMENT_ID"));
    }

    @Test
    public void crashReportPostsANotification() throws Exception {
        MainActivity activity = launch().get();
        // The report is posted under notification id 101 with the given title and text and the
        // but2 icon.
        activity.showNotification("Exc 42", "java.lang.IllegalStateException: boom");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("Exc 42", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("java.lang.IllegalStateException: boom", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.but2, notification.getSmallIcon().getResId());
    }
}
