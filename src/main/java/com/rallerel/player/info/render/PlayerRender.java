/*
 * Binds one category row of a video details page to a recycler view holder and wires the row's
 * inner list to the host. The constructors store the holder, video info, category module, items
 * and callbacks, create a handler that holds this render weakly, and finally call the init hook
 * that subclasses override. inner sets up the row's list: its layout manager, adapter, item clicks
 * forwarded to RenderCallback, and load-more and touch events relayed to whichever host listeners
 * are set when each event fires. reList trims the items to a fixed-size window around the
 * highlighted video for some display types, and shows or hides a "more" button that opens the full
 * list in a popup. handlerPreview shows a preview icon on items that have a preview, and a
 * one-time guide overlay that the handler hides five seconds later.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ImageCropParam;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.utils.CenterLayoutManager;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.widget.HorizontalItemDecoration;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PlayerRender<T> {

    /**
     * Message code for hiding the preview guide; handleMessage acts only on messages carrying this
     * code and a holder.
     */
    private static final int MSG_HIDE_PREVIEW_GUIDE = 273;
    public Context mContext;

    //数据实体部分
    protected PlayerInfoEntity.VideoInfo mInfo;
    /**
     * Replaced by updateRenderInfos when the render is rebound to another holder; every view
     * lookup in this class goes through it.
     */
    public PlayerRecyclerViewHolder mHolder;
    /**
     * Only the first constructor sets this; the second leaves it at -1.
     */
    protected int mPosition = -1;//当前条目所在的位置
    protected CategoryBean mModule;
    /**
     * Full item list for the row. Preview clicks and the "more" popup receive this whole list,
     * while item clicks index into getList().
     */
    protected List<T> mData;

    //回调部分
    protected RenderCallback mVodCallback;
    /**
     * All four listeners are null until a host calls the matching setter, and each use checks for
     * null before calling.
     */
    LoadMoreData mLoadMoreDataListener;
    DispatchTouchData mDispatchTouchDataListener;
    RowTouch mRowTouchListener;
    PopShowMore mPopShowMoreListener;
    PlayerInfoSeriesDialog.SeriesChoose mSeriesChooseListener;
    /**
     * Created in both constructors, so queued hide messages can call back into this render without
     * keeping it reachable.
     */
    public InnerHandler mHandler;
    protected CommentRenderUtil mCommentRenderUtil;




    public static final int CARD_CORNER_WITH_IMG = 3;
    public static final int CARD_CORNER_WITH_TXT = 8;


    //给后面继承该类的封装使用，当数据过多时，做自定义展示处理
    @WithTryCatchRuntime
    public abstract List getList();

    /**
     * init() runs last so an overriding subclass sees every field set here. It runs before the
     * subclass constructor body and its field initializers, as Java constructor order requires.
     */
    public PlayerRender(Context context, PlayerRecyclerViewHolder holder,int position, PlayerInfoEntity.VideoInfo info, CategoryBean module, List<T> data, RenderCallback callback,CommentRenderUtil commentRenderUtil) {
        mContext = context;
        mHolder = holder;
        mInfo = info;
        mModule = module;
        mData = data;
        mVodCallback = callback;
        mHandler = new InnerHandler(this);
        mPosition = position;
        mCommentRenderUtil = commentRenderUtil;

        init();
    }

    /**
     * Same as the first constructor except that mPosition stays -1 and mCommentRenderUtil stays
     * null.
     */
    public PlayerRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean module, List<T> data, RenderCallback callback) {
        mContext = context;
        mHolder = holder;
        mInfo = info;
        mModule = module;
        mData = data;
        mVodCallback = callback;
        mHandler = new InnerHandler(this);

        init();
    }

    @WithTryCatchRuntime
    public RecyclerView getRecyclerView() {
        // Returns null rather than failing a cast when the holder has no rvList or it is not a
        // RecyclerView.
        if (mHolder.getView(R.id.rvList) instanceof RecyclerView) {
            return (RecyclerView) mHolder.getView(R.id.rvList);
        } else {
            return null;
        }
    }

    @WithTryCatchRuntime
    public PlayerRecyclerAdapter getAdapter() {
        if (getRecyclerView() != null) {
            // Assumes any adapter set on the row's list is a PlayerRecyclerAdapter; returns null
            // when no adapter has been set yet.
            return (PlayerRecyclerAdapter) getRecyclerView().getAdapter();
        } else {
            return null;
        }
    }

    /***
     * 子类用于进行初始化一些数据或者其他操作
     */
    @WithTryCatchRuntime
    protected void init() {

    }

    SpannableString localIconFront(String str) {
        String word = mContext.getResources().getString(R.string.player_local_icon_txt);
        // The label, a space and str are joined, and the border span covers characters 0 to 2, so
        // only the first two characters of the label are framed. The span is given 10dp text size,
        // bold style and a 4dp value.
        SpannableString ss = new SpannableString(word + " " + str);
        BorderSpan bs = new BorderSpan(mContext, mContext.getResources().getColor(R.color.color_player_info_more_bg), mContext.getResources().getColor(R.color.color_FF4500),
                mContext.getResources().getString(R.string.player_local_icon_txt),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()), Typeface.BOLD, ScreenUtil.dip2px(mContext, 4));
        ss.setSpan(bs, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @WithTryCatchRuntime
    void setHorizontalDecoration(int space) {
        // Adds the decoration only while the list has no adapter, so it is added before the first
        // setAdapter. A later bind of the same holder, with the adapter already set, does not
        // stack a second decoration.
        if (getRecyclerView() != null && getAdapter() == null) {
            getRecyclerView().addItemDecoration(new HorizontalItemDecoration(space));
        }
    }


    public void setLoadMoreDataListener(LoadMoreData loadMoreDataListener) {
        mLoadMoreDataListener = loadMoreDataListener;
    }

    /**
     * For a host that answers either end of the list with one action (the details page opens the
     * category's full list).
     */
    public void setLoadMoreDataListener(final Runnable loadMore) {
        // Both the end and the front of the list run the same Runnable, so the host cannot tell
        // which edge was reached.
        mLoadMoreDataListener = new LoadMoreData() {
            @Override
            public void loadNextPage(RecyclerView view) {
                loadMore.run();
            }

            @Override
            public void loadPrePage(RecyclerView view) {
                loadMore.run();
            }
        };
    }

    public void setDispatchTouchDataListener(DispatchTouchData dispatchTouchDataListener) {
        mDispatchTouchDataListener = dispatchTouchDataListener;
    }

    /**
     * For a host that takes each touch on the row's list as it comes (the details page hands it on
     * to its outer list).
     */
    public void setDispatchTouchDataListener(RowTouch rowTouchListener) {
        // Kept in a separate field from mDispatchTouchDataListener, so setting one overload does
        // not clear the other.
        mRowTouchListener = rowTouchListener;
    }

    /** Hands each touch on the row's list to the RowTouch listener; the list still handles it. */
    protected void relayRowTouches(RecyclerView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRowTouchListener != null) {
                    mRowTouchListener.onTouch(event);
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
    }

    public void setPopShowMoreListener(PopShowMore popShowMoreListener) {
        mPopShowMoreListener = popShowMoreListener;
    }

    public void setSeriesChooseListener(PlayerInfoSeriesDialog.SeriesChoose seriesChooseListener) {
        mSeriesChooseListener = seriesChooseListener;
    }


    @WithTryCatchRuntime
    protected void inner(int orientation, PlayerRecyclerAdapter adapter) {
        // Item clicks are wired before the list is set up. A subclass that overrides innerClick
        // without calling super replaces the forwarding to RenderCallback.
        innerClick(adapter);

        // The cast requires rvList to be a PlayerInfoItemRecyclerView; getRecyclerView only
        // requires a RecyclerView.
        PlayerInfoItemRecyclerView view = (PlayerInfoItemRecyclerView) mHolder.getView(R.id.rvList);

        CenterLayoutManager mgr = new CenterLayoutManager(mContext);
        mgr.setOrientation(orientation);
        view.setLayoutManager(mgr);
        // Change animations are turned off and then the animator is removed entirely, so item
        // updates redraw in place with no animation.
        if (view.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        view.setItemAnimator(null);
        view.setAdapter(adapter);
        // The listeners are read when each event fires, not captured here, so a listener set after
        // inner() still receives load-more calls.
        view.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreDataListener != null) {
                    mLoadMoreDataListener.loadNextPage(view);
                }
            }

            @Override
            public void onLoadMoreFront() {
                if (mLoadMoreDataListener != null) {
                    mLoadMoreDataListener.loadPrePage(view);
                }
            }
        });
        view.setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
            @Override
            public void onDispatchTouch() {
                if (mDispatchTouchDataListener != null) {
                    mDispatchTouchDataListener.dispatchTouch();
                }
            }
        });
        relayRowTouches(view);
        // Tags the list with the module's data type so code holding only the view can tell which
        // category it shows.
        view.setTag(mModule.dataType);
    }

    /**
     * 切记！！！，子类不能再调用这个click，除非想停止某些事件的传递 切记！！！，子类不能再调用这个click，除非想停止某些事件的传递
     * 切记！！！，子类不能再调用这个click，除非想停止某些事件的传递
     */
    @WithTryCatchRuntime
    protected void innerClick(PlayerRecyclerAdapter adapter) {
        adapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 and positions past the end of getList() are ignored, as are null
                // items. The item is cast to JsonInterface, and getList() is passed along with it.
                if (mVodCallback != null && !CollectionUtil.isEmpty(getList()) && position != -1 && position < getList().size()) {
                    if (getList().get(position) != null) {
                        mVodCallback.innerClick((JsonInterface) getList().get(position), getList(), mModule);
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    protected void longClick(PlayerRecyclerAdapter adapter) {
        // Long press is registered only when the remote preview flag equals "1"; otherwise
        // long-pressing an item does nothing.
        if ("1".equals(MobileConfig.recommand_preview)) {
            adapter.setOnItemLongClickListener(new PlayerRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    //是否标记为已经进入过推荐预告界面，主要用于关闭第一次进入视频详情引导标签提示
                    PlayerConstants.hasEnterPreview();
                    // hasEnterPreview has already run, so any long press marks the guide as seen,
                    // even on an item without a preview. Only a PlayerVideoBean with isPreview 1
                    // and a non-zero previewId reaches previewClick, which receives mData rather
                    // than getList().
                    if (mVodCallback != null && !CollectionUtil.isEmpty(getList()) && position != -1 && position < getList().size()) {
                        Object data = getList().get(position);
                        if (data instanceof PlayerVideoBean) {
                            PlayerVideoBean bean = (PlayerVideoBean) data;
                            if (bean.isPreview == 1 && bean.previewId != 0) {
                                mVodCallback.previewClick((PlayerVideoBean) data, mData, mModule);
                            }
                        }
                    }
                }
            });
        }

    }


    /**
     * Rebinds to new row data and reruns init(). mPosition, the callbacks and the handler stay as
     * they were, and pending hide messages still target the holder they were sent with.
     */
    public void updateRenderInfos(PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean module, List data) {
        mHolder = holder;
        mInfo = info;
        mModule = module;
        mData = data;
        init();
    }

    @WithTryCatchRuntime
    protected boolean isInitDataValid() {
        // True only when info and module are set, the data is non-empty and the holder contains an
        // itemView.
        return !(mInfo == null || mModule == null || CollectionUtil.isEmpty(mData) || mHolder.getView(R.id.itemView) == null);
    }

    @WithTryCatchRuntime
    protected void setImageUrl(PlayerRecyclerViewHolder holder, int imageViewId, String sourceUrl,
                               ImageCropParam cropParam){
        // Only ".gif" or ".GIF" endings are treated as GIF and loaded without crop parameters. Any
        // other case, and an empty URL, goes through the crop path.
        if(!TextUtils.isEmpty(sourceUrl) && (sourceUrl.endsWith(".gif") || sourceUrl.endsWith(".GIF"))){
            holder.setGifUrl(mContext,imageViewId,sourceUrl);
        }else {
            String url = ImageCropParam.getImgUrlWithCropParam(sourceUrl, cropParam);
            holder.setImageByUrl(mContext,imageViewId,url);
        }
    }

    @WithTryCatchRuntime
    void showDesc(PlayerRecyclerViewHolder holder, PlayerVideoBean bean) {
        if (!TextUtils.isEmpty(bean.desc)) {
            holder.setVisibility(R.id.tvDesc, View.VISIBLE);
            // The shadow layer is optional in layouts; when present it follows the visibility of
            // tvDesc.
            if (holder.getView(R.id.flShadow) != null) {
                holder.setVisibility(R.id.flShadow, View.VISIBLE);
            }
            boolean textSize = false;
            // Special sizing applies only when the module's objectType is 2, the item's cid is 3
            // and the description contains a dot.
            if (mModule.objectType == 2 && bean.cid == 3 && bean.desc.contains(".")) {
                int des = NumericUtil.parseInt(String.valueOf(bean.desc.charAt(0)), -1);
                int dec = NumericUtil.parseInt(String.valueOf(bean.desc.charAt(2)), -1);
                // The character at index 0 must parse above 0 and the one at index 2 to 0 or more.
                // For "8.5" the spans make "8" 1.8 times larger and "." 1.2 times larger, and "5"
                // stays at normal size. For "0.5" the first check fails and the plain text is
                // shown.
                if (des > 0 && dec >= 0) {
                    SpannableString ss = new SpannableString(bean.desc);
                    textSize = true;
                    RelativeSizeSpan s1 = new RelativeSizeSpan(1.8f);
                    RelativeSizeSpan s2 = new RelativeSizeSpan(1.2f);
                    ss.setSpan(s1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 取得开始点和结束点
                    ss.setSpan(s2, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvDesc, ss);
                }
            }
            if (!textSize) {
                holder.setText(R.id.tvDesc, bean.desc);
            }
        } else {
            holder.setVisibility(R.id.tvDesc, View.GONE);
            if (holder.getView(R.id.flShadow) != null) {
                holder.setVisibility(R.id.flShadow, View.GONE);
            }
        }
    }

    @WithTryCatchRuntime
    List reList() {
        // Multi-row image-text modules always get the full list, and the "more" button is not
        // touched.
        if (mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_MUL) {
            return mData;
        } else {
            List crtList = new ArrayList();
            int index = -1;
            int nGIndex = -1;
            for (Object o : mData) {
                if (o instanceof PlayerVideoBean) {
                    PlayerVideoBean bean = (PlayerVideoBean) o;
                    // The first item marked selected or related wins and ends the scan. Before
                    // that, nGIndex records the last item whose non-empty, non-"0" videoId equals
                    // the current video's id.
                    if (bean.selected||bean.related) {
                        index = mData.indexOf(o);
                        break;
                    } else if (!TextUtils.isEmpty(bean.videoId) && !"0".equals(bean.videoId) && mInfo != null) {
                        if (bean.videoId.equals(mInfo.videoId)) {
                            nGIndex = mData.indexOf(o);
                        }
                    }
                }
            }
            if (index != -1) {
                nGIndex = index;
            } else if (nGIndex == -1) {
                nGIndex = -1;
            }
            // Built for every call but attached only when the list is trimmed. It reports a click
            // event, then removes null series entries and those lacking a title or clipId from
            // mInfo.series itself, before handing off to the popup listener.
            View.OnClickListener showMoreListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventClickData data = new EventClickData("pfc", String.valueOf(7), String.valueOf(mModule.dataType));
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
                    //检测数据正确性
                    if (!CollectionUtil.isEmpty(mInfo.series)) {
                        Iterator<PlayerInfoEntity.VideoInfo.SeriesBean> it = mInfo.series.iterator();
                        while (it.hasNext()) {
                            PlayerInfoEntity.VideoInfo.SeriesBean b = it.next();
                            if (b == null || TextUtils.isEmpty(b.title) || TextUtils.isEmpty(b.clipId)) {
                                it.remove();
                            }
                        }
                    }
                    if (mPopShowMoreListener != null) {
                        // Series go to the dialog only for DATA_TYPE_FILM. The full mData goes
                        // with them, not the trimmed list.
                        mPopShowMoreListener.showMore(mModule.mtitle, mModule.dataType == CategoryBean.DATA_TYPE_FILM ? mInfo.series : null, mData, mSeriesChooseListener);
                    }
                }
            };
            // Only IMGTXT_TL, IMGTXT_FOUR and IMGTXT_NINE are cut to a fixed count. -1 means show
            // everything.
            int needNum;//需要展示的个数
            if (mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_TL) {
                needNum = 3;
            } else if (mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_FOUR) {
                needNum = 4;
            } else if (mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_NINE) {
                needNum = 9;
            } else {
                needNum = -1;
            }
            // For every other display type the full list is returned and the "more" button is not
            // touched.
            if (needNum == -1) {
                return mData;
            } else {
                //标记最后一块（“更多”）是否变更
                if (nGIndex != -1) {//当前有需要 加粗展示的 on
                    if (mData.size() > needNum) {//当前视频数量大于展示长度，添加超链操作，不然的話不用展示
                        // Integer halving centers the window. With needNum 4 and 10 items, half is
                        // 2: nGIndex 5 takes items 3 to 6, putting the focus in the third slot,
                        // and nGIndex 1 or 2 takes items 0 to 3. With needNum 3, half is 1, so
                        // nGIndex 5 takes items 4 to 6.
                        if (nGIndex < (mData.size() - needNum / 2)) {//当前视频不接近后半部分
                            if (nGIndex > needNum / 2) {//需要加粗视频的前面视频长度大于需展示的长度的一半
                                for (int i = (nGIndex - needNum / 2); i < nGIndex - needNum / 2 + needNum; i++) {
                                    crtList.add(mData.get(i));
                                }
                            } else {//加粗视频在中间位置
                                for (int i = 0; i < needNum; i++) {//重新加入重组的集合
                                    crtList.add(mData.get(i));
                                }
                            }
                        } else {//当前视频位于集合的后半部分
                            // Reached when nGIndex is within the last half-window positions. With
                            // needNum 4 and 10 items that is index 8 or 9; the loop finds the
                            // matching index and adds the last four items, 6 to 9.
                            for (int i = mData.size() - 1; i >= mData.size() - needNum / 2; i--) {
                                if (nGIndex == i) {
                                    for (int j = mData.size() - needNum; j < mData.size(); j++) {
                                        crtList.add(mData.get(j));
                                    }
                                }
                            }
                        }
                        //展示“更多”
                        if (mHolder.getView(R.id.rlShowMore) != null) {
                            mHolder.getView(R.id.rlShowMore).setVisibility(View.VISIBLE);
                            mHolder.getView(R.id.rlShowMore).setOnClickListener(showMoreListener);
                        }
                    } else {
                        crtList.addAll(mData);
                        //不展示“更多”
                        if (mHolder.getView(R.id.rlShowMore) != null) {
                            mHolder.getView(R.id.rlShowMore).setVisibility(View.GONE);
                        }
                    }
                } else {//当前没有加粗的
                    // With nothing highlighted the window is simply the first needNum items.
                    if (mData.size() > needNum) {//展示前半部分的集数，展示“更多”--点击操作如下
                        for (int i = 0; i < needNum; i++) {//重新加入重组的集合
                            crtList.add(mData.get(i));
                        }
                        //显示“更多” on
                        if (mHolder.getView(R.id.rlShowMore) != null) {
                            mHolder.getView(R.id.rlShowMore).setVisibility(View.VISIBLE);
                            mHolder.getView(R.id.rlShowMore).setOnClickListener(showMoreListener);
                        }

                    } else {
                        crtList.addAll(mData);
                        //不展示“更多”
                        if (mHolder.getView(R.id.rlShowMore) != null) {
                            mHolder.getView(R.id.rlShowMore).setVisibility(View.GONE);
                        }
                    }
                }
                return crtList;
            }
        }
    }

    @WithTryCatchRuntime
    protected void handlerPreview(PlayerRecyclerViewHolder holder, PlayerVideoBean data, int pos) {
        // Nothing about previews is bound unless the remote preview flag equals "1".
        if ("1".equals(MobileConfig.recommand_preview)) {
            // The icon stays hidden unless the item has a preview.
            int showPreview = View.GONE;
            //如果可预告 on
            if (holder.getView(R.id.llPreviewIcon) != null) {
                if (data.isPreview == 1 && data.previewId != 0) {
                    showPreview = View.VISIBLE;
                }
                holder.setVisibility(R.id.llPreviewIcon, showPreview);
                //绑定预告点击事件 on
                if (data.isPreview == 1 && data.previewId != 0) {
                    // Tap and long press both send the getList() item at pos to previewClick,
                    // together with the full mData. Both mark the guide as seen first.
                    holder.getView(R.id.llPreviewIcon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //是否标记为已经进入过推荐预告界面，主要用于关闭第一次进入视频详情引导标签提示
                            PlayerConstants.hasEnterPreview();
                            if (mVodCallback != null && !CollectionUtil.isEmpty(getList()) && pos != -1 && pos < getList().size() && getList().get(pos) != null) {
                                mVodCallback.previewClick((JsonInterface) getList().get(pos), mData, mModule);
                            }
                        }
                    });
                    holder.getView(R.id.llPreviewIcon).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //是否标记为已经进入过推荐预告界面，主要用于关闭第一次进入视频详情引导标签提示
                            PlayerConstants.hasEnterPreview();
                            if (mVodCallback != null && !CollectionUtil.isEmpty(getList()) && pos != -1 && pos < getList().size() && getList().get(pos) != null) {
                                mVodCallback.previewClick((JsonInterface) getList().get(pos), mData, mModule);
                            }
                            return false;
                        }
                    });
                }
            }
            if (holder.getView(R.id.llPreviewFloat) != null) {
                // Hidden on every bind, so a recycled holder never keeps a guide from an earlier
                // item.
                holder.setVisibility(R.id.llPreviewFloat, View.GONE);
                if (mModule.showPreviewGuide) {
                    if (data.firstPreview) {//可预告
                        // The module's flag is cleared before the visibility check. If the first
                        // item with firstPreview is off screen, the guide is not shown for this
                        // module at all.
                        mModule.showPreviewGuide = false;
                        //判断布局管理器展示状态,看一下是否有效
                        boolean show = true;
                        if (getRecyclerView() != null) {
                            // Only a horizontal LinearLayoutManagerWrapper is checked for
                            // visibility; any other layout manager, or vertical orientation,
                            // leaves show true.
                            if (getRecyclerView().getLayoutManager() instanceof LinearLayoutManagerWrapper) {
                                LinearLayoutManagerWrapper lm = (LinearLayoutManagerWrapper) getRecyclerView().getLayoutManager();
                                if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                                    int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                                    if (pos < firstVisibleItemPosition || pos > lastVisibleItemPosition) {
                                        show = false;
                                    }
                                }

                            }
                        }
                        if (show) {//条目可见时才显示引导
                            holder.setVisibility(R.id.llPreviewFloat, View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.preview_guide_scale);
                            holder.getView(R.id.rlPreviewRect).startAnimation(animation);

                            // The holder travels in the message, so after 5000 ms the handler
                            // hides the guide on that exact holder.
                            Message message = mHandler.obtainMessage();
                            message.what = MSG_HIDE_PREVIEW_GUIDE;
                            message.obj = holder;
                            mHandler.sendMessageDelayed(message, 5000);
                        }

                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void handleMessage(Message msg) {
        // Hides the guide and stops its scale animation on the holder carried by the message.
        if (msg.what == MSG_HIDE_PREVIEW_GUIDE && msg.obj instanceof PlayerRecyclerViewHolder) {
            ((PlayerRecyclerViewHolder) msg.obj).setVisibility(R.id.llPreviewFloat, View.GONE);
            ((PlayerRecyclerViewHolder) msg.obj).getView(R.id.rlPreviewRect).clearAnimation();
        }
    }

    /***
     * 弹出更多操作
     */
    public interface PopShowMore {
        /**
         * series is the cleaned mInfo.series only for DATA_TYPE_FILM and null otherwise; videoList
         * is the untrimmed mData.
         */
        void showMore(String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> series, List videoList, PlayerInfoSeriesDialog.SeriesChoose chooseListener);
    }

    /**
     * A plain Handler() binds to the Looper of the constructing thread, so a render must be
     * created on a thread that has one. If the render has been collected, the message is dropped.
     */
    public static class InnerHandler extends Handler {
        private WeakReference<PlayerRender> mWeakObj;

        public InnerHandler(PlayerRender render) {
            // The weak reference lets a render be collected while a delayed hide message is still
            // queued.
            mWeakObj = new WeakReference<>(render);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PlayerRender render = mWeakObj.get();
            if (render != null) {
                render.handleMessage(msg);
            }
        }
    }

    /**
     * loadNextPage answers the list's onLoadMore and loadPrePage its onLoadMoreFront, each with
     * the row's list.
     */
    public interface LoadMoreData {
        void loadNextPage(RecyclerView view);

        void loadPrePage(RecyclerView view);
    }

    public interface DispatchTouchData {
        /**
         * Called from the list's dispatch hook with no event attached; RowTouch receives the
         * events themselves.
         */
        void dispatchTouch();
    }

    public interface RowTouch {
        /**
         * Receives every raw MotionEvent on the row's list, alongside the list's own handling of
         * it.
         */
        void onTouch(MotionEvent event);
    }


    //回调部分
    public interface RenderCallback {
        void clickWatchFilm(PlayerRecyclerViewHolder holder, CategoryBean module, List<PlayerVideoBean> data, PlayerInfoItemRecyclerView view);

        /**
         * Gets the tapped item from getList() together with getList() itself.
         */
        void innerClick(JsonInterface info, List data, CategoryBean module);

        /**
         * Gets the item from getList() at the bound position, but the full mData as the list.
         */
        void previewClick(JsonInterface data, List list, CategoryBean module);

        void onItemClicked(CategoryMappedBean data, int type, JsonInterface info, int pos, int firView);
    }


}
