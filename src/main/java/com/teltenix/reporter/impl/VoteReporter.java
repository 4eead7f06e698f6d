package com.teltenix.reporter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.teltenix.model.CompanionResource;
import com.teltenix.model.VoteItem;
import com.teltenix.net.request.RequestBuilder;
import com.teltenix.net.request.VoteRequester;
import com.teltenix.reporter.core.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports what the user does with a companion card (shown, tapped, closed, liked, detail opened)
 * through its tracking urls, and sends a vote to the item's url.
 */
public class VoteReporter {

    private final VoteRequester requester;

    public VoteReporter(Context context) {
        requester = new VoteRequester(context);
    }

    public void reportShow(CompanionResource companion) {
        if (companion != null) {
            AdReporter.getInstance().send(companion.getImpression());
        }
    }

    public void reportClick(CompanionResource companion) {
        if (companion == null) {
            return;
        }
        List<String> urls = new ArrayList<>(companion.getTrackingUrls("click"));
        if (companion.getClicks() != null) {
            urls.addAll(companion.getClicks().getClickTracking());
        }
        AdReporter.getInstance().send(urls);
    }

    public void reportClose(CompanionResource companion) {
        sendEvent(companion, "close");
    }

    public void reportLike(CompanionResource companion) {
        sendEvent(companion, "like");
    }

    public void reportDetailClick(CompanionResource companion) {
        sendEvent(companion, "detail");
    }

    /** An item without a url is not sent. */
    public void reportVote(VoteItem item) {
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            requester.request(new RequestBuilder().setUrl(item.getUrl()), null);
        }
    }

    private void sendEvent(CompanionResource companion, String event) {
        if (companion != null) {
            AdReporter.getInstance().send(companion.getTrackingUrls(event));
        }
    }
}
