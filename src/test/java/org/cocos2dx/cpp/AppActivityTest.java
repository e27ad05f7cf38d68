package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.adapter.MoreAppsAdapter;
import com.garvavo.dialog.NativeAdKeyBackDialog;
import com.garvavo.dialog.StarRatingDialog;
import com.garvavo.model.MoreAppsModel;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private AppActivity activity;
    private HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void startApp() {
        // Sets up the Picasso provider that the manifest declares, as the host does, before the
        // activity and its adapter use Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Only serve() creates the server, so tests that never call it have nothing to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void backKeyDialog() {
        activity.onBackPressed();
        // Cancel closes the dialog but leaves the activity running. The second round below shows
        // that OK finishes it.
        Dialog dialog = click(R.id.exit_btn_cancel);
        assertTrue(dialog instanceof NativeAdKeyBackDialog);
        assertClosedWithBanner(dialog);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(R.id.exit_btn_ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialog() {
        AppActivity.showExitDialog();
        assertClosedWithBanner(click(R.id.exit_btn_cancel));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        AppActivity.showExitDialog();
        click(R.id.exit_btn_ok);
        // The exit dialog's OK kills the process through Process, where the back-key dialog only
        // finishes the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rateUsDialog() {
        AppActivity.showRateUsDialog();
        TextView title = shown().findViewById(R.id.browser_actions_header_text);
        assertEquals(activity.getString(R.string.dlg_title_rateTitle), title.getText().toString());
        assertClosedWithBanner(click(R.id.exit_btn_ok));
        assertEquals(STORE_PAGE + activity.getPackageName(), startedPage());

        AppActivity.showRateUsDialog();
        assertClosedWithBanner(click(R.id.exit_btn_cancel));
        // startedPage consumes intents one at a time, so null here means Cancel started nothing
        // after the first round's store page was consumed.
        assertNull(startedPage());
    }

    @Test
    public void starRatingNeedsAStarAndFourOrMoreOpenTheStorePage() {
        AppActivity.showStarRatingDialog();
        StarRatingDialog dialog = (StarRatingDialog) click(R.id.exit_btn_ok);
        // With no stars chosen, OK keeps the dialog open and starts nothing.
        assertTrue(dialog.isShowing());
        assertNull(startedPage());

        dialog.mRatingBar.setRating(5);
        assertClosedWithBanner(click(R.id.exit_btn_ok));
        assertEquals(STORE_PAGE + activity.getPackageName(), startedPage());
        assertTrue(logged("RatingBarDialog_rateGiven "));
        AppActivity.showStarRatingDialog();
        // getLatestDialog still returns the old, closed dialog. That proves the rated flag stopped
        // a new one from being created.
        assertSame(dialog, shown());
    }

    @Test
    public void starRatingNotNowLeavesUnratedAndLowRatingsOpenNothing() {
        AppActivity.showStarRatingDialog();
        Dialog notNow = click(R.id.exit_btn_cancel);
        assertClosedWithBanner(notNow);
        // The trailing space makes the match exact, so this log does not also satisfy the plain
        // rateGiven check.
        assertTrue(logged("RatingBarDialog_rateGiven_Not_NOW "));

        AppActivity.showStarRatingDialog();
        StarRatingDialog dialog = (StarRatingDialog) shown();
        // Not now leaves the app unrated, so a new dialog appears. Then a 2-star OK closes it
        // without opening the store, and the final assertSame shows that even a low rating stops
        // later dialogs.
        assertNotSame(notNow, dialog);
        dialog.mRatingBar.setRating(2);
        assertClosedWithBanner(click(R.id.exit_btn_ok));
        assertNull(startedPage());
        AppActivity.showStarRatingDialog();
        assertSame(dialog, shown());
    }

    @Test
    public void moreAppsListsTheGamesAndTracksALinkTap() throws Exception {
        String url = serve();
        // The country code set here becomes the last segment of the tracked click path.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        AppActivity.showMoreApps();
        // The dialog's content frame holds the ListView as its only child.
        ListView list = (ListView) ((ViewGroup) shown().findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.inf_moreapps_card_titleTv)).getText()).append(';');
        }
        // Names and order come from the bundled more_apps resource.
        assertEquals("Haunted House Spot It;Pumpkin Patch Differences;Witch Hunt Hidden Objects;", names.toString());

        Field postUrl = MoreAppsAdapter.class.getDeclaredField("postUrl");
        postUrl.setAccessible(true);
        // Points the adapter's private click URL at the local server so the tap's POST can be
        // observed.
        postUrl.set(list.getAdapter(), url + "api/moreclick/");
        list.getChildAt(1).findViewById(R.id.inf_moreapps_card_linkTv).performClick();
        // The path carries the store, this app's package, the tapped game's package, then 2 and
        // the country. The poll waits up to 10 seconds because the server records the request on
        // its own thread.
        assertEquals("POST /api/moreclick/" + AppActivity.STORE + "/" + activity.getPackageName()
                + "/com.example.pumpkin.differences/2/us", requests.poll(10, TimeUnit.SECONDS));
        // After tracking, the tap opens the tapped game's store page.
        assertEquals(STORE_PAGE + "com.example.pumpkin.differences", startedPage());
    }

    @Test
    public void moreAppsRowLoadsItsThumbnailWithPicasso() throws Exception {
        MoreAppsModel.Data game = new MoreAppsModel.Data();
        game.thumbnail = serve() + "icon.png";
        MoreAppsModel model = new MoreAppsModel();
        // The second entry has every field null, so it serves as the row without a thumbnail.
        model.data = Arrays.asList(game, new MoreAppsModel.Data());
        MoreAppsAdapter adapter = new MoreAppsAdapter(activity, model);
        View row = adapter.getView(0, null, null);
        ImageView icon = row.findViewById(R.id.inf_moreapps_card_gameIv);
        // Kept to detect the moment Picasso replaces the placeholder.
        Object placeholder = icon.getDrawable();

        assertEquals("GET /icon.png", requests.poll(10, TimeUnit.SECONDS));
        // Picasso's dispatcher hands finished loads on in batches, 200 ms apart on Robolectric's clock.
        for (int i = 0; i < 100 && icon.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("PicassoDrawable", icon.getDrawable().getClass().getSimpleName());

        // The row, recycled for a game with no thumbnail, shows the launcher icon again.
        adapter.getView(1, row, null);
        assertEquals("BitmapDrawable", icon.getDrawable().getClass().getSimpleName());
    }

    private Dialog shown() {
        // Runs queued main-looper work first, so dialogs shown via posted tasks exist before the
        // latest one is read.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog click(int buttonId) {
        Dialog dialog = shown();
        dialog.findViewById(buttonId).performClick();
        // Returns the dialog so the caller can check that the click closed it.
        return dialog;
    }

    private void assertClosedWithBanner(Dialog dialog) {
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_ad).getVisibility());
    }

    private String startedPage() {
        // Pops the next started intent; a second call after one intent returns null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private static boolean logged(String eventAndSpace) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.startsWith(eventAndSpace));
    }

    private String serve() throws Exception {
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        // Port 0 lets the system choose a free port, which the returned URL reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Thumbnail paths get real PNG bytes to decode. Any other path, such as the click
            // tracker, gets an empty JSON object.
            byte[] body = path.endsWith(".png") ? icon : "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The request is recorded only after the reply is sent, so a polled entry means the
            // exchange has finished.
            requests.add(exchange.getRequestMethod() + " " + path);
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
