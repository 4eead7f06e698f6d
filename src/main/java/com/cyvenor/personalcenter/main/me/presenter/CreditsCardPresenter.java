/*
 * Presenter for the credits card. getData asks the model for the card data, and the model is built
 * with the same PresenterHandler, which passes messages back into handlerMessage. Codes 13 and 14
 * carry the credit balance and the goods list to the view. Codes 15, 16 and 17 are posted with a
 * delay to open a goods page and to restore the list and scroll positions.
 */
package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.handler.PresenterHandler;
import com.cyvenor.personalcenter.main.me.model.CreditsCardModel;
import com.cyvenor.personalcenter.main.me.model.CreditsGoodsEntity;
import com.cyvenor.personalcenter.main.me.model.CreditsQueryEntity;
import com.cyvenor.personalcenter.main.me.view.CreditsCardView;

/**
 * 积分卡片presenter
 */
public class CreditsCardPresenter extends BasePresenter2<CreditsCardView> {

    private PresenterHandler messageHandler;
    private CreditsCardModel model;

    public CreditsCardPresenter(@NonNull Context context, @NonNull CreditsCardView view) {
        super(context, view);
        // The handler must exist before the model, because the model's constructor takes it.
        this.messageHandler = new PresenterHandler(this);
        this.model = new CreditsCardModel(messageHandler);
    }

    /**
     * 请求积分卡片信息
     */
    @WithTryCatchRuntime
    public void getData() {
        model.requestData();
    }

    @WithTryCatchRuntime
    public void jumpToGoodDetailPage(final String jumpUrl) {
        // Code 15 carries the URL wrapped in a MainMeMessage and runs after 300 ms, so the web
        // page opens after a short pause.
        Message msg = Message.obtain(messageHandler, 15, MainMeMessage.create(jumpUrl));
        messageHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * 执行恢复积分卡列表位置
     */
    @WithTryCatchRuntime
    public void restoreGoodsPosition() {
        // Code 16 runs after 500 ms and reaches the view's executeRestoreGoodsPosition through
        // handlerMessage.
        messageHandler.sendEmptyMessageDelayed(16, 500);
    }

    /**
     * 通过处理定时消息执行滚动恢复等工作
     */
    @WithTryCatchRuntime
    public void restoreScroll() {
        // Code 17 runs after the same 500 ms delay and calls the view's executeRestoreScroll.
        messageHandler.sendEmptyMessageDelayed(17, 500);
    }

    /**
     * 消息处理
     */
    @WithTryCatchRuntime
    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
        switch (what) {
            case 15: {
                // The instanceof check also rejects a null obj, so a missing or non-string URL is
                // ignored without any error.
                if (msg != null && msg.obj instanceof String) {
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", (String) msg.obj)
                            .build().open(mContext);
                }

                break;
            }
            case 13: {
                if (msg != null && msg.obj instanceof CreditsQueryEntity.DataBean) {

                    int balance = ((CreditsQueryEntity.DataBean) msg.obj).balance;
                    view.refreshCredits(balance);

                    // The balance is also stored in the session, so code that reads SessionManager
                    // gets the value the card shows.
                    SessionManager.getInstance().setBalance(balance);
                } else {
                    // On failure the view gets code 1 and the stored balance is reset to 0, so an
                    // old value does not stay in the session.
                    view.failed(1);
                    SessionManager.getInstance().setBalance(0);
                }

                break;
            }
            case 14: {
                if (msg != null && msg.obj instanceof CreditsGoodsEntity) {
                    view.refreshGoods(((CreditsGoodsEntity) msg.obj));
                } else {
                    // Code 2 reports a failed goods request, separate from code 1 for the balance.
                    view.failed(2);
                }

                break;
            }
            case 16: {
                view.executeRestoreGoodsPosition();
                break;
            }
            case 17: {
                view.executeRestoreScroll();
                break;
            }
        }
    }
}
