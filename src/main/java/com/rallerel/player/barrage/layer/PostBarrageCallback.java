/*
 * Handles the reply to posting a barrage. On success it reports click event 104 through the
 * layer's presenter, then passes the result to the layer's stuffBarrage. On failure it shows the
 * server's message as a short toast.
 */
package com.rallerel.player.barrage.layer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.barrage.entity.PostBarrageEntity;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.PosManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * description ： 弹幕发送数据监听类
 */
class PostBarrageCallback extends ImgoHttpCallBack<PostBarrageEntity> {
    final BarrageLayer layer;

    PostBarrageCallback(BarrageLayer layer) {
        super();
        this.layer = layer;
    }

    @WithTryCatchRuntime
    @Override
    public void previewCache(PostBarrageEntity entity) {
        // do nothing
    }

    @WithTryCatchRuntime
    @Override
    public void success(PostBarrageEntity resultData) {
        // The report is skipped unless a style is present, but stuffBarrage below still runs, even
        // with a null result.
        if (resultData != null && resultData.data != null && resultData.data.style != null) {
            int type = resultData.data.style.type;
            // The values are read from the managers at reply time. For example, type 2, position
            // type 0, color id 3 and role id 5 give "type=2&position=0&colorid=3&roleid=5".
            layer.mPresenter.reportClickEvent(
                    104,
                    "type=" + type + "&position=" + PosManager.getInstance().getCurPosType()
                            + "&colorid=" + ColorManager.getInstance().getColorId()
                            + "&roleid=" + RoleManager.getInstance().getRoleId());
        }
        layer.stuffBarrage(resultData);
    }

    @WithTryCatchRuntime
    @Override
    public void failed(@Nullable PostBarrageEntity resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
        // A toast needs the layer's activity to be set and a non-empty message; any other failure
        // passes silently.
        if (layer.mActivity != null && resultData != null && !TextUtils.isEmpty(resultData.msg)) {
            ToastUtil.showToastShort(resultData.msg);
        }
    }
}
