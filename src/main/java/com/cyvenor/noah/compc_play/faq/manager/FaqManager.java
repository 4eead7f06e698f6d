package com.cyvenor.noah.compc_play.faq.manager;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.cyvenor.noah.datalib.FAQ.FAQActivity;

import java.lang.ref.WeakReference;

/**
 * The FAQ card shown over the short-video home page; switching tabs hides it. Its quiz activity
 * gives the card's bonus link and share texts (none until one is set).
 */
public final class FaqManager {

    private static final FaqManager INSTANCE = new FaqManager();

    private WeakReference<DialogFragment> shown = new WeakReference<>(null);

    private FAQActivity faqActivity;

    private FaqManager() {
    }

    public void setFaqActivity(FAQActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    /** The bonus page that the card's bonus entry opens. */
    public String getUrl() {
        return faqActivity == null ? null : faqActivity.getShareDestUrl();
    }

    public String getTopicName(Context context) {
        return faqActivity == null ? null : faqActivity.getShareDesc();
    }

    public String getShareTitle() {
        return faqActivity == null ? null : faqActivity.getShareTitle();
    }

    public String getShareImageUrl() {
        return faqActivity == null ? null : faqActivity.getShareImg();
    }

    public String getShareUrl() {
        return faqActivity == null ? null : faqActivity.getShareDestUrl();
    }

    public static FaqManager getInstance() {
        return INSTANCE;
    }

    public void hide() {
        DialogFragment dialog = shown.get();
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        shown = new WeakReference<>(null);
    }
}
