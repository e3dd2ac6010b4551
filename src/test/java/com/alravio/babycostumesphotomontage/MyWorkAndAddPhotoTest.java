/*
 * Checks the My Work and Add Photo buttons of the menu, with the network switched off before every
 * test. My Work is expected to open MyImageViewer, whose grid lists only the image files in the
 * app's folder as square thumbnails. Add Photo is expected to open FrameActivity when storage
 * permissions are held; otherwise the menu asks for them and a refusal shows a toast. Permission
 * answers are fed back through the request intent that Robolectric records, as the system would
 * deliver them.
 */
package com.alravio.babycostumesphotomontage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyWorkAndAddPhotoTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    private static MainMenuActivity startMenu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void myWorkOpensTheViewerWithTheSavedImagesInTheGrid() throws Exception {
        // The folder must be named after app_name, since ImageFinder lists the folder of that name
        // on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Montage");
        folder.mkdirs();
        // two.PNG counts because ImageFinder lower-cases names before matching, while notes.txt is
        // skipped, which gives the 2 grid items below.
        for (String name : new String[] {"one.jpg", "two.PNG", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }
        MainMenuActivity menu = startMenu();
        menu.findViewById(R.id.imgmywork).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyImageViewer.class.getName(), intent.getComponent().getClassName());

        MyImageViewer viewer = Robolectric.buildActivity(MyImageViewer.class, intent).setup().get();
        GridView grid = viewer.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // Expected column width is three columns sharing the width left after four 8dp gaps, one
        // at each edge and two between; for example 320 px at density 1 gives (320 - 32) / 3 = 96.
        float spacing = 8 * viewer.getResources().getDisplayMetrics().density;
        int columnWidth = (int) ((viewer.getResources().getDisplayMetrics().widthPixels - 4 * spacing) / 3);
        View thumbnail = grid.getAdapter().getView(0, null, grid);
        assertEquals(columnWidth, thumbnail.getLayoutParams().width);
        assertEquals(columnWidth, thumbnail.getLayoutParams().height);
    }

    @Test
    public void viewerWithoutTheFolderShowsAnEmptyGrid() {
        MyImageViewer viewer = Robolectric.buildActivity(MyImageViewer.class).setup().get();
        assertEquals(0, ((GridView) viewer.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void addPhotoWithStoragePermissionsOpensTheFrameScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainMenuActivity menu = startMenu();
        // With both permissions already granted, starting the menu should request nothing.
        assertNull(shadowOf(menu).getLastRequestedPermission());
        menu.findViewById(R.id.imgGallery).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addPhotoWithoutPermissionsAsksForThemAndTellsARefusal() {
        MainMenuActivity menu = startMenu();
        // The menu is expected to ask as soon as it starts, before any button is clicked.
        assertArrayEquals(STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        answer(menu, PackageManager.PERMISSION_DENIED);
        assertEquals(menu.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // A click without grants must make a new request, since answer() below takes the next
        // started intent as a permission request; after a granted answer nothing more starts and
        // no toast shows, because the grants are queried again.
        menu.findViewById(R.id.imgGallery).performClick();
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(menu, PackageManager.PERMISSION_GRANTED);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Answers the pending permission request as the system does. */
    private static void answer(MainMenuActivity menu, int result) {
        // Robolectric records requestPermissions as a started activity with
        // ACTION_REQUEST_PERMISSIONS; reading it here also removes it from the queue.
        Intent request = shadowOf(menu).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Gives the same result for both permissions, in the order of STORAGE.
        shadowOf(menu).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result, result}));
    }
}
