package com.cyvenor.share.core.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a link through the system's share sheet, to whatever app the user picks.
 */
public final class SocialHelper {

    private static final SocialHelper INSTANCE = new SocialHelper();

    private SocialHelper() {
    }

    public static SocialHelper getInstance() {
        return INSTANCE;
    }

    public boolean shareUrl(Activity activity, String url) {
        return send(activity, null, url);
    }

    /** The text is h5title, else the video's title, followed by the url. */
    public boolean shareLink(Activity activity, String url, String videoTitle, String h5title) {
        String title = TextUtils.isEmpty(h5title) ? videoTitle : h5title;
        return send(activity, title, TextUtils.isEmpty(title) ? url : title + " " + url);
    }

    private boolean send(Activity activity, String subject, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The system's share sheet gives no answer back, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
