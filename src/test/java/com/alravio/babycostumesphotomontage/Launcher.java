/*
 * Boots whichever activity the app's launcher intent names under Robolectric, with the
 * promo.server property pointing at a PromoServer on port 8765 that serves files from
 * stubs/promoserver/data. It then waits for shown dialogs to close, pumping the main looper so
 * posted work runs, prints the activity title and the text of every visible non-empty TextView,
 * and stops the server.
 */
package com.alravio.babycostumesphotomontage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import promoserver.PromoServer;

/**
 * Starts the app under Robolectric with the promo server stand-in on port 8765 and prints what the
 * launcher screen shows. Kept out of the plain test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        PromoServer server = new PromoServer(new File("stubs/promoserver/data"), 8765);
        // Set before the activity is built, so the value is already in place while the screen
        // starts up.
        System.setProperty("promo.server", server.url());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        // Leaves the loop once no shown dialog is still showing, or after 10 seconds even if one
        // is; a timeout raises nothing and printing goes ahead.
        while (System.currentTimeMillis() < deadline && ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // Returns for an invisible or gone view without visiting its children, so text inside a
        // hidden container is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
