package com.alravio.babycostumesphotomontage;

import android.app.Activity;

/**
 * The frame editor that Add Photo opens.
 */
public class FrameActivity extends Activity {
}
