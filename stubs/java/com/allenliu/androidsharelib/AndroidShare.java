package com.allenliu.androidsharelib;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the allenliu androidsharelib AndroidShare: shares a text through the system
 * ACTION_SEND chooser.
 */
public class AndroidShare {
    private final Activity activity;
    private final String content;

    private AndroidShare(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static class Builder {
        private final Activity activity;
        private String content;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Every platform goes through the system chooser, where the user picks the app.
         */
        public Builder setPlatform(int platform) {
            return this;
        }

        public AndroidShare build() {
            return new AndroidShare(activity, content);
        }
    }
}
