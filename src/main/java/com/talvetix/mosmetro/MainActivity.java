/*
 * Hosts a WebView that runs a bundled local HTML page with JavaScript enabled, and turns the
 * page's alert() calls into route dialogs, sharing and clipboard copies. It also saves the last
 * two route endpoints so they can be replayed on the next start. Menu and popup items open a
 * routes help dialog, a station picker that calls the page's highlight function, and the store
 * page. One private preferences file holds all persistent state: the launch count (times13), the
 * client id (clid), the route endpoints (s0, s1) and two ad rotation counters. Interstitials come
 * from AdMob or Appnext, chosen by showAds from those counters and triggered at start-up and after
 * a pause of more than five minutes; either ad outcome ends by hiding the loading overlay.
 */
package com.talvetix.mosmetro;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Refers to this activity; dialogs built inside anonymous callbacks use it as their context.
     */
    public Context context = this;
    public final String version = "1010";
    public String clientId;
    public WebView webView;
    public Interstitial appnextInterstitial;
    private InterstitialAd adMobInterstitial;
    /**
     * Wall-clock seconds at the last pause, compared in onResume. onCreate seeds it so that the
     * first resume never counts as a long absence.
     */
    public long lastPauseTime;
    /**
     * Launch number as stored by initClientId, starting at 1 on the first launch; it stays 0 until
     * that method runs.
     */
    public int launchCount;
    /**
     * Fallback context for showToast, set to this activity in onCreate.
     */
    Context appContext = null;
    Random random;

    // Initial WebView scale in percent, relative to a page width of 1330 px.
    private int computeZoomScale() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Example: a display 1080 px wide gives 100 × 1080 / 1330 = 81.2, which truncates to 81.
        return (int) (100.0 * (display.getWidth() / 1330.0));
    }

    public void shareRoute(String route_)
    {
        // Opens the system chooser so the user picks which app receives the route as plain text.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Карта метро Москвы 2017");
        i.putExtra(Intent.EXTRA_TEXT, route_);
        startActivity(Intent.createChooser(i, "Послать через:"));
    }

    public void showNotification(String title, String message)
    {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.but2)
            .setContentTitle(title)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentText(message);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed at 101, each new notification replaces the previous one instead
        // of stacking.
        mNotificationManager.notify(101, mBuilder.build());
    }

    // Event logging is disabled; calls have no effect.
    public void logEvent(String name, String param, String param2) {
    }

    /**
     * Reports only through logEvent, so nothing is recorded for now. Every failure, including one
     * while building the line text, is swallowed so this method never throws.
     */
    public void reportError(Throwable exc) {
        try {
            String line = "ERR";
            try {
                // Uses the line of the top stack frame; an empty stack trace throws here and
                // leaves the text as ERR.
                line = Integer.toString(exc.getStackTrace()[0].getLineNumber());
            } catch (Throwable th) {
            }
            logEvent("1000", "::" + line + "::" + exc + "::", "");
        } catch (Throwable th2) {
        }
    }

    /**
     * Shared by the action bar menu and the popup menu; unknown ids go to the default handling and
     * return its result.
     */
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                logEvent("14", "", "");
                openMarket("");
                return true;
            case R.id.paths:
                logEvent("11", "", "");
                showRoutesDialog();
                return true;
            case R.id.stat:
                logEvent("15", "", "");
                showStationDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public String intToString(int i) {
        return Integer.toString(i);
    }

    public void openMarket(String marketLink) {
        try {
            Uri marketUri;
            // An empty link opens this app's own store page; a null link throws here and is
            // reported.
            if (marketLink.isEmpty()) {
                marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            } else {
                marketUri = Uri.parse(marketLink);
            }
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the opened screen off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it as a separate task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(myAppLinkToMarket);
        } catch (Throwable th) {
            reportError(th);
        }
    }

    /**
     * muted is passed to setMute. Callbacks are set again on every call; the ad is shown only from
     * the loaded callback, and both outcomes hide the loading overlay.
     */
    public void showInterstitial(boolean muted){
        // Appnext is only initialised on some launches.
        if (appnextInterstitial == null) {
            return;
        }
        appnextInterstitial.setMute(muted);
        appnextInterstitial.setBackButtonCanClose(true);
        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementID) {
                appnextInterstitial.showAd();
                hideLoading();
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                hideLoading();
            }
        });
        // Loading starts only after both callbacks are attached, since either of them may fire as
        // a result of this call.
        appnextInterstitial.loadAd();
    }

    public void showToast(String text_)
    {
        Context ctx = getApplicationContext();
        if (ctx == null)
        {
            ctx = appContext;
        }
        if (ctx != null) {
            Toast.makeText(ctx, text_, Toast.LENGTH_LONG).show();
        } else {
            // If neither context is available yet, the toast is retried one second later on the
            // calling thread's looper, and DELAYED/ is prefixed again on every retry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("DELAYED/\n"+text_);
                }
            }, 1000);
        }
    }

    public void initClientId() {
        try {
            // Runs only while clientId is empty, so a second call in the same activity does not
            // bump the launch count again; onCreate sets clientId to the empty string just before
            // calling this.
            if (this.clientId.equals("")) {
                SharedPreferences prefs = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
                this.clientId = prefs.getString("clid", "");
                // times13 counts launches: a stored 4 becomes launch 5, which is written back
                // below.
                this.launchCount = prefs.getInt("times13", 0) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                if (this.clientId.equals(""))
                {
                    // Produces a ten-digit id from 1000000000 to 1999999999, which still fits in
                    // an int. It is created once and afterwards read back from clid.
                    this.clientId = Integer.toString(1000000000 + new Random().nextInt(1000000000));
                    editor.putString("clid", this.clientId);
                }
                editor.putInt("times13", this.launchCount);
                editor.apply();
            }
        } catch (Throwable th) {
            reportError(th);
        }
    }

    public void loadInterstitialAd()
    {
        // The result goes to the listener set in onCreate, which shows the ad as soon as it loads.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showRoutesDialog(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The content comes from the dialog layout, and OK only dismisses it.
            builder.setView(getLayoutInflater().inflate(R.layout.dialog, null)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        } catch (Throwable ex) {
            reportError(ex);
        }
    }

    public void showStationDialog()
    {
        try {
            AlertDialog.Builder builder_st = new AlertDialog.Builder(this);
            builder_st.setTitle("Найти станцию:").setItems(R.array.stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the same array the list was built from, so which indexes the tapped
                    // entry.
                    String station = getResources().getStringArray(R.array.stations)[which];
                    ((WebView) findViewById(R.id.web)).loadUrl("javascript:highlight('" + station + "');");
                    // Index 0 gets no toast; any other entry also gets a confirmation that names
                    // the station.
                    if (which>0)
                    {
                        Toast.makeText(getApplicationContext(), "Станция " + station + " обведена красным цветом на карте", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder_st.show();
        } catch (Throwable th) {
            reportError(th);
        }
    }

    public void hideLoading()
    {
        // The 300 ms delay runs on the caller's looper. Repeated calls change nothing further once
        // the overlay is already GONE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.LOADING).setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean show_appnext = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Seeded with the start time so that the onResume following creation sees a gap near zero
        // and shows no ad.
        lastPauseTime = currentTimeSeconds();
        random = new Random();
        this.appContext = this;

        // Any uncaught exception on any thread posts a notification titled with the top frame's
        // line number, then ends the process. If the notification fails, two toasts are tried
        // instead, and the process exits either way.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try
                {
                    showNotification("Exc " + intToString(ex.getStackTrace()[0].getLineNumber()), ""+ex);
                }
                catch (Throwable notificationError)
                {
                    try
                    {
                        showToast("" + ex);
                        showToast("" + notificationError);
                    }
                    catch (Throwable toastError){}
                }
                System.exit(0);
            }
        });

        SharedPreferences prefs0 = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
        // Reads the launch number before initClientId stores it, so both values agree: a stored 1
        // means launch 2 here.
        int launchNumber = prefs0.getInt("times13", 0) + 1;
        // Appnext is enabled only on even launches, such as launches 2, 4 and 6.
        if (launchNumber % 2 == 0) {
            show_appnext = true;
        }

        try {
            MobileAds.initialize(this.appContext, "YOUR_ADMOB_APP_ID");
            this.adMobInterstitial = new InterstitialAd(this.appContext);
            this.adMobInterstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            this.adMobInterstitial.setAdListener(new AdListener() {
                // Loaded and failed both end by hiding the loading overlay, whichever of them fires.
                @Override
                public void onAdLoaded() {
                    adMobInterstitial.show();
                    hideLoading();
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    hideLoading();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Throwable th) {
            reportError(th);
        }

        try {
            final boolean tmp_show_appnext = show_appnext;
            // Runs 100 ms after creation. On an Appnext launch it initialises Appnext and asks
            // showAds for an ad; otherwise it only schedules the overlay to hide after 10 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tmp_show_appnext) {
                        try {
                            Appnext.init(appContext);
                            appnextInterstitial = new Interstitial(appContext, "YOUR_APPNEXT_PLACEMENT_ID");
                        } catch (Throwable th) {
                            reportError(th);
                        }
                        try {
                            showAds(null);
                        } catch (Throwable th) {
                            reportError(th);
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 10);
                    }
                    // Hides the overlay after 5 s in every case, so it goes away even when no ad
                    // callback fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 5000);
                }
            }, 100);
        } catch (Throwable th) {
            reportError(th);
        }

        // Only launches 1 and 2 get the welcome toast.
        if (launchNumber < 3) {
            Toast.makeText(getApplicationContext(), "Добро пожаловать!\n\nВы можете строить маршруты! Выберите 'Маршруты и время' в меню, чтобы узнать больше", Toast.LENGTH_SHORT).show();
        }

        // Must be the empty string before initClientId runs, since that method only loads the
        // stored id when the id is empty.
        this.clientId = "";
        this.launchCount = 0;
        this.context = this;

        this.webView = findViewById(R.id.web);
        try {
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.getSettings().setSupportZoom(true);
        } catch (Throwable th) {
            reportError(th);
        }
        try {
            this.webView.setWebViewClient(new WebViewClient());
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                    try {
                        // Confirming first lets the page's alert() return. A message with fewer
                        // than four fields throws on indexing, is reported below, and falls back
                        // to the default alert handling.
                        result.confirm();
                        // Fields are separated by the three characters backslash, S, slash. The
                        // limit of -1 keeps trailing empty fields, so a\S/b\S/0\S/ yields four
                        // parts with an empty route text.
                        String[] parts = message.split("\\\\S\\/", -1);
                        // Fields 0 and 1 are the route ends; they are saved only when both are
                        // present, and onCreate replays them on the next start.
                        if (!parts[0].isEmpty() && !parts[1].isEmpty())
                        {
                            SharedPreferences prefs = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("s0", parts[0]);
                            editor.putString("s1", parts[1]);
                            editor.apply();
                        }
                        if (parts[3].isEmpty()) {
                            parts[3] = "Произошла ошибка...";
                        }
                        final String routeText = parts[3];
                        // A field 2 of 0 asks for a dialog; any other value skips the dialog and
                        // only shows the button below.
                        if (parts[2].equals("0")) {
                            // A route text shorter than 40 characters is titled as an error;
                            // anything longer is titled as a built route.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle(parts[3].length()<40 ? "Ошибка" : "Маршрут построен")
                                .setMessage(parts[3])
                                .setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            // The share button and the clipboard copy depend on the whole alert
                            // text being longer than 150 characters, not on the route field alone.
                            if (message.length() > 150)
                            {
                                builder.setPositiveButton("Отправить / поделиться", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        shareRoute(routeText);
                                    }
                                });
                            }
                            builder.create().show();
                            // Any message over 150 characters also passes the 40-character check,
                            // so only the inner test decides the copy.
                            if (message.length() >= 40)
                            {
                                if (message.length() > 150)
                                {
                                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    android.content.ClipData clip = android.content.ClipData.newPlainText("Маршрут", parts[3]);
                                    clipboard.setPrimaryClip(clip);
                                    Toast.makeText(getApplicationContext(), "Скопировано", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Shown after every alert that reaches this point, whether or not a dialog
                        // was opened.
                        findViewById(R.id.imageButton3).setVisibility(View.VISIBLE);
                        // Returning true tells the WebView the alert was handled, so it shows no
                        // dialog of its own.
                        return true;
                    } catch (Throwable th2) {
                        reportError(th2);
                        return super.onJsAlert(view, url, message, result);
                    }
                }
            });
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setInitialScale(computeZoomScale());
        } catch (Throwable th) {
            reportError(th);
        }
        try {
            this.webView.loadUrl("file:///android_asset/0.htm");
        } catch (Throwable th) {
            reportError(th);
        }
        // Must run after clientId is reset above; it also sets launchCount for the popup check
        // below.
        initClientId();
        // Only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opens the menu popup on the first two launches, one second after start.
                        if (launchCount < 3) {
                            showPopup(findViewById(R.id.imageButton));
                        }
                    } catch (Throwable th) {
                    }
                }
            }, 1000);
            logEvent("1", "", "");
        }

        // One second after start, replays the last saved route ends into the page when both are
        // present.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences prefs = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
                    // Escaped so the stored values stay inside the JavaScript string literals.
                    String s0 = prefs.getString("s0", "").replace("\\", "\\\\").replace("'", "\\'");
                    String s1 = prefs.getString("s1", "").replace("\\", "\\\\").replace("'", "\\'");
                    if (!s0.isEmpty() && !s1.isEmpty())
                    {
                        webView.loadUrl("javascript:showRouteImages('" + s0 + "', '" + s1 + "');");
                    }
                } catch (Throwable th) {
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.lastPauseTime = currentTimeSeconds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long now = currentTimeSeconds();
        // An absence of more than 300 s, which is five minutes, triggers the automatic ad
        // rotation.
        if (now - this.lastPauseTime > 300)
        {
            this.showAds(null);
        }
    }

    public long currentTimeSeconds() {
        // Whole seconds since the epoch; the milliseconds are truncated.
        return System.currentTimeMillis() / 1000;
    }

    public void showAds(View view) {
        logEvent("17", "", "");

        // A non-null view marks a user tap, which uses its own counter, adsTimes2. Both remainders
        // lead to an unmuted Appnext load, so each tap advances the count and gives the same
        // result.
        if (view != null) {
            SharedPreferences prefs = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
            int count = prefs.getInt("adsTimes2", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("adsTimes2", count + 1);
            editor.apply();
            switch (count % 2) {
                case 0:
                    showInterstitial(false);
                    return;
                case 1:
                    showInterstitial(false);
                    return;
                default:
                    return;
            }
        }

        // Automatic calls with a null view use adsTimes and cycle over five: counts 0, 2 and 4
        // load AdMob, while 1 and 3 load a muted Appnext ad. Count 5 wraps to remainder 0, so
        // AdMob runs twice in a row across the wrap (counts 4 and 5).
        SharedPreferences prefs = getSharedPreferences("com.talvetix.mosmetro", MODE_PRIVATE);
        int count = prefs.getInt("adsTimes", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("adsTimes", count + 1);
        editor.apply();
        switch (count % 5) {
            case 0:
                loadInterstitialAd();
                return;
            case 1:
                showInterstitial(true);
                return;
            case 2:
                loadInterstitialAd();
                return;
            case 3:
                showInterstitial(true);
                return;
            case 4:
                loadInterstitialAd();
                return;
            default:
                return;
        }
    }

    public void showPopup(View view) {
        try {
            // Skips showing while the activity is finishing, since the delayed start-up call can
            // arrive after the user has left.
            if (!isFinishing()) {
                PopupMenu popup = new PopupMenu(this, view);
                popup.inflate(R.menu.actions);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return handleMenuItem(item);
                    }
                });
                popup.show();
            }
        } catch (Throwable th) {
            reportError(th);
        }
    }

    public void showRouteInfo(View view) {
        try {
            ((WebView) findViewById(R.id.web)).loadUrl("javascript:showRouteInfo();");
            logEvent("16", "", "");
        } catch (Throwable th) {
            reportError(th);
        }
    }
}
