package com.cyvenor.ui.channel.column;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.router.MGRouter;
import com.cyvenor.net.entity.ColumArticleListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The column's article page, as the older author list opens it: an article by its id, shown in
 * the app's browser at the address the built column list builds for an article id. The author
 * list keeps the author it shows under sourceListKey; an article kept under refreshAvatarKey is
 * opened again when the author list is left.
 */
public class ColumnPlayListActivity {
    public static final String sourceListKey = "sourceList";
    public static final String refreshAvatarKey = "refreshAvatar";
    public static final Map<String, String> pendingArticleIds = new HashMap<>();

    public static void start(Context context, String articleId, String datamoduleId, String moduleId) {
        String url = ColumArticleListEntity.spliceArticleUrl(articleId);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(context);
    }
}
