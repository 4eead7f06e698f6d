/*
 * Renders a combination card whose items page horizontally in a RecyclerView, with a blurred,
 * darkened copy of the current page's cover behind them. initializeUI checks the combined list,
 * sets the title and loads the first page's background. On its first call it builds the adapter
 * and the paging layout manager; later calls only refresh the adapter's data. When the pager
 * settles on a different page, the listener reports an exposure to the channel center and reloads
 * the background, with selectedIndex preventing repeat work for the same page.
 */
package com.cyvenor.ui.channel.common.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.RSRuntimeException;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.transformations.blur.BlurTransformation2;
import com.cyvenor.imagelib.transformations.blur.FastBlurTransformation;
import com.cyvenor.live.R;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.utils.ChannelImageUtil;
import com.cyvenor.ui.channel.widget.BGChangeSeamlessImageView;
import com.cyvenor.widget.ViewPagerLayoutManager;

//分页滑动的组合卡片，背景为当前页封面的模糊图
public class ColumcjRender extends BaseCardRender {
    /**
     * Index of the page whose background was last requested; it starts at -1 so no page matches,
     * and it changes only when a non-empty cover URL was found.
     */
    private int selectedIndex = -1;

    /**
     * Created on the first initializeUI and reused afterwards, so the layout manager and page
     * listener are attached only once.
     */
    private ChannelIndexAdapter indexAdapter;

    private final static String TAG = "";

    public ColumcjRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    public boolean initializeUI() {
        // With no combined items there is nothing to page through, so the method returns false
        // before super.initializeUI or any view is touched.
        if (renderData == null || renderData.mCombinationRenderDatas == null || renderData.mCombinationRenderDatas.isEmpty()) {
            return false;
        }
        super.initializeUI();

        if (TextUtils.isEmpty(renderData.data.moduleTitle)) {
            viewHolder.setVisibility(R.id.tvTitle, View.GONE);
        } else {
            viewHolder.setText(R.id.tvTitle, renderData.data.moduleTitle);
        }
        // The first page's cover is used as the initial background; if it has a URL this also sets
        // selectedIndex to 0, so a later selection of page 0 is ignored.
        loadBackground(0);
        if (indexAdapter == null) {
            // mContext must be an Activity here, otherwise the cast throws ClassCastException.
            indexAdapter = new ChannelIndexAdapter((Activity) mContext, renderData.mCombinationRenderDatas);
            indexAdapter.setChannelCenter(channelCenter);
            indexAdapter.setLastItemListener(renderCallback);
            indexAdapter.setVipSpecial(keepAlive);
            RecyclerView recyclerView = viewHolder.getView(com.rallerel.player.R.id.recyclerView);
            ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, 0);
            layoutManager.setPageChangeListener(new PageSelectedListener());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(indexAdapter);
        } else {
            // Later binds keep the existing layout manager and listener and only pass the new list
            // to the adapter.
            indexAdapter.notifyDataSetChanged(renderData.mCombinationRenderDatas);
        }
        return true;
    }


    /**
     * Picks the first zlData entry of the page at index, preferring imgHUrl, then imgHVUrl, then
     * coverImg. If all are empty nothing is loaded and selectedIndex keeps its old value. index
     * must be within mCombinationRenderDatas and that entry must have at least one zlData element.
     */
    private void loadBackground(int index) {
        RenderData tempItemRender = (RenderData) renderData.mCombinationRenderDatas.get(index);
        String url = "";
        if (tempItemRender != null) {

            if (!TextUtils.isEmpty(tempItemRender.data.zlData.get(0).imgHUrl)) {
                url = tempItemRender.data.zlData.get(0).imgHUrl;
            } else if (!TextUtils.isEmpty(tempItemRender.data.zlData.get(0).imgHVUrl)) {
                url = tempItemRender.data.zlData.get(0).imgHVUrl;
            } else if (!TextUtils.isEmpty(tempItemRender.data.zlData.get(0).coverImg)) {
                url = tempItemRender.data.zlData.get(0).coverImg;
            }

            if (!TextUtils.isEmpty(url)) {
          // The load is asynchronous; both callbacks update the bg_blur view and call startChange
          // to switch to the new image.
          ImageLoader.load(mContext, (Object) url, new ImageLoadCallback() {
              @Override
              public void onSuccess(Bitmap resource) {
                    // Halves each side before blurring with integer division, e.g. 800x450 becomes
                    // 400x225 and 801x451 becomes 400x225, a quarter of the pixels.
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(resource, resource.getWidth()/2, resource.getHeight()/2, false);
                  Bitmap bitmap;
                  try {
                      // The RenderScript blur runs with radius 8 on the prepared bitmap. If it
                      // throws RSRuntimeException, the Java blur is applied to the scaled bitmap
                      // with the same radius.
                      Bitmap rsBlurBitmap = ChannelImageUtil.prepareBitmap(tempBitmap);
                      bitmap = BlurTransformation2.blur(mContext, rsBlurBitmap, 8);

                  } catch (RSRuntimeException e) {
                      // RenderScript 失败时改用普通模糊
                      bitmap = FastBlurTransformation.blur(tempBitmap, 8, true);
                  }
                  Drawable drawable = new BitmapDrawable(bitmap);
                  // A MULTIPLY filter with a gray color darkens every channel of the blurred
                  // image.
                  drawable.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.MULTIPLY);
                        ((BGChangeSeamlessImageView) viewHolder.getView(com.rallerel.imgo.activity.R.id.bg_blur)).setForeground(drawable);
                        ((BGChangeSeamlessImageView) viewHolder.getView(com.rallerel.imgo.activity.R.id.bg_blur)).startChange();
                    }

                    // On failure the placeholder shape becomes the background, with the same
                    // transition as a loaded image.
                    @Override
                    public void onError() {
                        ((BGChangeSeamlessImageView) viewHolder.getView(com.rallerel.imgo.activity.R.id.bg_blur)).setForeground(mContext.getResources().getDrawable(R.drawable.shape_placeholder));
                        ((BGChangeSeamlessImageView) viewHolder.getView(com.rallerel.imgo.activity.R.id.bg_blur)).startChange();
                    }
                });
                // This is set as soon as the load is requested, before the callback runs, so a
                // page whose load later fails still counts as selected.
                selectedIndex = index;
            }
        }
    }

    /**
     * Only onPageSelected acts; release and layout-complete events are ignored.
     */
    private class PageSelectedListener implements com.cyvenor.widget.PageChangeListener {

        @Override
        public void onPageRelease(boolean isNext, int position) {

        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // Reselecting the current page, e.g. position 0 after the initial loadBackground(0),
            // neither reports another exposure nor reloads the background.
            if (position != selectedIndex) {
                exposuredItem(position);
                loadBackground(position);
            }
        }


        @Override
        public void onLayoutComplete() {
        }

    }

    /**
     * Sends the page index together with renderData and viewHolder to the channel center; nothing
     * happens when channelCenter is null.
     */
    @WithTryCatchRuntime
    private void exposuredItem(int index) {
        if (channelCenter != null) {
            ChannelMessage message = new ChannelMessage("");
            message.intValue = index;
            message.dataArr = new Object[]{renderData, viewHolder};
            channelCenter.handleMsg(message);
        }
    }
}
