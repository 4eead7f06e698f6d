/*
 * Callbacks from the Fantuan list child fragment. Paging goes to requestMessageFantuanList for
 * currentMessage, the first load asks only for notify settings, and a tapped item is opened
 * according to its numeric type.
 */
package com.cyvenor.ui.me.newmessage;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterFantuanFragment;

class MessageCenterNewFragment$8 implements MessageCenterFantuanFragment.FantuanEventCallback {
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$8(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void requestPage(boolean isLoadMore) {
        // Paging is skipped while presenter or currentMessage is null.
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            this.this$0.presenter.requestMessageFantuanList(this.this$0.currentMessage, isLoadMore);
        }
    }

    @Override
    public void onItemClick(int itemType, String url) {
        // Types 1, 2, 3 and 6 use url, while types 4 and 5 ignore it.
        switch(itemType) {
            case 1: {
                this.this$0.openVodFromJson(url);
                break;
            }
            case 2: {
                this.this$0.gotoLive(url);
                break;
            }
            case 3: {
                WebActivity.startWebActivity(this.this$0.getContext(), url);
                break;
            }
            case 4: {
                // Type 4 opens the VIP page for a result with request code 13107. MppEvent builds
                // the address from the base URL, UUID and channel, and the location code is set on
                // the class before the address is built.
                MppEvent event = MppEvent.createEvent(this.this$0.getContext());
                MppEvent.setAct_clocation("21101");
                WebActivity.startWebActivityForResult(this.this$0.getContext(), event.getMppOpenVipSplicingUrl(com.cyvenor.personalcenter.config.VipUrlConfig.getOpenVipBaseUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "VM", "", "", "", "", "", "", "", "vip", "0", "", ""), 13107);
                break;
            }
            case 5: {
                // Type 5 opens the signed-in user's own homepage and does nothing when no user
                // info is held.
                UserInfo info = SessionManager.getInstance().getUserInfo();
                if(info != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(this.this$0.getContext(), info.uuid, 0, null);
                }
                break;
            }
            case 6: {
                this.this$0.goToUserInfo(url);
                break;
            }
            default: {
                // Unknown types are only logged, under the MessageCenterNewActivity class tag.
                LogUtil.e(MessageCenterNewActivity.class, "unknown link type.");
                break;
            }
        }
    }

    @Override
    public void loadFirstPage() {
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            this.this$0.presenter.requestGetNotifyType(this.this$0.currentMessage.parentType, this.this$0.currentMessage.messageType);
        }
    }
}
