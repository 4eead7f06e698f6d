/*
 * Presenter for the search entrance fragment that asks its model for hot words and hands the
 * result back to the fragment. The model is built from the handler passed to bindModel, and
 * messages coming back through handleMessage are dispatched by their what code.
 */
package com.cyvenor.ui.videoclips.search.entrance;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.mvp.BasePresenter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

class EntrancePresenter extends BasePresenter {

    /**
     * Message code under which the hot-word list is expected to arrive in msg.obj.
     */
    static final int MSG_HOT_WORDS = 0x1001;

    EntrancePresenter(YouLiaoSearchEntanceFragment view) {
        super(view);
    }

    /**
     * Delegates to createModel so that a subclass can substitute its own EntranceModel.
     */
    @Override
    protected BaseModel bindModel(Handler handler) {
        return createModel(handler);
    }

    protected EntranceModel createModel(Handler handler) {
        return new EntranceModel(handler);
    }


    @Override
    @WithTryCatchRuntime
    protected void handleMessage(Message msg) {
        switch (msg.what){
            // msg.obj is cast to a raw List and passed straight to the fragment.
            case MSG_HOT_WORDS:
                ((YouLiaoSearchEntanceFragment)mView).setHotWords((List) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Only starts the request; the words reach the fragment later through handleMessage.
     */
    public void loadHotWords() {
          ((EntranceModel)mModel).loadHotWords();
    }

}
