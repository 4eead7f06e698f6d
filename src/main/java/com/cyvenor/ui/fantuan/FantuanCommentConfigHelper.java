package com.cyvenor.ui.fantuan;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.CommentConfigEntity;

/**
 * The fan groups' comment settings from the server (whether voice comments are on), loaded once
 * and kept for the comment screens.
 */
public final class FantuanCommentConfigHelper {

    static final String URL_COMMENT_CONFIG = "https://fantuan.service.example/comment/config";

    private static final FantuanCommentConfigHelper INSTANCE = new FantuanCommentConfigHelper();

    @Nullable
    private CommentConfigEntity.Data config;

    private FantuanCommentConfigHelper() {
    }

    public static FantuanCommentConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Voice comments are on only when the server said so (off until the settings are loaded). */
    public boolean getVoiceEnabled() {
        return config != null && config.voiceSwitch == 1;
    }

    public void requestConfig(TaskStarter starter) {
        starter.startTask(URL_COMMENT_CONFIG, new ImgoHttpParams(), new ImgoHttpCallBack<CommentConfigEntity>() {
            @Override
            public void previewCache(CommentConfigEntity entity) {
            }

            @Override
            public void success(CommentConfigEntity entity) {
                if (entity != null && entity.data != null) {
                    config = entity.data;
                }
            }
        });
    }
}
