/*
 * Renders a channel module as a vertical list of text-link rows over a full-width background
 * picture. initializeUI passes a closure to LibTryCatchRuntimeAspect, and initializeUIAspect leads
 * through initializeUISafely to bindData. bindData fills or refreshes the inner RecyclerView,
 * colours the item from the page data, and estimates the list height from measured text. It then
 * loads the background with Fresco, handing that estimate to BgControllerListener. InnerAdapter
 * binds each row from the same moduleDataList and shares the render's pageData colours and click
 * listener, with row 0 acting as a fixed-height blank header.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class Adjtext3Render extends BaseRender {


    private static final java.lang.String TAG = "Adjtext3Render";
    /**
     * A single 12dp spacing decoration is shared by every Adjtext3Render, which is why bindData
     * removes it before adding it to a list.
     */
    private static final ItemSpaceItemDecoration itemSpaceDecoration = new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 12));

    public Adjtext3Render(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }


    private static final boolean bindData(Adjtext3Render render, JoinPoint joinPoint) {
        // Without module data or page data nothing is bound and false is returned, leaving the
        // views as they were.
        if (render.moduleDataList != null && !render.moduleDataList.isEmpty() && render.pageData != null) {
            RecyclerView rvIndex = (RecyclerView) render.viewHolder.getView(R.id.rvIndex);
            RecyclerView.Adapter adapter = rvIndex.getAdapter();
            if (adapter == null) {
                InnerAdapter innerAdapter = render.new InnerAdapter(render.moduleDataList, LayoutInflater.from(render.mContext));
                // Removing first keeps the shared decoration from being added twice to a
                // RecyclerView that already carries it.
                rvIndex.removeItemDecoration(itemSpaceDecoration);
                rvIndex.addItemDecoration(itemSpaceDecoration);
                rvIndex.setLayoutManager(new LinearLayoutManagerWrapper(render.mContext));
                rvIndex.setAdapter(innerAdapter);
            } else {
                CommonRecyclerAdapter recyclerAdapter = (CommonRecyclerAdapter) adapter;
                // A recycled holder keeps its adapter, so later binds pass the new list to it
                // instead of building a new adapter.
                recyclerAdapter.notifyDataSetChanged(render.moduleDataList);
            }

            if (MgtvColor.isColor(render.pageData.navbarBgColor)) {
                render.viewHolder.getItemView()
                        .setBackgroundColor(MgtvColor.parseColor(render.pageData.navbarBgColor, 0));
            } else {
                render.viewHolder.getItemView().setBackgroundColor(Color.TRANSPARENT);
            }

            // The default height is one fifth of the screen width (150/750); on a 1080 px wide
            // screen that is 216 px, and the estimate below never goes under it.
            int defHeight = (int) (ScreenUtil.getScreenWidth(render.mContext) * 150 * 1.0f / 750);
            int screenWidth = ScreenUtil.getScreenWidth(render.mContext);
            int maxLayoutHeight = 0;
            // Each line of text may use the screen width less 37dp; wider titles wrap.
            int maxWith = screenWidth - ScreenUtil.dip2px(render.mContext, 37);
            int minHeight = ScreenUtil.dip2px(render.mContext, 21);
            int lineSpace = ScreenUtil.dip2px(render.mContext, 3);
            int verSpace = ScreenUtil.dip2px(render.mContext, 4);
            int verSpace2 = ScreenUtil.dip2px(render.mContext, 12);

            Paint paint = new Paint();
            paint.setTextSize(ScreenUtil.dip2px(render.mContext, 14));
            paint.setAntiAlias(true);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Height of one line of 14dp text, from font top to bottom, used to mirror how the row
            // titles wrap.
            float singleTextHeight = fm.bottom - fm.top;

            for (int i = 0; i < render.moduleDataList.size(); i++) {
                if (i == 0) {
                    // Row 0 is the 55dp header bound in bindItem, plus a further 30dp counted only
                    // once.
                    maxLayoutHeight += ScreenUtil.dip2px(render.mContext, 30);
                    maxLayoutHeight += ScreenUtil.dip2px(render.mContext, 55);
                } else {
                    ChannelIndexEntity.DataBean.ModuleDataBean module = render.moduleDataList.get(i);
                    // Same text choice as bindItem: name, or subName when name is empty; null
                    // becomes empty and measures as 0 wide.
                    String text = TextUtils.isEmpty(module.name) ? module.subName : module.name;
                    if (text == null) {
                        text = "";
                    }
                    float titleWidth = paint.measureText(text);
                    float textHeight = singleTextHeight + verSpace;
                    if (titleWidth > maxWith) {
                        int line = (int) Math.ceil(titleWidth / maxWith);
                        // Example: a title measuring 2.5 times maxWith gives line = 3, so its
                        // height is three line heights plus two 3dp line gaps plus 4dp.
                        textHeight = line * singleTextHeight + (line - 1) * lineSpace + verSpace;
                    }

                    if (textHeight < minHeight) {
                        // Short or empty rows count as at least 21dp.
                        textHeight = minHeight;
                    }
                    // Compound assignment truncates the float sum back to int.
                    maxLayoutHeight += textHeight;
                }

                if (i < render.moduleDataList.size() - 1) {
                    // Adds a 12dp gap after every row except the last; a header plus two rows gets
                    // two gaps.
                    maxLayoutHeight += verSpace2;
                }
            }
            if (maxLayoutHeight < defHeight) {
                maxLayoutHeight = defHeight;
            }


            MgFrescoImageView bgView = (MgFrescoImageView) render.viewHolder.getView(R.id.bgView);
            // A null pic is loaded as an empty Uri rather than left unset.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(render.pageData.pic == null ? "" : render.pageData.pic));

            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setOldController(bgView.getController());
            // The listener receives the screen width and the estimated height computed above; this
            // method itself applies only defHeight, as the item's minimum height.
            builder.setControllerListener(new BgControllerListener(render, screenWidth, maxLayoutHeight));
            builder.setUri(Uri.parse(render.pageData.pic == null ? "" : render.pageData.pic));
            builder.setImageRequest(imageRequestBuilder.build());
            builder.setAutoPlayAnimations(true);

            // Sets the focus point at the horizontal centre of the top edge, which Fresco uses
            // when the image is focus-cropped.
            bgView.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0));

            bgView.setController(builder.build());

            render.viewHolder.getItemView().setMinimumHeight(defHeight);
            return true;

        }
        return false;
    }

    @WithTryCatchRuntime()
    @Override
    public boolean initializeUI() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initializeUIJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // Conversions.booleanValue unboxes the aspect's result, turning null into false.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new InitializeUIClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads back the position bindItem stored as the row's tag and reports it with the whole
     * module's renderData, not the row's data; position 0 is the header row. Does nothing when no
     * callback is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (renderCallback != null) {
                int itemPosition = (int) v.getTag();
                renderCallback.onItemClicked(itemPosition, renderData);
            }
        }
    };

    class InnerAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {

        private InnerAdapter(List<ChannelIndexEntity.DataBean.ModuleDataBean> dataList, LayoutInflater inflater) {
            super(dataList, inflater);
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            // Every row, the header included, uses the same layout.
            return R.layout.item_template_adjtext3_item;
        }

        @WithTryCatchRuntime
        @Override
        public void setUI(CommonViewHolder holder, final int position, ChannelIndexEntity.DataBean.ModuleDataBean data, @NonNull final List<Object> payloads) {
            try {
                JoinPoint joinPoint = Factory.makeJP(setUIJoinPoint, this, this, new Object[]{holder, Conversions.intObject(position), data, payloads});
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, holder, Conversions.intObject(position), data, payloads, joinPoint};
                aspect.excuteWithTryCatch(new SetUIClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }
        private static final void bindItem(InnerAdapter adapter, CommonViewHolder holder, final int position, ChannelIndexEntity.DataBean.ModuleDataBean data, final List payloads, JoinPoint joinPoint) {
            // Holders are recycled, so both views are hidden first and shown again only for rows
            // that have text.
            holder.setVisibility(R.id.title, View.GONE);
            holder.setVisibility(R.id.image, View.GONE);
            String text = TextUtils.isEmpty(data.name) ? data.subName : data.name;

            if (position == 0) {
                // Fixed 55dp for the header row, matching the 55dp counted for it in bindData.
                holder.getItemView().getLayoutParams().height = ScreenUtil.dip2px(adapter.outer().mContext, 55);
            } else {
                holder.getItemView().getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                if (!TextUtils.isEmpty(text)) {
                    holder.setVisibility(R.id.title, View.VISIBLE);
                    TextView title = (TextView) holder.getView(R.id.title);
                    // Unlimited lines let long titles wrap the way bindData's height estimate
                    // assumes.
                    title.setMaxLines(Integer.MAX_VALUE);
                    holder.setText(R.id.title, text);
                    // Uses the page fontColor, with white as the default handed to
                    // MgtvColor.parseColor and null passed when pageData is null; the icon below
                    // is tinted with the same colour.
                    holder.setTextColor(R.id.title, MgtvColor.parseColor(adapter.outer().pageData == null ? null : adapter.outer().pageData.fontColor, Color.WHITE));

                    holder.setVisibility(R.id.image, View.VISIBLE);
                    ImageView imageView = (ImageView) holder.getView(R.id.image);
                    Drawable mutate = DrawableHelper.mutateDrawable(R.drawable.channel_tuwen_icon);
                    DrawableHelper.tintDrawable(imageView, mutate, ColorStateList.valueOf(MgtvColor.parseColor(adapter.outer().pageData == null ? null : adapter.outer().pageData.fontColor, Color.WHITE)));
                }
            }

            // Tag and click listener are set on every row, header included, so tapping row 0
            // reports position 0.
            holder.getItemView().setTag(position);
            holder.getItemView().setOnClickListener(adapter.outer().mOnClickListener);
        }

        /**
         * Gives the static bind helper the enclosing render's context, pageData and listener.
         */
        private Adjtext3Render outer() {
            return Adjtext3Render.this;
        }

		private static JoinPoint.StaticPart setUIJoinPoint;
		static {preClinit();}
		private static void preClinit(){
			Factory factory = new Factory("Adjtext3Render.java", InnerAdapter.class);
			setUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI","com.cyvenor.ui.channel.common.render.Adjtext3Render$InnerAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.net.entity.ChannelIndexEntity$DataBean$ModuleDataBean:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 186);
		}

		static final void setUIAspect(InnerAdapter adapter, CommonViewHolder holder, int position, ChannelIndexEntity.DataBean.ModuleDataBean data, List list, JoinPoint joinPoint) {
			setUISafely(adapter, holder, position, data, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		/**
		 * Same split as initializeUISafely: overseas builds and the debug channel bind without a
		 * guard, elsewhere a failure is printed and reported and the row may be left partly bound.
		 * Always returns null.
		 */
		private static final Object setUISafely(InnerAdapter adapter, CommonViewHolder holder, int position, ChannelIndexEntity.DataBean.ModuleDataBean data, List payloads, JoinPoint joinPoint, MainAppAspect doSafely, ProceedingJoinPoint proceedingJoinPoint) {
			if (AppBaseInfoUtil.isOverSea()) {
		        bindItem(adapter, holder, position, data, payloads, proceedingJoinPoint);
		        return null;
		    }
		    if ("debug".equals(AppBaseInfoUtil.getChannel())) {
		        bindItem(adapter, holder, position, data, payloads, proceedingJoinPoint);
		        return null;
		    }
		    try {
		        bindItem(adapter, holder, position, data, payloads, proceedingJoinPoint);
		    } catch (Throwable t) {
		        t.printStackTrace();
			    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
		    }
			return null;
		}
    }

    /**
     * Static signature of initializeUI used to build its join points, set in preClinit when the
     * class loads.
     */
    private static JoinPoint.StaticPart initializeUIJoinPoint;
    static {preClinit();}
    private static void preClinit(){
        Factory factory = new Factory("Adjtext3Render.java",Adjtext3Render.class);
        initializeUIJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","initializeUI","com.cyvenor.ui.channel.common.render.Adjtext3Render","","","","boolean"),67);
    }
    static final boolean initializeUIAspect(Adjtext3Render render, JoinPoint joinPoint) {
        // A null from initializeUISafely's failure path becomes false after unboxing.
        return Conversions.booleanValue(initializeUISafely(render, joinPoint, MainAppAspect.aspectOf(),(ProceedingJoinPoint) joinPoint));
    }
    private static final Object initializeUISafely(Adjtext3Render render, JoinPoint joinPoint, MainAppAspect doSafely, ProceedingJoinPoint proceedingJoinPoint) {

        // Overseas builds and the debug channel let exceptions from bindData propagate; elsewhere
        // they are printed, reported to CrashReporter, and null is returned.
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(bindData(render, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(bindData(render, proceedingJoinPoint));
        }
        try {
            return  Conversions.booleanObject(bindData(render, proceedingJoinPoint));
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

}
