/*
 * Star-rating prompt: the user picks stars on a RatingBar, and confirming with more than three
 * stars logs an analytics event and calls rateUs, while three or fewer only mark the app as rated.
 * Declining logs a separate not-now event instead. The rating listener keeps star in step with the
 * bar, and confirm does nothing until a nonzero rating exists. Every other click closes the dialog
 * and restores the banner ad.
 */
package com.garvavo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import org.cocos2dx.cpp.AppActivity;

public class StarRatingDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    public AppActivity mExitActivity;
    public Button yes, no;
    public RatingBar mRatingBar;
    public Dialog mDialog;
    /**
     * Rounded current rating; it stays 0 until the bar reports a change, and confirm is ignored
     * while it is 0.
     */
    public int star;


    public StarRatingDialog(AppActivity activity) {
        super(activity);
        this.mExitActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_star);

        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);
        mRatingBar = findViewById(R.id.rating);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        mRatingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                // The early return skips the dismiss below, so the dialog stays open and nothing
                // is logged until stars are chosen.
                if (star == 0) {
                    return;
                }
                checkStar();

                break;
            case R.id.exit_btn_cancel:

                Bundle mBundle = new Bundle();
                mBundle.putString("RatingBarDialog_rateGiven_Not_NOW", "Not NOW");
                // The event is sent only when the analytics instance exists; the debug log below
                // is written either way.
                if (AppActivity.mFirebaseAnalytics != null)
                    AppActivity.mFirebaseAnalytics.logEvent("RatingBarDialog_rateGiven_Not_NOW", mBundle);
                Log.d("AppActivity", "RatingBarDialog_rateGiven_Not_NOW");

                AppActivity.showBannerAd();
                dismiss();
                break;
        }
        dismiss();
        AppActivity.showBannerAd();

    }

    private void checkStar() {
        // Strictly above three: 4 or 5 stars go on to rateUs, while 3 or fewer are recorded as
        // rated and the dialog closes.
        if (star > 3) {
            Bundle mBundle = new Bundle();
            mBundle.putString("RatingBarDialog_rateGiven", "RatingBarDialog_rateGiven_on" + "+3Star");
            if (AppActivity.mFirebaseAnalytics != null)
                AppActivity.mFirebaseAnalytics.logEvent("RatingBarDialog_rateGiven", mBundle);
            Log.d("AppActivity", "RatingBarDialog_rateGiven" + " +3 star");
            AppActivity.rateUs();
            AppActivity.AppRated();

        } else {
            AppActivity.AppRated();
            AppActivity.showBannerAd();
            dismiss();
        }
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Math.round turns half stars into whole ones: 3.5 becomes 4 and passes the above-three
        // check, while 2.5 becomes 3 and does not.
        star = Math.round(ratingBar.getRating());
        yes.setAlpha(1.0f);
    }

}
