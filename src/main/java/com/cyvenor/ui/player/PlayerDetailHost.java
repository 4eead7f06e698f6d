package com.cyvenor.ui.player;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.teltenix.ads.api.AdWidgetInfoImp;

/**
 * The player page that holds the detail panel (VodPlayerPageActivity, InteractVodActivity): what
 * the info panel and the comment list ask of it.
 */
public interface PlayerDetailHost {

    void dispatchTouch();

    VodReportProxy getVodReportProxy();

    /**
     * The page's report helper that PlayerInfoFragment hands to its info data
     * (PlayerInfoData.reportHelper); the pages keep none besides their
     * VodReportProxy, and nothing reads the info data's one.
     */
    default Object getReportHelper() {
        return null;
    }

    IRedPacketManager getRedPacketManager();

    void showHalfWebViewFragment(@Nullable String url, @Nullable AdWidgetInfoImp widget);

    void setCommentCount(int count);

    void showSendCommentEdit();

    void hideSendCommentEdit();

    void hideMoreView(View moreView);

    void hideInfoView();

    /**
     * Reloads the detail data after the empty page's retry tap.
     */
    void doRetry(String videoId, String clipId, String plId, int dataType, int type);

    /**
     * A row's "more" (the card renders' load-more): the category's whole list, {@code dataType}
     * being the category's data type.
     */
    void jumpChannelList(CategoryBean category, int dataType);

    void popCommentDetailList(CommentEntity.Data.Comment comment, boolean jumpToReply);

    void showCommentDetailList(CommentEntity.Data.Comment comment, boolean isHeatComment);

    void showOuterComment();

    /**
     * The open comment-detail layer, or null when none is shown.
     */
    @Nullable
    View getCommentDetailLayer();
}
