package com.cyvenor.ui.videoclips.search.entrance;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.cyvenor.ui.videoclips.bean.YLHotWordsEntity;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;

import java.util.List;

/**
 * Loads the short-video search's hot words; a list with words reaches the presenter as
 * {@link EntrancePresenter#MSG_HOT_WORDS}.
 */
class EntranceModel extends BaseModel {
    static final String URL_HOT_WORDS = "https://api.example/v1/search/hotwords";

    private final TaskStarter taskStarter = new TaskStarter(BaseApplication.getContext());

    EntranceModel(Handler handler) {
        super(handler);
    }

    void loadHotWords() {
        taskStarter.startTask(URL_HOT_WORDS, new ImgoHttpParams(), new ImgoHttpCallBack<List<YLHotWordsEntity>>() {
            @Override
            public void success(@Nullable List<YLHotWordsEntity> data) {
                if (data != null && !data.isEmpty() && mHandler != null) {
                    mHandler.obtainMessage(EntrancePresenter.MSG_HOT_WORDS, data).sendToTarget();
                }
            }
        });
    }
}
