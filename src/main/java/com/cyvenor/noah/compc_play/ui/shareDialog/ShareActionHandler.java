package com.cyvenor.noah.compc_play.ui.shareDialog;

import android.app.Activity;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.ShareInfo;

/**
 * The share panel's default handler: the code names its channels only by number, so each channel
 * hands the content to the host app's share panel (PlayListManager's share handler), where the
 * user picks the target.
 */
public class ShareActionHandler implements ShareDialogFragment.ShareActionListener {

    private final Activity activity;

    public ShareActionHandler(Activity activity) {
        this.activity = activity;
    }

    private void share(ShareInfo shareInfo) {
        PlayListManager.getInstance().share(activity, shareInfo);
    }

    @Override
    public void shareToChannelOne(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelTwo(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelThree(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelFour(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelFive(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelSix(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelSeven(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelEight(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelNine(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelTen(ShareInfo shareInfo) {
        share(shareInfo);
    }

    @Override
    public void shareToChannelEleven(ShareInfo shareInfo) {
        share(shareInfo);
    }
}
