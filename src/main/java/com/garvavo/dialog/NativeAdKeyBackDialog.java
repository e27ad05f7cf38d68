/*
 * Full-screen yes/no dialog on the common native-dialog layout for the back-key action; yes calls
 * AppActivity.KeybackCalled, and every button closes the dialog. All closes go through the
 * overridden dismiss, which brings the banner ad back through AppActivity.showBannerAd.
 */
package com.garvavo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import org.cocos2dx.cpp.AppActivity;

public class NativeAdKeyBackDialog extends Dialog implements View.OnClickListener {

    public AppActivity mExitActivity;
    private TextView tvTitle;
    private Button btnPositive;
    private Button btnNegative;

    public NativeAdKeyBackDialog(AppActivity activity) {
        super(activity, R.style.full_screen_dialog);
        this.mExitActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_native_common);
        tvTitle = findViewById(R.id.title_text_view);
        btnPositive = findViewById(R.id.exit_btn_ok);
        btnNegative = findViewById(R.id.exit_btn_cancel);

        btnPositive.setText(mExitActivity.getResources().getString(R.string.yes));
        btnNegative.setText(mExitActivity.getResources().getString(R.string.no));

        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss, and the dismiss after the switch runs too, so each click ends
        // with the dialog closed and the banner shown.
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                AppActivity.KeybackCalled();
                dismiss();
                break;
            case R.id.exit_btn_cancel:
                dismiss();
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppActivity.showBannerAd();
    }
}
