/*
 * Callback for a request that fetches replacement content for one feed module slot. When the
 * response carries module data, the presenter receives it by row position alone for vfdlvod and
 * vfdlvod2 modules, or by row and column for other types. An empty response or a failure masks the
 * module and refreshes its row instead. The same toast is shown on every outcome. The Object
 * overrides only cast and forward to the typed methods.
 */
package com.cyvenor.ui.channel.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.module.ModuleType;

class ChannelIndexPresenter$5 extends ImgoHttpCallBack {

    final String moduleName;
    /**
     * Adapter row of the module; every outcome notifies or posts for this position.
     */
    final int position;
    final int columnPosition;
    final ChannelIndexEntity.FdModuleDataBean moduleBean;
    final ChannelIndexPresenter presenter;

    ChannelIndexPresenter$5(ChannelIndexPresenter channelIndexPresenter, String str, int i, int i2, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean) {
        this.presenter = channelIndexPresenter;
        this.moduleName = str;
        this.position = i;
        this.columnPosition = i2;
        this.moduleBean = fdModuleDataBean;
    }

    /**
     * Cached previews are ignored; only a live result changes the slot.
     */
    public void handleCachePreview(ChannelIndexEntity channelIndexEntity) {
    }

    @WithTryCatchRuntime
    public void success(ChannelIndexEntity channelIndexEntity) {
        // Only the first element of data is checked. A null entity, an empty data list or an empty
        // fdModuleData there all count as no replacement: for example, data with one element whose
        // fdModuleData is empty masks the module.
        if (channelIndexEntity == null || CollectionUtil.isEmpty(channelIndexEntity.data) || CollectionUtil.isEmpty(channelIndexEntity.data.get(0).fdModuleData)) {
            this.moduleBean.isMask = true;
            this.presenter.notifyItemChanged(this.position);
        } else if (ModuleType.vfdlvod.equals(ModuleType.getModuleType(this.moduleName)) || ModuleType.vfdlvod2.equals(ModuleType.getModuleType(this.moduleName))) {
            this.presenter.postValueAndData(this.position, channelIndexEntity);
        } else {
            this.presenter.postPositionAndData(this.position, this.columnPosition, channelIndexEntity);
        }
        // Shown after every branch, including the masked fallback.
        ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.reduce_recommend_svideo));
    }

    public void failed(@Nullable ChannelIndexEntity channelIndexEntity, int i, int i2, @Nullable String str, @Nullable Throwable th) {
        // The base failure handling runs before the module is masked, matching the empty-response
        // path in success.
        super.failed(channelIndexEntity, i, i2, str, th);
        this.moduleBean.isMask = true;
        this.presenter.notifyItemChanged(this.position);
        ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.reduce_recommend_svideo));
    }

    @Override
    public void previewCache(Object obj) {
        handleCachePreview((ChannelIndexEntity) obj);
    }

    @Override
    public void success(Object obj) {
        success((ChannelIndexEntity) obj);
    }

    @Override
    public void failed(@Nullable Object obj, int i, int i2, @Nullable String str, @Nullable Throwable th) {
        // The cast accepts null or a ChannelIndexEntity; any other payload type would throw here.
        failed((ChannelIndexEntity) obj, i, i2, str, th);
    }
}
