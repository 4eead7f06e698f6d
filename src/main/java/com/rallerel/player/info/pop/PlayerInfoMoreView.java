/*
 * Shows a "more videos" overlay as a FrameLayout: it inflates the panel, and setData stores the
 * module, series, clip, video and item list, then picks one of three RecyclerView adapters by
 * layoutID. The adapters, click listeners, scroll helpers and preview logic all read the shared
 * fields mData, mModule and mSeries when they run, not when they are created. So setData must come
 * before any user interaction, and later changes to the same mData list show up on the next bind.
 * User actions (close, item tap, preview, paging) go only to the CallBack set by setCallBack, and
 * nothing is sent while it is null. A page-view report is sent from the constructor. The preview
 * guide is hidden again after a delay through InnerHandler.
 */
package com.rallerel.player.info.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.reporter.ReportManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class PlayerInfoMoreView extends FrameLayout implements View.OnClickListener {

    /**
     * Value of Message.what for the delayed message that hides the preview guide; handleMessage
     * checks it before acting.
     */
    private static final int MSG_HIDE_PREVIEW_GUIDE = 819;
    /**
     * 更多剧集
     */
    public PlayerNestRecyclerView rvList;
    /**
     * Keeps the decoration added by the number grid so the next call can remove it before adding a
     * new one.
     */
    private GridNumItemDecoration mNumItemDecoration;
    /**
     * 数据为空展示布局
     */
    private RelativeLayout rlEmptyList;
    /**
     * 更多、切换剧集Layout
     */
    private RelativeLayout rlShowMore;
    /**
     * 标题文本
     */
    private TextView tvTitle;
    /**
     * 更多、切换剧集Icom
     */
    private ImageView ivMoreIcon;
    /**
     * 底部副标题文本
     */
    private TextView tvInfo;
    /**
     * 关闭icon的布局
     */
    private LinearLayout llCloseIcon;
    /**
     * 切换剧集回调
     */
    private PlayerInfoSeriesDialog.SeriesChoose mSeriesChooseListener;
    /**
     * 浮层事件回调
     */
    CallBack mCallBack;
    /**
     * 视频列表容器
     */
    List mData;
    /**
     * 是否滚动到最后一个item
     */
    private boolean mScrollLastVideoToScreen;
    /**
     * 模块对象
     */
    CategoryBean mModule;
    /**
     * 剧集列表
     */
    private List<PlayerInfoEntity.VideoInfo.SeriesBean> mSeries;
    /**
     * 当前播放的clipId
     */
    private String mClipId;
    /**
     * mCntp 供上报使用
     */
    public String mCntp;
    /**
     * 当前播放的videoId，为了上报而取
     */
    private String mVideoId;
    /**
     * 当前频道的fstlvlid，为了上报而存
     */
    private String mFstlvlId;
    /**
     * 获取消息的handler
     */
    public InnerHandler mHandler;

    /**
     * @param context 上下文
     */
    public PlayerInfoMoreView(Context context) {
        this(context, null, 0);
    }

    /**
     * @param context 上下文
     * @param attrs   xml属性集
     */
    public PlayerInfoMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文
     * @param attrs    xml属性集
     * @param defStyle 默认样式
     */
    public PlayerInfoMoreView(Context context, AttributeSet attrs, int defStyle) {
        // Order matters: initViews must assign every view field and mHandler before anything else
        // uses them, and sendPV runs before any setter can be called.
        super(context, attrs, defStyle);
        initViews();
        sendPV();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's root is added under this FrameLayout and the
        // findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_vod_show_more, this, true);
        tvTitle = findViewById(R.id.tvTitle);
        tvInfo = findViewById(R.id.tvInfo);
        ivMoreIcon = findViewById(R.id.ivMoreIcon);
        rlShowMore = findViewById(R.id.rlShowMore);
        llCloseIcon = findViewById(R.id.llCloseIcon);
        rvList = findViewById(R.id.rvList);
        rlEmptyList = findViewById(R.id.rlEmptyList);
        // Made here, on the thread that builds the view, so the Handler binds to that thread's
        // Looper and the delayed guide-hiding message runs there.
        mHandler = new InnerHandler(this);
    }

    /**
     * @param layoutID        layoutID
     * @param module          module
     * @param formatText      标题
     * @param series          剧集
     * @param data            list
     * @param curClipId       当前播放的clipId
     * @param onSeriesChoose  onSeriesChoose
     * @param videoId         playing videoId
     * @param scrollLastVideo is scroll last video
     * @param fstlvlId        fstlvlId
     */
    public void setData(int layoutID, CategoryBean module, String formatText,
                        List<PlayerInfoEntity.VideoInfo.SeriesBean> series, List data, String curClipId,
                        PlayerInfoSeriesDialog.SeriesChoose onSeriesChoose, String videoId, boolean scrollLastVideo, String fstlvlId) {
        // Every field is stored before an adapter is built, because the adapters and listeners
        // read them when they bind or fire.
        mModule = module;
        mSeries = series;
        mData = data;
        mClipId = curClipId;
        mSeriesChooseListener = onSeriesChoose;
        mVideoId = videoId;
        mScrollLastVideoToScreen = scrollLastVideo;
        mFstlvlId = fstlvlId;
        // layoutID picks the list style: 1 gives a 5-column number grid with an optional subtitle,
        // 2 gives a 3-column portrait picture grid, and any other value gives a vertical
        // image-and-text list.
        if (layoutID == 1) {
            //数字
            initNumGridAdapter();
            CategoryBean.RtitleTips rtitleTips = mModule.rtitleTips;
            // The subtitle appears only when the module has rtitleTips with non-empty font text,
            // and the colour falls back to 0xFF666666 when parsing fails. It is never hidden again
            // in this method, so a view reused with another module keeps its last state.
            if (rtitleTips != null && !TextUtils.isEmpty(rtitleTips.font)) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(rtitleTips.font);
                tvInfo.setTextColor(MgtvColor.parseColor(rtitleTips.color, 0xFF666666));
            }
        } else if (layoutID == 2) {
            initPortPicGridAdapter();
        } else {
            //图文(横竖混乱)
            initImgTxtAdapter();
        }
        llCloseIcon.setOnClickListener(this);
        // formatText is only the default; the series loop below can replace it.
        tvTitle.setText(formatText);
        // With series present the title becomes a tappable orange switcher. The loop does not
        // break, so if several series share the current clipId, the last one's title wins.
        if (!CollectionUtil.isEmpty(mSeries)) {
            ivMoreIcon.setVisibility(VISIBLE);
            tvTitle.setTextColor(0xFFF06000);
            rlShowMore.setOnClickListener(this);
            for (PlayerInfoEntity.VideoInfo.SeriesBean series1 : mSeries) {
                if (series1.clipId != null && series1.clipId.equals(mClipId)) {
                    tvTitle.setText(series1.title);
                }
            }
        } else {
            ivMoreIcon.setVisibility(GONE);
            this.tvTitle.setTextColor(this.getResources().getColor(R.color.skin_color_text_primary));
        }
        // Both scrolls run in order, so when scrollLastVideo is true the jump to the last item
        // overrides the jump to the playing item.
        scrollPlayingToScreen();
        //滚动至底部
        scrollLastToScreen();
        // Paging hooks from the nested RecyclerView are passed to the CallBack together with
        // rvList, so the host can append or prepend data and refresh this same list.
        rvList.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                if (mCallBack != null) {
                    mCallBack.loadNextMore(rvList);
                }
            }

            @Override
            public void onLoadMoreFront() {
                if (mCallBack != null) {
                    mCallBack.loadPreMore(rvList);
                }
            }
        });
    }


    /**
     * Re-applies the primary text colour to the title and rebinds every item, so each one picks up
     * the current theme's colours and drawables.
     */
    public void onNightModeChange() {
        if (tvTitle != null) {
            tvTitle.setTextColor(this.getResources().getColor(R.color.skin_color_text_primary));
        }
        if (rvList != null && rvList.getAdapter() != null) {
            rvList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 初始化图文adapter
     */
    @WithTryCatchRuntime
    private void initImgTxtAdapter() {
        // Vertical list for the image-and-text layout; each row uses the portrait item layout.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Removing the item animator makes data refreshes redraw rows straight away, with no
        // change animation.
        rvList.setItemAnimator(null);
        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_imgtxt_port_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean itemData, @NonNull List<Object> payloads) {
                // Each bind sets every field it uses, because recycled holders keep the views from
                // earlier items.
                holder.setImageByUrl(getContext(), R.id.ivImage, itemData.image, R.drawable.shape_placeholder);
                if (TextUtils.isEmpty(itemData.desc)) {
                    holder.setVisibility(R.id.tvDesc, View.GONE);
                } else {
                    holder.setVisibility(R.id.tvDesc, View.VISIBLE);
                    holder.setText(R.id.tvDesc, itemData.desc);
                }
                // Type 1 or 3 hides the play-count float and TYPE_PL shows plcount. Other types
                // leave the visibility from the previous binding.
                if (itemData.type == 1 || itemData.type == 3) {
                    holder.setVisibility(R.id.rlPlFloat, View.GONE);
                } else if (itemData.type == PlayerVideoBean.TYPE_PL) {
                    holder.setVisibility(R.id.rlPlFloat, View.VISIBLE);
                    holder.setText(R.id.tvPlNum, String.valueOf(itemData.plcount));
                }
                if (TextUtils.isEmpty(itemData.ntitle)) {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                    holder.getView(R.id.tvTitle).setVisibility(GONE);
                } else {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                    holder.getView(R.id.tvTitle).setVisibility(VISIBLE);
                    ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                    holder.setText(R.id.tvTitle, itemData.ntitle);
                }
                holder.setText(R.id.tvName, itemData.name);
                holder.setText(R.id.tvInfo, itemData.info);
                // For local videos the local marker is put in front of the first visible,
                // non-empty text: the subtitle, then the info line. If neither applies, the
                // subtitle view is shown holding only the marker.
                if (PlayerUtil.isLocalVideo(itemData.videoId)) {
                    if (holder.getView(R.id.tvTitle).getVisibility() == VISIBLE && !TextUtils.isEmpty(itemData.ntitle)) {
                        holder.setText(R.id.tvTitle, localIconFront(itemData.ntitle));
                    } else if (holder.getView(R.id.tvInfo).getVisibility() == VISIBLE && !TextUtils.isEmpty(itemData.info)) {
                        holder.setText(R.id.tvInfo, localIconFront(itemData.info));
                    } else {
                        holder.getView(R.id.tvTitle).setVisibility(VISIBLE);
                        holder.setText(R.id.tvTitle, localIconFront(""));
                    }
                }
                // A null cornerLabelStyle gives an empty colour string and empty text, and the
                // colour falls back to 0 when it can't be parsed.
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.color, 0),
                        itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.font, 3);
                // "0" or an empty videoId marks an entry that does not count as a real video, so
                // it is never highlighted or marked as playing.
                boolean existVideo = !TextUtils.isEmpty(itemData.videoId) && !"0".equals(itemData.videoId);
                // The name is highlighted for the playing item and for related ones, but the
                // playing icon only for the selected item.
                holder.setSelected(R.id.tvName, existVideo && (itemData.selected || itemData.related));
                holder.setVisibility(R.id.ivPlayingIcon, (existVideo && itemData.selected) ? View.VISIBLE : View.GONE);
                // Shows or hides the preview entry and possibly the one-time guide for this row;
                // the row's position is passed so clicks look the item up again in mData.
                handlerPreview(holder, itemData, position);
            }

            @Override
            public int getItemCount() {
                // 忽略底部占位item
                return (mData != null && mModule != null
                        && (mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_CARD
                                || mModule.displayType == CategoryBean.DISPLAY_TYPE_NUM_CARD
                                || mModule.displayType == CategoryBean.DISPLAY_TYPE_IMGTXT_TITLECARD)
                        && mData.size() > 0
                        && mData.get(mData.size() - 1) instanceof PlayerVideoBean
                        && ((PlayerVideoBean) mData.get(mData.size() - 1)).type == 8)
                        ? super.getItemCount() - 1 : super.getItemCount();
            }
        };
        // Taps are dropped while no CallBack is set, for position -1, for positions past the end
        // of mData, and on the item that is already selected, so the playing video is not
        // reopened.
        adapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (mCallBack != null && position != -1 && position < mData.size()
                        && mData.get(position) != null && !((PlayerVideoBean) mData.get(position)).selected) {
                    mCallBack.onItemClick(mData, ((PlayerVideoBean) mData.get(position)));
                }
            }
        });
        if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The long-press preview listener is added only after the adapter is attached, and only
        // when the preview switch is on.
        rvList.setAdapter(adapter);
        longPreviewClick(adapter);
        // These LinearLayout params assume rvList sits in a LinearLayout. They give a 3 dp left
        // inset and undo any margin set earlier by another layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dip2px(getContext(), 3), 0, 0, 0);
        rvList.setLayoutParams(params);
    }

    /**
     * 初始化数字adapter
     */
    @WithTryCatchRuntime
    private void initNumGridAdapter() {
        // Five equal columns. The decoration spreads the width left after five 50 dp cells over
        // six gaps. For example, on a 1080 px screen where dip2px(50) returns 150, (1080 − 750) /
        // 6 = 55 px per gap.
        GridLayoutManagerWrapper gridLayoutManager = new GridLayoutManagerWrapper(getContext(), 5);
        rvList.setLayoutManager(gridLayoutManager);
        GridNumItemDecoration itemDecoration = new GridNumItemDecoration((ScreenUtil.getScreenWidth(getContext()) -
                ScreenUtil.dip2px(getContext(), 50) * 5) / 6);
        // setData can run again on the same view, so the old decoration is removed first; without
        // this the gaps would stack up on each call.
        if (mNumItemDecoration != null) {
            rvList.removeItemDecoration(mNumItemDecoration);
        }
        mNumItemDecoration = itemDecoration;
        rvList.addItemDecoration(itemDecoration);
        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_numgrid_item;
            }

            @Override
            public int getItemCount() {
                // In this grid a trailing entry of type 0 or type 8 is the placeholder and is left
                // out of the count; an empty or null list is passed straight to the base count.
                if (null == mData || mData.size() <= 0) return super.getItemCount();
                // 忽略底部占位item
                if (mData.get(mData.size() - 1) instanceof PlayerVideoBean
                        && (((PlayerVideoBean) mData.get(mData.size() - 1)).type == 0 || ((PlayerVideoBean) mData.get(mData.size() - 1)).type == 8)) {
                    return super.getItemCount() - 1;
                } else {
                    return super.getItemCount();
                }
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean itemData, @NonNull List<Object> payloads) {
                // Application resources are used for colours and drawables so binding does not
                // depend on the host Context.
                Resources r = BaseApplication.getContext().getResources();
                // Types 9, 10 and 11 use the recommendation tile, types 0 and 8 are left
                // untouched, and every other type shows the episode number tile.
                switch (itemData.type) {
                    case 9:
                    case 10:
                    case 11:
                        //直播、栏目、SP推荐的样式
                        holder.setVisibility(R.id.rlRecommend, View.VISIBLE);
                        holder.setVisibility(R.id.rl_video, View.GONE);
                        String strItemName = itemData.name;
                        // Names longer than three characters become their first character plus
                        // "...", so "Live show" shows as "L..."; names of three characters or
                        // fewer stay as they are.
                        if (!TextUtils.isEmpty(strItemName) && strItemName.length() > 3) {
                            strItemName = strItemName.substring(0, 1) + "...";
                        }
                        holder.setText(R.id.tvName, strItemName);
                        // The two-argument getColorStateList exists only from API 23 (M), so older
                        // devices use the one-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyleRecommend,
                                color2Drawable(itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.color),
                                itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.font);
                        // Selection needs a real videoId (non-empty and not "0") and either
                        // selected or related. It drives both the text state and the choice of
                        // border drawable.
                        boolean isSelectedRecomm = !TextUtils.isEmpty(itemData.videoId) && !"0".equals(itemData.videoId) && (itemData.selected || itemData.related);
                        holder.setSelected(R.id.tvName, isSelectedRecomm);
                        Drawable drawable;
                        // The themed getDrawable overload exists only from API 21, hence the
                        // version branch.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            drawable = r.getDrawable(isSelectedRecomm ? R.drawable.shape_vod_landscape_number_border :
                                    R.drawable.shape_vod_landscape_number_unselect_border, null);
                        } else {
                            drawable = r.getDrawable(isSelectedRecomm ? R.drawable.shape_vod_landscape_number_border :
                                    R.drawable.shape_vod_landscape_number_unselect_border);
                        }
                        holder.setBackground(R.id.rlRecommend, drawable);
                        if (PlayerUtil.isLocalVideo(itemData.videoId)) {
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.GONE);
                        }
                        break;
                    // Placeholder entries are not bound at all, so a recycled holder keeps
                    // whatever it showed before.
                    case 0:
                    case 8:
                        //占位item不处理
                        break;
                    default:
                        //普通样式
                        holder.setVisibility(R.id.rlRecommend, View.GONE);
                        holder.setVisibility(R.id.rl_video, View.VISIBLE);
                        // The numeric videoIndex is shown as the tile label.
                        holder.setText(R.id.tvVideoIndex, String.valueOf(itemData.videoIndex));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyleNum,
                                color2Drawable(itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.color),
                                itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.font);
                        boolean isSelectedNum = !TextUtils.isEmpty(itemData.videoId) && !"0".equals(itemData.videoId) && (itemData.selected || itemData.related);
                        holder.setSelected(R.id.tvVideoIndex, isSelectedNum);
                        // The selected overlay follows the same real-video-and-selected-or-related
                        // rule as the number's text state.
                        if (isSelectedNum) {
                            holder.getView(R.id.rlSelected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.rlSelected).setVisibility(View.GONE);
                        }
                        if (PlayerUtil.isLocalVideo(itemData.videoId)) {
                            holder.setVisibility(R.id.tvIconLocal, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocal, View.GONE);
                        }

                }
            }
        };
        adapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (mCallBack != null && position != -1 && position < mData.size()
                        && mData.get(position) != null && !((PlayerVideoBean) mData.get(position)).selected) {
                    mCallBack.onItemClick(mData, ((PlayerVideoBean) mData.get(position)));
                }
            }
        });
        rvList.setAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        rvList.setLayoutParams(params);
    }

    /**
     * 初始化 推荐图adapter 竖图
     */
    @WithTryCatchRuntime
    private void initPortPicGridAdapter() {
        ((LinearLayout.LayoutParams) rvList.getLayoutParams()).leftMargin
                = ScreenUtil.dip2px(getContext(), 10);

        // A plain GridLayoutManager with three vertical columns for portrait artwork.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(gridLayoutManager);

        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_imgtxt_grid_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean itemData, @NonNull List<Object> payloads) {
                holder.setImageByUrl(getContext(), R.id.ivImage, itemData.image, R.drawable.shape_placeholder);
                // The description text may be a rating that gets enlarged digits; showDesc decides
                // that.
                showDesc(holder, itemData);
                holder.setText(R.id.tvName, itemData.name);
                holder.setText(R.id.tvInfo, itemData.info);

                // Loads the shadow drawable into flShadow with 3 dp rounded corners.
                ImageRequest2 request2
                        = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setRounded(true)
                        .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                        .build();
                ImageLoader.load((ImageView) holder.getView(R.id.flShadow), R.drawable.bg_channel_shadow, request2, null);
                handlerPreview(holder, itemData, position);
            }
        };
        adapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (mCallBack != null && position != -1 && position < mData.size()
                        && mData.get(position) != null && !((PlayerVideoBean) mData.get(position)).selected) {
                    mCallBack.onItemClick(mData, ((PlayerVideoBean) mData.get(position)));
                }
            }
        });
        if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rvList.setAdapter(adapter);

        longPreviewClick(adapter);
    }

    @WithTryCatchRuntime
    final void showDesc(PlayerRecyclerViewHolder holder, PlayerVideoBean itemData) {
        if (!TextUtils.isEmpty(itemData.desc)) {
            holder.setVisibility(R.id.tvDesc, View.VISIBLE);
            if (holder.getView(R.id.flShadow) != null) {
                holder.setVisibility(R.id.tvDesc, View.VISIBLE);
            }

            boolean isSetted = false;
            // Only for module objectType 2, item cid 3 and a desc containing "." is desc read as a
            // rating like "8.5". Characters 0 and 2 are parsed as digits, with -1 on failure.
            if (mModule.objectType == 2 && itemData.cid == 3 && itemData.desc.contains(".")) {
                //评分设置字体大小
                int left = NumericUtil.parseInt(itemData.desc.charAt(0) + "", -1);
                int right = NumericUtil.parseInt(itemData.desc.charAt(2) + "", -1);
                // The first digit must be 1–9 and the second 0–9, so "0.5" or "8.x" fall through
                // to plain text.
                if (left > 0 && right >= 0) {
                    SpannableString sp = new SpannableString(itemData.desc);
                    RelativeSizeSpan sizeSpanLeft = new RelativeSizeSpan(1.8f);
                    RelativeSizeSpan sizeSpanRight = new RelativeSizeSpan(1.2f);
                    // For "8.5", the 8 is drawn at 1.8× and the dot at 1.2×, while the 5 keeps its
                    // normal size.
                    sp.setSpan(sizeSpanLeft, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sp.setSpan(sizeSpanRight, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvDesc, sp);
                    isSetted = true;
                }
            }
            if (!isSetted) {
                holder.setText(R.id.tvDesc, itemData.desc);
            }
        } else {
            holder.setVisibility(R.id.tvDesc, View.GONE);
            if (holder.getView(R.id.flShadow) != null) {
                holder.setVisibility(R.id.tvDesc, View.GONE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Dispatch is by view id, since this one listener serves both the close area and the title
        // area.
        int id = v.getId();
        if (id == R.id.llCloseIcon) {
            //关闭
            if (mCallBack != null) {
                mCallBack.hide();
            }
        } else if (id == R.id.rlShowMore) {
            // The series dialog opens only from an Activity context, for DATA_TYPE_FILM, and when
            // there are series to choose from.
            if (!(getContext() instanceof Activity) || mModule.dataType != CategoryBean.DATA_TYPE_FILM
                    || CollectionUtil.isEmpty(mSeries)) {
                return;
            }
            PlayerInfoSeriesDialog playerInfoSeriesDialog = new PlayerInfoSeriesDialog(getContext(), R.style.vodShowMoreSeriesDialog, R.layout.player_showmore_series);
            playerInfoSeriesDialog.setSeriesChooseListener(mSeriesChooseListener);
            // The clip shown as chosen in the dialog is found by matching the title text against
            // series titles, falling back to mClipId. The last matching series wins.
            String clickClipId = mClipId;
            for (PlayerInfoEntity.VideoInfo.SeriesBean series1 : mSeries) {
                if (!TextUtils.isEmpty(series1.title) && !TextUtils.isEmpty(tvTitle.getText())) {
                    if (series1.title.equals(tvTitle.getText().toString())) {
                        clickClipId = series1.clipId;
                    }
                }
            }
            // The dialog gets the series, the shown list, the empty view and the title view, so
            // picking a series can update these same views.
            playerInfoSeriesDialog.createSeriesDialog(mSeries, clickClipId, mData, rvList, rlEmptyList, tvTitle);
        }
    }

    /**
     * 滚动到正在播大图
     */
    @WithTryCatchRuntime
    private void scrollPlayingToScreen() {
        // Does nothing when there is no data or no list.
        if (mData == null || mData.size() == 0 || rvList == null) {
            return;
        }
        // Scrolls to the first entry marked selected or related; non-PlayerVideoBean entries are
        // skipped.
        Iterator<Object> iterator = mData.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof PlayerVideoBean) {
                if (((PlayerVideoBean) next).selected || ((PlayerVideoBean) next).related) {
                    // indexOf uses equals, so it gives the first entry equal to next, which is the
                    // same index unless an earlier entry compares equal.
                    rvList.scrollToPosition(mData.indexOf(next));
                    return;
                }
            }
        }
    }

    /**
     * 滚动到最后一个item
     */
    @WithTryCatchRuntime
    private void scrollLastToScreen() {
        // Works only when setData asked for it and there is at least one entry; it then targets
        // mData.size() − 1, which may be a hidden placeholder.
        if (!mScrollLastVideoToScreen
                || mData == null || mData.size() <= 0 || rvList == null) {
            return;
        }
        rvList.scrollToPosition(mData.size() - 1);
    }

    /**
     * 上报浮层PV
     */
    @WithTryCatchRuntime
    private void sendPV() {
        // This runs from the constructor, before setData or setCntp, so mModule is null here:
        // objType is "", dataType falls back to 1, and mCntp, mVideoId, mFstlvlId and mClipId are
        // all null.
        String objType = mModule == null ? "" : String.valueOf(mModule.dataType);
        int dataType = mModule == null ? 1 : mModule.dataType;
        String sourcePage = "";
        // Each known dataType maps to a source-page code and its own event name, and 9 and 12
        // share one. For example, dataType 2 sends "70" with the surrounding-content event.
        switch (dataType) {
            case 1:
                sourcePage = "45";
                //剧集浮层
                ReportManager.getInstance().reportCv("c_jujifuceng", mCntp, null);
                break;
            case 2:
                sourcePage = "70";
                //周边浮层
                ReportManager.getInstance().reportCv("c_zhoubianfuceng", mCntp, null);
                break;
            case 3:
                sourcePage = "72";
                //播单
                ReportManager.getInstance().reportCv("c_bodanfuceng", mCntp, null);
                break;
            case 8:
                sourcePage = "4001";
                //回看
                ReportManager.getInstance().reportCv("c_relook", mCntp, null);
                break;
            case 9:
            case 12:
                sourcePage = "4002";
                //pk视频
                ReportManager.getInstance().reportCv("c_pklook", mCntp, null);
                break;
        }
        // DATA_TYPE_VIP_RECOMMEND reports its own event but sends the PV with an empty source page.
        // Types not listed send only the PV, also with an empty source page.
        if (dataType == CategoryBean.DATA_TYPE_VIP_RECOMMEND) {
            //vip推广浮层
            ReportManager.getInstance().reportCv("c_vipDerive", mCntp, null);
        }
        // A flag on a shared singleton, set before the page view is sent.
        ReportParamsManager.getInstance().isPlayerDetailFloat = true;
        PVSourceEvent.createEvent(getContext()).sendPVData(sourcePage, mVideoId, mFstlvlId, mClipId, objType, "", "");
    }

    /**
     * setCntp
     *
     * @param cntp cntp
     */
    public void setCntp(String cntp) {
        // Read only by sendPV, which the constructor has already run, so a value set here reaches
        // no report made by this class.
        mCntp = cntp;
    }

    /**
     * @param callBack 回调
     */
    public void setCallBack(CallBack callBack) {
        // Until this is set, every close, tap, preview and paging event from this view is dropped.
        mCallBack = callBack;
    }

    /**
     * 浮层事件回调
     */
    public interface CallBack {

        /**
         * Hide the host.
         */
        void hide();

        /**
         * 列表项点击
         *
         * @param data         数据
         * @param itemPlayData 数据
         */
        void onItemClick(List data, PlayerVideoBean itemPlayData);

        /**
         * previewClick
         *
         * @param data   data
         * @param arrays arrays
         * @param module module
         */
        void previewClick(JsonInterface data, List arrays, CategoryBean module);

        /**
         * 加载下一页数据
         *
         * @param recyclerView RecyclerView
         */
        void loadNextMore(RecyclerView recyclerView);

        /**
         * 加载上一页数据
         *
         * @param recyclerView RecyclerView
         */
        void loadPreMore(RecyclerView recyclerView);


    }

    @WithTryCatchRuntime
    final GradientDrawable color2Drawable(String color) {
        // A null colour is passed on as "", and the value falls back to 0 (fully transparent) when
        // it can't be parsed.
        int parseColor = MgtvColor.parseColor(color == null ? "" : color, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor);
        int radius = ScreenUtil.dip2px(BaseApplication.getContext(), 8);
        // 仅右上、左下圆角
        drawable.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, radius, radius});
        return drawable;
    }

    @WithTryCatchRuntime
    private void longPreviewClick(PlayerRecyclerAdapter adapter) {
        // Long-press preview is wired only when the global preview switch equals "1"; otherwise no
        // long-press listener is set.
        if ("1".equals(MobileConfig.recommand_preview)) {
            adapter.setOnItemLongClickListener(new PlayerRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View itemView, int position) {
                    // Called on every long press, before any check, even when no preview opens.
                    PlayerConstants.hasEnterPreview();
                    if (mCallBack != null && !CollectionUtil.isEmpty(mData) && position != -1 && position < mData.size()) {
                        Object item = mData.get(position);
                        if (item instanceof PlayerVideoBean) {
                            PlayerVideoBean itemData = (PlayerVideoBean) item;
                            // A preview opens only for items with isPreview 1 and a non-zero
                            // previewId; other long presses do nothing after that first call.
                            if (itemData.isPreview == 1 && itemData.previewId != 0) {
                                mCallBack.previewClick(itemData, mData, mModule);
                            }
                        }
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void handlerPreview(PlayerRecyclerViewHolder holder, PlayerVideoBean itemData, final int position) {
        // Preview icon and guide are handled only when the global preview switch is "1"; otherwise
        // rows keep whatever the layout defines.
        if ("1".equals(MobileConfig.recommand_preview)) {
            if (holder.getView(R.id.llPreviewIcon) != null) {
                // Layouts without llPreviewIcon are skipped; where it exists it shows only for
                // preview-capable items.
                holder.setVisibility(R.id.llPreviewIcon, itemData.isPreview == 1 && itemData.previewId != 0 ? View.VISIBLE : View.GONE);
                if (itemData.isPreview == 1 && itemData.previewId != 0) {
                    // The click listener uses the bind-time position and reads mData again on
                    // click, so it opens whatever entry sits at that index by then.
                    holder.getView(R.id.llPreviewIcon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayerConstants.hasEnterPreview();
                            if (mCallBack != null && !CollectionUtil.isEmpty(mData) && position != -1
                                    && position < mData.size() && mData.get(position) != null) {
                                mCallBack.previewClick((JsonInterface) mData.get(position), mData, mModule);
                            }
                        }
                    });
                }
            }
            if (holder.getView(R.id.llPreviewFloat) != null) {
                // The guide is hidden on every bind first, so a recycled holder doesn't keep it.
                holder.setVisibility(R.id.llPreviewFloat, View.GONE);
                // The guide is shown at most once per module: the flag is cleared on the first
                // bound item with firstPreview, before the on-screen check. So an off-screen first
                // item uses up the guide without showing it.
                if (mModule.showPreviewGuide && itemData.firstPreview) {
                    mModule.showPreviewGuide = false;
                    // 横向列表时仅在item可见时展示引导
                    boolean inScreen = true;
                    // The visible-range check applies only to a horizontal
                    // LinearLayoutManagerWrapper; in every other case the item counts as on
                    // screen.
                    if (rvList != null && rvList.getLayoutManager() instanceof LinearLayoutManagerWrapper) {
                        LinearLayoutManagerWrapper layoutManager = (LinearLayoutManagerWrapper) rvList.getLayoutManager();
                        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            inScreen = position >= firstVisible && position <= lastVisible;
                        }
                    }
                    if (inScreen) {
                        holder.setVisibility(R.id.llPreviewFloat, View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.preview_guide_scale);
                        holder.getView(R.id.rlPreviewRect).startAnimation(animation);
                        // The holder goes in the message, so after 5000 ms handleMessage hides the
                        // guide and stops the animation on that same holder.
                        Message message = mHandler.obtainMessage();
                        message.what = MSG_HIDE_PREVIEW_GUIDE;
                        message.obj = holder;
                        mHandler.sendMessageDelayed(message, 5000L);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void handleMessage(Message msg) {
        // Ignores any other message, or one without a holder.
        if (msg.what == MSG_HIDE_PREVIEW_GUIDE && msg.obj instanceof PlayerRecyclerViewHolder) {
            ((PlayerRecyclerViewHolder) msg.obj).setVisibility(R.id.llPreviewFloat, View.GONE);
            ((PlayerRecyclerViewHolder) msg.obj).getView(R.id.rlPreviewRect).clearAnimation();
        }
    }


    /**
     * Puts the local label and a space before text, then draws the first two characters as a
     * bordered tag with bold 10 dp text and a 4 dp corner radius.
     */
    final SpannableString localIconFront(String text) {
        text = this.getContext().getResources().getString(R.string.player_local_icon_txt) + " " + text;
        SpannableString sp = new SpannableString(text);
        // applyDimension turns 10 dp into pixels; at density 3.0 that is 30 px.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        int border_radius = ScreenUtil.dip2px(this.getContext(), 4);
        sp.setSpan(new BorderSpan(this.getContext(), this.getContext().getResources().getColor(R.color.color_player_info_more_bg),
                this.getContext().getResources().getColor(R.color.color_FF4500)
                , this.getContext().getResources().getString(R.string.player_local_icon_txt)
                , textSize, Typeface.BOLD, border_radius), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 内部handler，对外为了不产生内存泄漏，仅允许使用弱引用处理handler
     */
    public static class InnerHandler extends Handler {

        /**
         * Holds the view weakly, so a pending delayed message does not keep a detached view alive.
         */
        private WeakReference
                <PlayerInfoMoreView> mWeakObj;

        /**
         * 实例化handler
         *
         * @param parent 外围类
         */
        public InnerHandler(PlayerInfoMoreView parent) {
            // The no-argument Handler constructor binds to the Looper of the calling thread.
            super();
            mWeakObj = new WeakReference<>(parent);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the view has already been collected, the message is dropped.
            PlayerInfoMoreView parent = mWeakObj.get();
            if (parent != null) {
                parent.handleMessage(msg);
            }
        }
    }
}
