package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog, which is not served whole: its Builder hands on
 * to the framework's AlertDialog.Builder.
 */
public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        /**
         * Gives the framework AlertDialog, unlike the support Builder, which gives its own
         * AlertDialog.
         */
        public android.app.AlertDialog create() {
            return builder.create();
        }
    }
}
