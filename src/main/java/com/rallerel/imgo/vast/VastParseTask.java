/*
 * Parses a VAST document from the url with a VastReader tied to the player's listener. On reader
 * code 100000 the model becomes requester.currentAd and goes to sendReady if it holds any linear
 * or timed ad, or else 100005 is reported; other codes are reported as they stand.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.parser.VastReader;

class VastParseTask implements Runnable {
    final VastPlayer requester;
    final String url;
    final String referer;

    VastParseTask(VastPlayer vastPlayer, String url, String referer) {
        this.requester = vastPlayer;
        this.url = url;
        this.referer = referer;
    }

    @Override
    public void run() {
        VastReader reader = new VastReader(this.requester.listener);
        int err = reader.parse(this.url);
        // 100000 means the response was parsed successfully
        if (err == 100000) {
            this.requester.currentAd = reader.getModel();
            // A null model, or both ad lists null or empty, counts as no ads; currentAd has
            // already been overwritten either way.
            if (this.requester.currentAd == null || ((this.requester.currentAd.getLinearAds() == null || this.requester.currentAd.getLinearAds().size() == 0) && (this.requester.currentAd.getTimedAds() == null || this.requester.currentAd.getTimedAds().size() == 0))) {
                this.requester.sendError(100005, "no ads return", reader.getException(), this.referer, this.url);
            } else {
                this.requester.sendReady(this.requester.currentAd);
            }
        } else {
            // The reader's own url and content fill the url and extra slots when set, falling back
            // to the referer and the requested url.
            this.requester.sendError(err, "", null, reader.getUrl() != null ? reader.getUrl() : this.referer, reader.getContent() != null ? reader.getContent() : this.url);
        }
    }
}
