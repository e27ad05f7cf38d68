/*
 * Full-screen dialog asking the user to rate the app, reusing the common native-dialog layout with
 * a rate title and a rate label on the positive button. Yes calls AppActivity.rateUs and no only
 * closes. In both cases the dismiss after the switch runs, and the overridden dismiss releases the
 * native ad field when it is set, closes the window and re-shows the banner ad.
 */
package com.garvavo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import org.cocos2dx.cpp.AppActivity;

public class NativeAdRateUsDialog extends Dialog implements View.OnClickListener {

    public AppActivity mExitActivity;
    private TextView tvTitle;
    private Button btnPositive;
    private Button btnNegative;
    private NativeAd nativeAds;

    public NativeAdRateUsDialog(AppActivity activity) {
        super(activity, R.style.full_screen_dialog);
        this.mExitActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_native_common);
        tvTitle = findViewById(R.id.browser_actions_header_text);

        btnPositive = findViewById(R.id.exit_btn_ok);
        btnNegative = findViewById(R.id.exit_btn_cancel);

        // getText keeps any styling in the title string resource, unlike the getString calls used
        // for the plain button labels.
        tvTitle.setText(mExitActivity.getResources().getText(R.string.dlg_title_rateTitle));
        btnPositive.setText(mExitActivity.getResources().getString(R.string.yes_rateus));
        btnNegative.setText(mExitActivity.getResources().getString(R.string.no));

        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // rateUs runs first and the dismiss after the switch then closes the dialog, so the rating
        // step starts while the dialog is still up.
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                AppActivity.rateUs();
                break;
            case R.id.exit_btn_cancel:
                dismiss();
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // The ad is destroyed before the window closes, then the banner is shown again on every
        // dismissal, whether it comes from a button or a cancel.
        if (nativeAds != null) {
            nativeAds.destroy();
        }
        super.dismiss();
        AppActivity.showBannerAd();
    }
}
