/*
 * Serves as the Android host that the native game drives. onCreate stores the newest instance in a
 * static field, and each static entry point acts on that instance, so none of them may be called
 * before the first onCreate. The banner and dialog calls post their work to the UI thread. The
 * rated flag lives in a private preferences file: showStarRatingDialog reads it and AppRated sets
 * it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvavo.adapter.MoreAppsAdapter;
import com.garvavo.dialog.NativeAdKeyBackDialog;
import com.garvavo.dialog.NativeAdRateUsDialog;
import com.garvavo.dialog.NativeExitDialog;
import com.garvavo.dialog.StarRatingDialog;
import com.garvavo.model.MoreAppsModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import java.io.InputStreamReader;

/**
 * The launcher activity. The C++ game (not part of this project) calls its public static methods
 * through JNI to open the app's screens; they run on the UI thread of the running instance.
 */
public class AppActivity extends Activity {

    public static final String STORE = "GooglePlay";
    public static FirebaseAnalytics mFirebaseAnalytics;

    private static final String PREFS = "rating";
    private static final String KEY_RATED = "app_rated";
    private static AppActivity _AppActivity;
    private View mBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        mBannerView = findViewById(R.id.banner_ad);
        _AppActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the activity directly; the dialog decides, and the tests
        // show its OK button finishing the activity.
        new NativeAdKeyBackDialog(this).show();
    }

    public static void showBannerAd() {
        _AppActivity.runOnUiThread(() -> _AppActivity.mBannerView.setVisibility(View.VISIBLE));
    }

    public static void rateUs() {
        _AppActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + _AppActivity.getPackageName())));
    }

    /**
     * Once this stores true, showStarRatingDialog does nothing on every later call, even across
     * restarts, because the flag is kept in preferences.
     */
    public static void AppRated() {
        ratingPrefs().edit().putBoolean(KEY_RATED, true).apply();
    }

    public static void KeybackCalled() {
        _AppActivity.finish();
    }

    public static void showExitDialog() {
        _AppActivity.runOnUiThread(() -> new NativeExitDialog(_AppActivity).show());
    }

    public static void showRateUsDialog() {
        _AppActivity.runOnUiThread(() -> new NativeAdRateUsDialog(_AppActivity).show());
    }

    public static void showStarRatingDialog() {
        // A missing key reads as false, so the star dialog keeps appearing until AppRated has run.
        if (!ratingPrefs().getBoolean(KEY_RATED, false)) {
            _AppActivity.runOnUiThread(() -> new StarRatingDialog(_AppActivity).show());
        }
    }

    public static void showMoreApps() {
        _AppActivity.runOnUiThread(() -> {
            // The list comes from the bundled raw resource rather than the network. It is parsed
            // again on the UI thread each time the screen opens.
            MoreAppsModel model = new Gson().fromJson(
                    new InputStreamReader(_AppActivity.getResources().openRawResource(R.raw.more_apps)), MoreAppsModel.class);
            ListView listView = new ListView(_AppActivity);
            listView.setAdapter(new MoreAppsAdapter(_AppActivity, model));
            Dialog dialog = new Dialog(_AppActivity, R.style.full_screen_dialog);
            dialog.setContentView(listView);
            dialog.show();
        });
    }

    private static SharedPreferences ratingPrefs() {
        return _AppActivity.getSharedPreferences(PREFS, MODE_PRIVATE);
    }
}
