package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, `mvn test -Dtest=StartExample`. It does the host's part (the provider
 * that the manifest declares, the launch of AppActivity) and the C++ game's part (its JNI calls to
 * AppActivity), then prints what each of the five screens shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Without this provider, the more-games rows cannot reach Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // Each screen is printed and dismissed before the next opens, so getLatestDialog returns
        // the one just shown.
        activity.onBackPressed();
        print("Back-key dialog");
        AppActivity.showExitDialog();
        print("Exit dialog");
        AppActivity.showRateUsDialog();
        print("Rate-us dialog");
        // Shown only because the fresh test preferences hold no rated flag.
        AppActivity.showStarRatingDialog();
        print("Star rating dialog");
        AppActivity.showMoreApps();
        print("More games");
    }

    private static void print(String screen) {
        // Runs the UI work that the static methods post.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(screen + ":");
        printTexts(dialog.getWindow().getDecorView());
        dialog.dismiss();
    }

    private static void printTexts(View view) {
        // A RatingBar has no text, so its star count is printed instead.
        if (view instanceof RatingBar) {
            System.out.println("  [" + ((RatingBar) view).getNumStars() + " stars]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
