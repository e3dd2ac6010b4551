/*
 * Checks the home menu under Robolectric against a PromoServer on a free port, whose home.json and
 * back.json each test writes. The tests cover the promotion tiles and labels, their store links,
 * the fallback to the app's own store page, the exit dialog and its buttons, the offline path, a
 * failing server and bodies that are not JSON arrays. Tests that go online build the menu and wait
 * until no dialog is showing before asserting; offline ones switch the default network off first.
 * stopServer stops the server and clears promo.server after each test, so a later test never
 * reaches a stopped server.
 */
package com.alravio.babycostumesphotomontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    /**
     * Prefix of the tile links; a tile's link is this followed by its entry's urlid, or by the
     * app's own package when it has no entry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * TILES[i] and LABELS[i] are the image and name label of promotion i, in the order home
     * entries are expected to fill them.
     */
    private static final int[] TILES = {R.id.imgShare, R.id.imgShare2, R.id.homePromote2, R.id.homePromote3, R.id.homePromote4};
    private static final int[] LABELS = {R.id.tvPromote1, R.id.tvPromote2, R.id.tvPromote3, R.id.tvPromote4, R.id.tvPromote5};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PromoServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("promo.server");
    }

    /** Runs the stand-in with home.json and back.json holding that many entries, or these bodies. */
    private void serve(Object home, Object back) throws Exception {
        // Port 0 lets the system choose a free port; url() reports the real one, so both the
        // property and the thumbnail links use it.
        server = new PromoServer(folder.getRoot(), 0);
        System.setProperty("promo.server", server.url());
        // An Integer writes that many generated entries, a String is written as it is, and null
        // writes no file, so that POST gets a 404.
        write("home.json", home instanceof Integer ? entries("home", (Integer) home) : (String) home);
        write("back.json", back instanceof Integer ? entries("back", (Integer) back) : (String) back);
    }

    private String entries(String prefix, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // Entry i has thumbnails <url>/<prefix><i>.png, urlid <prefix><i> and appname
            // "<prefix> app <i>"; for example entries("back", 2) gives back0 and back1, with a
            // comma only before the second.
            json.append(i == 0 ? "" : ",").append(String.format("{\"thumbnails\":\"%s/%s%d.png\",\"urlid\":\"%s%d\",\"appname\":\"%s app %d\"}",
                    server.url(), prefix, i, prefix, i, prefix, i));
        }
        return json.append("]").toString();
    }

    private void write(String name, String body) throws Exception {
        if (body != null) Files.writeString(new File(folder.getRoot(), name).toPath(), body);
    }

    private static void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /**
     * Checks done, then idles the main looper so posted callbacks run, repeating every 10 ms;
     * fails with "timed out" once 10 seconds have passed.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Any dialog that is showing counts as the loading progress, so this must not be relied on
     * while another dialog is open.
     */
    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    private static MainMenuActivity startLoaded() throws InterruptedException {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        waitFor(() -> !loading());
        return activity;
    }

    /**
     * Clicks the view and answers the data URI of the next started activity; a click that starts
     * nothing ends in a NullPointerException.
     */
    private static String opened(MainMenuActivity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsAppNameAndDescription() {
        noNetwork();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("Photo Montage puts your photos into costume frames.", text(activity.getWindow().getDecorView(), R.id.tvDesc));
    }

    @Test
    public void loadsBothListsIntoTheTiles() throws Exception {
        serve(5, 4);
        MainMenuActivity activity = startLoaded();
        for (int i = 0; i < 5; i++) {
            assertEquals("home app " + i, text(activity.getWindow().getDecorView(), LABELS[i]));
        }
        // The thumbnails are fetched after the lists arrive, so the test waits for those requests
        // instead of checking them at once.
        waitFor(() -> server.requested.containsAll(List.of("/home0.png", "/home1.png", "/home2.png", "/home3.png", "/home4.png")));
        assertTrue(server.requested.containsAll(List.of("/link/home.php", "/link/back.php")));
    }

    @Test
    public void tilesOpenTheirAppsAndFallBackToOwnPageWhenTheListIsShort() throws Exception {
        serve(3, 4);
        MainMenuActivity activity = startLoaded();
        String own = STORE + activity.getPackageName();
        // With only 3 home entries, tiles 3 and 4 have no entry and are expected to fall back to
        // the app's own store page.
        String[] expected = {STORE + "home0", STORE + "home1", STORE + "home2", own, own};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], opened(activity, activity.findViewById(TILES[i])));
        }
    }

    @Test
    public void withoutNetworkNothingIsRequestedAndTilesOpenOwnPage() throws Exception {
        serve(5, 4);
        noNetwork();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // A single idle runs any posted work; with the network off, nothing should reach the
        // server and no progress dialog should be left showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requested.isEmpty());
        assertFalse(loading());
        assertEquals(STORE + activity.getPackageName(), opened(activity, activity.findViewById(R.id.imgShare)));
    }

    @Test
    public void rateAndMoreAppsOpenStorePages() {
        noNetwork();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(STORE + activity.getPackageName(), opened(activity, activity.findViewById(R.id.imgRate)));
        assertEquals("http://play.google.com/store/apps/developer?id=MontageStudio", opened(activity, activity.findViewById(R.id.imgMore)));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsOpenTheirPages() throws Exception {
        serve(5, 4);
        MainMenuActivity activity = startLoaded();
        activity.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] tiles = {R.id.imgSharea, R.id.imgShareb, R.id.imgSharec, R.id.imgShared};
        int[] labels = {R.id.tvBackPromote1, R.id.tvBackPromote2, R.id.tvBackPromote3, R.id.tvBackPromote4};
        for (int i = 0; i < 4; i++) {
            assertEquals("back app " + i, text(dialog, labels[i]));
            assertEquals(STORE + "back" + i, opened(activity, dialog.findViewById(tiles[i])));
        }
        assertEquals("market://details?id=" + activity.getPackageName(), opened(activity, dialog.findViewById(R.id.img_promote)));
        assertEquals("market://developer?id=MontageStudio", opened(activity, dialog.findViewById(R.id.dialog_download)));
        dialog.findViewById(R.id.dialog_exit).performClick();
        assertEquals(Splash3.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutNetworkStillShowsTheExitDialog() {
        noNetwork();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        activity.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Cleared so the check below sees only what the tile click starts; offline the back list
        // is empty, so the tile is expected to start nothing.
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.imgSharea).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverFailureShowsToastAndDismissesProgress() throws Exception {
        // Neither file is written, so both list requests get 404 and the menu is expected to show
        // the connection toast.
        serve(null, null);
        startLoaded();
        assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bodyThatIsNotAJsonArrayLeavesTheListsEmpty() throws Exception {
        // home.json is not JSON and back.json is an object rather than an array; the test expects
        // both lists empty and no toast, so such bodies are not treated like a failed request.
        serve("not json", "{}");
        MainMenuActivity activity = startLoaded();
        assertEquals(STORE + activity.getPackageName(), opened(activity, activity.findViewById(R.id.imgShare)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningToTheMenuResetsTheCounter() {
        noNetwork();
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        // Set after setup, so only the pause and resume cycle can bring it back to 0.
        MainActivity.counter = 3;
        controller.pause().resume();
        assertEquals(0, MainActivity.counter);
    }
}
