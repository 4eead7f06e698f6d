/*
 * Extends the short-video holder for film items so that a finished film video stops and shows a
 * FilmNoticeDialog instead of looping. This happens while PlaySessionFlags reports the dialog as
 * not yet shown. applyAutoRestart turns looping off until then, onCompletion shows the dialog
 * once, and the dialog's bus messages 1073 and 1074 arrive through onEvent to turn looping back
 * on. The subscriber is registered only while onItemVisible reports that the item should play.
 */
package com.cyvenor.noah.comp_play_list.ui.viewHolder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cyvenor.noah.comp_play_list.ui.film.FilmNoticeDialog;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.compc_play.ui.videoInfoLayout.FilmVideoInfoLayout;
import com.cyvenor.noah.compc_play.ui.videoInfoLayout.ShortVideoInfoLayout;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.bus.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.bus.MessageListener;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;

public class FilmVideoViewHolder extends ShortVideoViewHolder implements MessageListener {

    private FilmVideoInfoLayout filmInfoLayout;
    /**
     * The same subscriber instance is registered and unregistered, so unregister removes exactly
     * what register added.
     */
    private BusSubscriber busSubscriber = new BusSubscriber(this);

    public FilmVideoViewHolder(ShortVideoViewHolder.HostProvider hostProvider, @NonNull View itemView, boolean pictureInPictureSupport) {
        super(hostProvider, itemView, pictureInPictureSupport);
    }

    @Override
    protected ShortVideoInfoLayout createInfoLayout(Context context) {
        filmInfoLayout = new FilmVideoInfoLayout(context);
        return filmInfoLayout;
    }

    @Override
    protected void applyAutoRestart() {
        super.applyAutoRestart();
        if (getVideoInfo() != null && isHostAvailable()) {
            // Only videos whose priType is 2 are recorded and have looping disabled.
            if (getVideoInfo().getPriType() == 2) {
                NoahApiManager.getInstance().recordFilmVideo(getVideoInfo().getVid());
                // 弹窗尚未展示时关闭自动重播
                if (!PlaySessionFlags.isFilmDialogShown()) {
                    if (getVideoView() != null) {
                        getVideoView().setAutoRestart(false);
                    }
                }
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The host check guards getActivity, which supplies the fragment manager the dialog is
        // shown with.
        if (isHostAvailable() &&
                !PlaySessionFlags.isFilmDialogShown()) {
            // The flag is set before showing, so a later completion does not open a second dialog.
            PlaySessionFlags.setFilmDialogShown();
            // 展示弹窗,添加埋点
            FilmNoticeDialog filmNoticeDialog = new FilmNoticeDialog();
            // The video info must be set before show, since the dialog binds it when its content
            // view is created.
            filmNoticeDialog.setVideoInfo(getVideoInfo());
            filmNoticeDialog.show(getActivity().getSupportFragmentManager(), "filmDialog");
            BusinessReporter.reportFilmDialogShow();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemVisible(boolean startPlay, boolean isSmallMode) {
        super.onItemVisible(startPlay, isSmallMode);
        // When the item is not to play, looping is restored so this view is not left with it off,
        // and the listener is removed so dialog messages reach only the playing holder.
        if (!startPlay) {
            // 将自动重播复原
            ComcPlayVideoView videoView = getVideoView();
            if (videoView != null) {
                videoView.setAutoRestart(true);
            }
            // 取消监听事件
            EventBus.getInstance().unregister(busSubscriber);
        } else {
            // 监听弹窗事件
            EventBus.getInstance().register(busSubscriber);
        }
    }


    @Override
    public void onEvent(Object o) {

        if (o instanceof BusMessage) {
            int msgId = ((BusMessage) o).getMessageType();
            if (msgId == 1073) {
                // 播放
                ComcPlayVideoView videoView = getVideoView();
                if (videoView != null) {
                    videoView.setAutoRestart(true);
                }
            } else if (msgId == 1074) {
                // 重播
                ComcPlayVideoView videoView = getVideoView();
                if (videoView != null) {
                    videoView.setAutoRestart(true);
                    // For replay, start is called as well, because the video stopped at completion
                    // while looping was off.
                    videoView.start();
                }
            }
        }
    }
}
