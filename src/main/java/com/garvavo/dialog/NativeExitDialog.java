/*
 * Full-screen exit confirmation built on the common native-dialog layout. Yes ends the app by
 * killing its own process, and no closes the dialog. Closing goes through the overridden dismiss,
 * which destroys the native ad field when it is set and then re-shows the banner ad.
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

public class NativeExitDialog extends Dialog implements View.OnClickListener {

    public AppActivity mExitActivity;
    private TextView tvTitle;
    private Button btnPositive;
    private Button btnNegative;
    private NativeAd nativeAds;

    public NativeExitDialog(AppActivity activity) {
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

        btnPositive.setText(mExitActivity.getResources().getString(R.string.yes));
        btnNegative.setText(mExitActivity.getResources().getString(R.string.no));

        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                // Exits by killing this app's own process through its pid rather than finishing
                // the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.exit_btn_cancel:
                dismiss();
                break;
        }
        // Reached for the cancel button and any other id, so every click other than exit leaves
        // the dialog closed with the banner back.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The ad is released before the window closes, then the banner returns on each dismissal,
        // from a button or from a cancel alike.
        if (nativeAds != null) {
            nativeAds.destroy();
        }
        super.dismiss();
        AppActivity.showBannerAd();
    }
}
