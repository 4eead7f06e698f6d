/*
 * HTTP callback for a column feed page. Each successful response becomes render items appended to
 * the fragment's renderDataList, and once the feed has ended, the fragment's pending
 * feedRenderList items are moved after them. It keeps the fragment's feedHasMore and hasColumnFeed
 * flags in step and ends the refresh through refreshComplete on success and failure. Cached
 * previews are ignored.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ListUtils;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ColumBaseEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

class ChannelIndexFragment$12 extends ImgoHttpCallBack {

	final ChannelIndexFragment fragment;

	ChannelIndexFragment$12(final ChannelIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void failed(@Nullable final Object data, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
		onFailedEntity((ColumBaseEntity) data, httpStatus, errorCode, errorMsg, throwable);
	}

	@Override
	public void previewCache(final Object data) {
		onPreviewEntity((ColumBaseEntity) data);
	}

	@Override
	public void success(final Object data) {
		appendData((ColumBaseEntity) data);
	}

	@Override
	public java.lang.reflect.Type getResultType() {
		return ColumBaseEntity.class;
	}

	public void appendData(final ColumBaseEntity channelBaseEntity) {
		// n is the index of the first item added and the start of the adapter range.
		int n = fragment.renderDataList.size();
		// A null or empty page ends the feed without notifying the adapter.
		if (channelBaseEntity == null || ListUtils.isEmpty(channelBaseEntity.data)) {
			fragment.feedHasMore = false;
			fragment.refreshComplete(true);
			return;
		}
		int n2 = n;
		for (final ColumBaseEntity.Data channelIndexEntity : channelBaseEntity.data) {
			// Modules with no zlData are skipped and take no position, so positions stay
			// contiguous.
			if (channelIndexEntity == null || ListUtils.isEmpty(channelIndexEntity.zlData)) {
				continue;
			}
			final ChannelIndexEntity.DataBean dataBean = new ChannelIndexEntity.DataBean();
			dataBean.moduleId = channelIndexEntity.moduleId;
			dataBean.dataModuleId = channelIndexEntity.dataModuleId;
			dataBean.moduleName = channelIndexEntity.moduleName;
			dataBean.moduleType = channelIndexEntity.moduleType;
			dataBean.zlparam = channelIndexEntity.zlparam;
			dataBean.zlData = channelIndexEntity.zlData;
			final RenderData renderData = new RenderData();
			renderData.data = dataBean;
			renderData.position = n2;
			fragment.renderDataList.add(renderData);
			++n2;
		}
		int n3 = fragment.renderDataList.size();
		// feedHasMore still holds the previous page's value here, so pending feed items are
		// appended only when the earlier page had already ended the feed.
		if (!fragment.feedHasMore && fragment.feedRenderList != null) {
			for (final RenderData channelIndexEntity2 : fragment.feedRenderList) {
				channelIndexEntity2.position = n3;
				fragment.renderDataList.add(channelIndexEntity2);
				++n3;
			}
			fragment.feedRenderList.clear();
		}
		if (fragment.adapter != null) {
			// Example: with 20 items before and 3 modules added, n is 20 and n3 is 23, so items 20
			// to 22 are marked changed.
			fragment.adapter.notifyItemRangeChanged(n, n3 - n);
		}
		// A page of fewer than 10 modules, counted before skipping, ends the feed; for example 7
		// modules sets feedHasMore to false.
		fragment.feedHasMore = (channelBaseEntity.data.size() >= 10);
		if (!fragment.feedHasMore) {
			fragment.hasColumnFeed = false;
			fragment.sendMessage(1, false);
		}
		fragment.refreshComplete(true);
	}

	public void onFailedEntity(@Nullable final ColumBaseEntity channelBaseEntity, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
		// Base failure handling runs first, then the refresh ends with false.
		super.failed(channelBaseEntity, n, n2, s, t);
		fragment.refreshComplete(false);
	}

	public void onPreviewEntity(final ColumBaseEntity channelBaseEntity) {

	}
}
