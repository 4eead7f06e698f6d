package com.cyvenor.ui.fantuan.share;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanShareEntity;

/**
 * Posts a shared item (a video or page, as ShareInfo) into a fan group with the user's words;
 * the posted feed goes to FantuanShareManager's listener.
 */
public class FantuanSharePublishDialog extends DialogFragment {

    static final String URL_SHARE_FEED = "https://fantuan.api.example/feed/share";

    @Nullable
    ShareInfo shareInfo;
    @Nullable
    String fantuanId;
    private TaskStarter taskStarter;
    private EditText contentView;

    /** What to share, and the group (or user) it goes to. */
    public void setShareInfo(ShareInfo shareInfo, String fantuanId) {
        this.shareInfo = shareInfo;
        this.fantuanId = fantuanId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fantuan_share_publish_dialog, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tvShareTitle);
        if (shareInfo != null) {
            titleView.setText(shareInfo.title);
        }
        contentView = (EditText) view.findViewById(R.id.etShareContent);
        view.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tvSharePublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(contentView.getText().toString());
            }
        });
        return view;
    }

    final void publish(String content) {
        if (shareInfo == null || TextUtils.isEmpty(fantuanId)) {
            dismissAllowingStateLoss();
            return;
        }
        if (taskStarter == null) {
            taskStarter = new TaskStarter(getActivity());
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId, HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("title", shareInfo.title, HttpParams.Type.BODY);
        params.put("desc", shareInfo.desc, HttpParams.Type.BODY);
        params.put("img", shareInfo.img, HttpParams.Type.BODY);
        params.put("url", shareInfo.url, HttpParams.Type.BODY);
        params.put("from", shareInfo.from, HttpParams.Type.BODY);
        taskStarter.setPost(true).startTask(URL_SHARE_FEED, params, new ImgoHttpCallBack<FantuanShareEntity>() {
            @Override
            public void previewCache(FantuanShareEntity entity) {
            }

            @Override
            public void success(FantuanShareEntity entity) {
                if (entity == null || entity.data == null) {
                    FantuanToast.showToastShort(R.string.fantuan_share_failed);
                    return;
                }
                FantuanShareManager.getInstance().notifyShareResult(entity);
                dismissAllowingStateLoss();
            }

            @Override
            public void failed(@Nullable FantuanShareEntity entity, int status, int code, @Nullable String info, @Nullable Throwable throwable) {
                super.failed(entity, status, code, info, throwable);
                FantuanToast.showToastShort(R.string.fantuan_share_failed);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (taskStarter != null) {
            taskStarter.cancel(null);
        }
    }
}
