package com.cyvenor.personalcenter.main.me;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.task.TaskStarter;

import java.util.List;

/**
 * The pop-up layers (bubbles, corner icons) that the layer config server gives for each page
 * position: fetched once and kept, with their show, click and close reports.
 */
public class LayerConfig {
    /** The Me tab's page position. */
    public static final int POSITION_ME = 5;
    private static final LayerConfig INSTANCE = new LayerConfig();

    private LayerConfigEntity entity;

    public interface Callback2 {
        void onSuccess(LayerConfigEntity entity);

        void onFailed();
    }

    public static LayerConfig getInstance() {
        return INSTANCE;
    }

    @Nullable
    public LayerConfigEntity getEntity() {
        return entity;
    }

    public void requestLayerInfo(boolean useCache, @Nullable final Callback2 callback) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "2");
        new TaskStarter(BaseApplication.getContext()).setCacheEnabled(useCache)
                .startTask("https://popup-config.example/layer/confv2", params, new ImgoHttpCallBack<LayerConfigEntity.DataBean>() {
                    @Override
                    public void success(LayerConfigEntity.DataBean data) {
                        LayerConfigEntity result = new LayerConfigEntity();
                        result.data = data;
                        entity = result;
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void failed(@Nullable LayerConfigEntity.DataBean data, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /** The Me tab's activity layer: the first unexpired system layer for its position. */
    @Nullable
    public LayerConfigEntity.DataBean.LayerBean getMyLayer() {
        return entity == null || entity.data == null ? null : find(entity.data.sys_layer, POSITION_ME, 0);
    }

    /** The corner icon of a page position, for a channel (cpn; 0 for any). */
    @Nullable
    public LayerConfigEntity.DataBean.LayerBean getChannelIcon(int position, int cpn) {
        return entity == null || entity.data == null ? null : find(entity.data.layer, position, cpn);
    }

    @Nullable
    private static LayerConfigEntity.DataBean.LayerBean find(@Nullable List<LayerConfigEntity.DataBean.LayerBean> list, int position, int cpn) {
        if (list == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        for (LayerConfigEntity.DataBean.LayerBean bean : list) {
            if (bean != null && bean.position == position && (cpn == 0 || bean.cpn == cpn)
                    && (bean.expire <= 0 || bean.expire > now)) {
                return bean;
            }
        }
        return null;
    }

    public void reportPv(@Nullable LayerConfigEntity.DataBean.LayerBean bean) {
        if (bean != null) {
            report(bean.pv);
        }
    }

    public void reportClick(@Nullable LayerConfigEntity.DataBean.LayerBean bean) {
        if (bean != null) {
            report(bean.click);
        }
    }

    public void reportClose(@Nullable LayerConfigEntity.DataBean.LayerBean bean) {
        if (bean != null) {
            report(bean.close);
        }
    }

    /** A click report of the layer: pos 1 for the image, 2 for close; cpid the page it showed on. */
    public void reportClick(String pos, String value, int cpid) {
        EventClickData data = new EventClickData("layer", pos, value);
        data.setCpid(String.valueOf(cpid));
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    private static void report(@Nullable List<String> urls) {
        if (urls == null) {
            return;
        }
        TaskStarter starter = new TaskStarter(BaseApplication.getContext());
        for (String url : urls) {
            if (url != null && !url.isEmpty()) {
                starter.startTask(url, null, null);
            }
        }
    }
}
