package com.alravio.babycostumesphotomontage;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit screen that the exit dialog opens: it finishes at once, so the app is left.
 */
public class Splash3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate means this screen is never drawn.
        finish();
    }
}
