package com.cyvenor.ui.me.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.BusinessNetRequester;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.NetConstants;
import com.cyvenor.net.RequesterManager;
import com.cyvenor.net.entity.SpecialListEntity;
import com.cyvenor.ui.base.MVPBasePresenter;
import com.cyvenor.ui.browser.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a subject (special) by its id from the channel server and hands its entries to the screen;
 * a tapped entry opens its jump target, or its web page when it has no jump.
 */
final class MeSubjectPresenter extends MVPBasePresenter<SubjectView> {
    private static final String VOLLEY_RQ_TAG = "MeSubjectPresenter";

    private int subjectId = -1;
    @Nullable
    private String subjectName;
    @Nullable
    private BusinessNetRequester requester = RequesterManager.getManager().getRequester();

    MeSubjectPresenter(SubjectView view) {
        super(view);
    }

    /** False when the intent names no subject; otherwise the subject is requested. */
    public boolean parseIntent(@Nullable Intent intent) {
        if (intent == null) {
            return false;
        }
        subjectId = intent.getIntExtra("extra_id", -1);
        subjectName = intent.getStringExtra("extra_name");
        if (subjectId < 0) {
            return false;
        }
        requestSubject();
        return true;
    }

    @Nullable
    public String getSubjectName() {
        return subjectName;
    }

    private void requestSubject() {
        if (requester == null) {
            return;
        }
        SubjectView view = getView();
        if (view != null) {
            view.showLoading();
        }
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("subjectId", subjectId);
        requester.getCompatible(VOLLEY_RQ_TAG, false, NetConstants.URL_SPECIAL, params, SpecialListEntity.class,
                new MeSubjectRequestListener.SpecialListRequestListener(this));
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        SubjectView view = getView();
        if (view == null) {
            return;
        }
        view.hideLoading();
        MeSubjectRequestListener.SpecialListResult result = (MeSubjectRequestListener.SpecialListResult) msg.obj;
        SpecialListEntity entity = result == null ? null : result.getEntity();
        List<SubjectItem> items = new ArrayList<>();
        if (entity != null && entity.data != null) {
            for (SpecialListEntity.DataEntity data : entity.data) {
                if (data != null && data.templateData != null) {
                    for (SpecialListEntity.DataEntity.TemplateEntity template : data.templateData) {
                        if (template != null) {
                            items.add(new SubjectItem(template));
                        }
                    }
                }
            }
        }
        view.showSubjects(items);
    }

    public void onSubjectClick(Context context, @Nullable SubjectItem item) {
        if (context == null || item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getJumpKind()) && item.getJumpId() != null) {
            Jumper.getInstance().jumpForJumpKind(context, item.getJumpId(), item.getJumpKind(), null, null);
        } else if (!TextUtils.isEmpty(item.getWebUrl())) {
            WebActivity.startWebActivity(context, item.getWebUrl());
        }
    }

    @Override
    public void onDestroy() {
        if (requester != null) {
            requester.cancelRequest(VOLLEY_RQ_TAG);
            requester = null;
        }
        super.onDestroy();
    }
}
