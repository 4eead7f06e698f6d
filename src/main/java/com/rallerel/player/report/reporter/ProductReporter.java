/*
 * Sends share-related product statistics. Every playback callback here is empty, and the only real
 * work is reportShareData, which forwards to a ShareEvent created when the reporter is
 * constructed.
 */
package com.rallerel.player.report.reporter;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;

/**
 * 上报产品，mDT
 */
public class ProductReporter extends BasePlayReportCallback implements PlayReportCallBack{
    private ShareEvent mPD_ShareEvent;

    public ProductReporter(ImgoPlayerReportInterface reportInterface) {
        super(reportInterface);
        // Created right after the base constructor returns, from mContext, so reportShareData can
        // be used without calling initReportEvent first.
        mPD_ShareEvent = ShareEvent.createEvent(mContext);
    }

    @Override
    public void initReportEvent(ImgoPlayerReportInterface reportInterface) {
        super.initReportEvent(reportInterface);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStartBuffer(int postition) {

    }

    @Override
    public void onPlayEndBuffer(int position) {

    }

    @Override
    public void onPlayChangeStart(int position) {
    }

    @Override
    public void onPlayChangeEnd(int position) {
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onPlayFinish() {
    }

    @Override
    public void onPlayTick(int position, int duration) {
    }

    @Override
    public void onPlayRenderStart(int elapsed,int buffer) {
    }

    @Override
    public void onPlayError(int code, int what, String playerType) {
    }

    @Override
    public void onErrorRetryNotLastOne(int code, int what) {
    }

    @Override
    public void onErrorRetryLastOne(int what, int extra, String playerType) {
    }

    /**
     * 上报分享相关的信息
     */
    public void reportShareData(String ft, String pt, String videoId) {
        // Adds the device UUID, the channel and the fixed YF_OPEN flag. pt is passed to
        // sendPreData before ft, the reverse of this method's parameter order.
        mPD_ShareEvent.sendPreData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                pt, ft, videoId, Constants.YF_OPEN);
    }

    @Override
    public void onVideoTsSkip(String tsUrl, int ts_index,int total_seconds) {
    }
}
