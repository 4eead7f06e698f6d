/*
 * Warning listener that forwards segment skips and general warnings to the report proxy. For a
 * skip, the URL is first passed through the P2P manager's getOriginTsUrl when a manager exists,
 * and the result is what gets reported.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.interfaces.PlayerListener;

class ChatPlayerPresenter$2 implements PlayerListener.OnWarningListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$2(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTsSkip(String url, int ms, int ret) {
        String originTsUrl = url;
        if (presenter.mP2pPlayerMgr != null) {
            // A video id that does not parse as an int becomes -1; mModel must be set whenever a
            // P2P manager exists.
            originTsUrl = presenter.mP2pPlayerMgr.getOriginTsUrl(originTsUrl, NumericUtil.parseInt(presenter.getVideoId(), -1),
                    presenter.mModel.getCurrentDefinition());
        }
        // Without a proxy the mapped URL is computed but not reported.
        if (presenter.mReportProxy != null) presenter.mReportProxy.onVideoTsSkip(originTsUrl, ms, ret);
    }

    @Override
    public void onWarning(int what, String url, String extra) {
        if (presenter.mReportProxy != null) {
            presenter.mReportProxy.onVideoWarning(what, url, extra);
        }
    }
}
