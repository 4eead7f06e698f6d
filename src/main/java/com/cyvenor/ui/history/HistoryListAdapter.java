/*
 * Backs a RecyclerView watch-history list that mixes section header rows and video rows. Each
 * item's type comes from getItemViewType, which picks a header when typeName is non-empty.
 * createViewHOldeHolder inflates the layout for that type, and showViewHolder binds the row. Edit
 * mode (isEdit) and per-video selection (cacheEditStatusList, keyed by vid) are shared by every
 * row: clicks in edit mode flip a selection, tell HistoryActivity to refresh its buttons, then
 * rebind the whole list. Outside edit mode, a row whose online string starts with 0 is greyed out
 * and does not start playback.
 */
package com.cyvenor.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.database.bean.HistoryPlayRecord;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.history.bean.HistoryInfo;
import com.cyvenor.ui.history.bean.HistoryUtil;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.recyclerview.BaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Uses two view types, so a single layout from the base adapter is not enough.
 */
public class HistoryListAdapter extends BaseRecyclerAdapter<HistoryInfo> {

    private Context mContext;
    private boolean isEdit;
    /**
     * Holds the same list object that was passed to super, and notifyDataSetChanged(List) refills
     * it in place.
     */
    private List<HistoryInfo> datas;
    /**
     * Passed in by the caller, so selections written here are visible to it. A vid that was never
     * put reads as false, meaning not selected.
     */
    private SparseBooleanArray cacheEditStatusList;



    /**
     * The view type values returned by getItemViewType and switched on when holders are created
     * and bound.
     */
    public static final int HISTORY_LIST = 2;
    public static final int HISTORY_TITLE = 1;
    /**
     * Counts header holders created by createViewHOldeHolder and is never reset. Because holders
     * are recycled, it counts inflated header views rather than header items.
     */
    private int lump = 0;

    public HistoryListAdapter(Context mContext, List<HistoryInfo> datas, SparseBooleanArray cacheEditStatusList, boolean isEdit) {
        super(mContext, datas);
        this.datas = datas;
        this.cacheEditStatusList = cacheEditStatusList;
        this.mContext = mContext;
        this.isEdit = isEdit;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<HistoryInfo> listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    protected int obtainLayoutResourceId() {
        // Layouts are chosen per view type in createViewHOldeHolder, so no single layout id is
        // given here.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields 0, which matches neither constant. Otherwise an item with typeName
        // "A" yields HISTORY_TITLE (1), and a null item or an empty typeName yields HISTORY_LIST
        // (2).
        int type = 0;
        if (datas.isEmpty()) {
            type = 0;
        } else {
            HistoryInfo historyInfo = datas.get(position);
            if (historyInfo != null && !TextUtils.isEmpty(historyInfo.typeName)) {
                type = HISTORY_TITLE;
            } else {
                type = HISTORY_LIST;
            }
        }
        return type;
    }

    /**
     * Flips edit mode and rebinds every row, so the choose icon appears or disappears on all of
     * them.
     */
    public void notifyDataSetChanged(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing list rather than replacing the reference. historyInfos must
     * be non-null whenever datas is, because addAll would throw on null.
     */
    public void notifyDataSetChanged(List<HistoryInfo> historyInfos) {
        if (datas != null) {
            datas.clear();
            datas.addAll(historyInfos);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        HistoryInfo mHistoryInfo = datas.get(position);
        switch (getItemViewType(position)) {
            case HISTORY_LIST:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep the state of an earlier row.
                if (isEdit) {
                    viewHolder.mIvChooseIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mIvChooseIcon.setVisibility(View.GONE);
                }
                // Selection is looked up by vid, not position, so it survives reordering and
                // regrouping of the list.
                viewHolder.mIvChooseIcon.setSelected(cacheEditStatusList.get(mHistoryInfo.vid));
                viewHolder.mRlRoot.setSelected(cacheEditStatusList.get(mHistoryInfo.vid));
                if (!TextUtils.isEmpty(mHistoryInfo.vImage)) {
                    String url = mHistoryInfo.vImage;
                    // When isNewData is 1 the stored URL is used as is. Any other value appends a
                    // size suffix, so vImage "x" becomes "x_178x98.jpg".
                    if (mHistoryInfo.isNewData == 1) {
                        LogUtil.d(HistoryListAdapter.class, "旧数据");
                    } else {
                        LogUtil.d(HistoryListAdapter.class, "新数据");
                        url += "_178x98.jpg";
                    }
                    ImageLoader.loadImage(viewHolder.mIvVideoImage, url, R.drawable.shape_placeholder);
                } else {
                    viewHolder.mIvVideoImage.setImageResource(R.drawable.shape_placeholder);
                }
                viewHolder.mTvVideoTitle.setText(mHistoryInfo.vName);
                viewHolder.mTvVideoWatchTime.setText(mHistoryInfo.time);
                // duration is passed to HistoryPlayRecord.secToTime before being displayed.
                viewHolder.mTvVideoDuration.setText(HistoryPlayRecord.secToTime(mHistoryInfo.duration));

                // The from values 1, 2 and 3 select their own icons. Any other value gets a TV
                // icon, which is grey only when online starts with 0.
                if (mHistoryInfo.from == 1) {//电脑
                    HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.icon_from_pc);
                } else if (mHistoryInfo.from == 2) {//手机
                    HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.icon_from_phone);
                } else if (mHistoryInfo.from == 3) {//平板
                    HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.ic_from_pad);
                } else {
                    // Only the first character of online is parsed, and the string must be longer
                    // than one character. For example, "01" gives 0 (grey icon), "1x" gives 1
                    // (normal icon), and "0" fails the length check and shows the normal icon. A
                    // non-digit first character makes parseInt throw.
                    if (!TextUtils.isEmpty(mHistoryInfo.online) && (mHistoryInfo.online.length() > 1)) {
                        int onlineStatus = Integer.parseInt(mHistoryInfo.online.substring(0, 1));
                        if (onlineStatus == 0) {
                            HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.icon_tv_gray);
                        } else {
                            HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.icon_from_tv);
                        }
                    } else {
                        HistoryUtil.setTvLeftDrawable(mContext, viewHolder.mTvVideoWatchTime, R.drawable.icon_from_tv);
                    }

                }

                // This is the same first-character test as above. Status 0 shows the cover, greys
                // the text and replaces the watch time with only_ott_watching_str. Every branch
                // sets the cover and colours explicitly so a recycled holder loses any earlier
                // greyed look.
                if (!TextUtils.isEmpty(mHistoryInfo.online) && (mHistoryInfo.online.length() > 1)) {
                    int onLineStatus = Integer.parseInt(mHistoryInfo.online.substring(0, 1));
                    if (onLineStatus == 0) {
                        viewHolder.mViewUnclickCover.setVisibility(View.VISIBLE);
                        viewHolder.mTvVideoTitle.setTextColor(mContext.getResources().getColor(R.color.color_CECECE));
                        viewHolder.mTvVideoWatchTime.setTextColor(mContext.getResources().getColor(R.color.color_CECECE));
                        viewHolder.mTvVideoWatchTime.setText(mContext.getResources().getString(R.string.only_ott_watching_str));
                    } else {
                        viewHolder.mViewUnclickCover.setVisibility(View.GONE);
                        viewHolder.mTvVideoTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        viewHolder.mTvVideoWatchTime.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    }
                } else {
                    viewHolder.mViewUnclickCover.setVisibility(View.GONE);
                    viewHolder.mTvVideoTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    viewHolder.mTvVideoWatchTime.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                }

                /**
                 * 整个视频item点击，避开播放下一集view
                 */
                viewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures position and mHistoryInfo at bind time. In edit
                        // mode it flips that vid's selection, updates HistoryActivity's buttons
                        // when the context is one, and rebinds everything. Otherwise it plays vid
                        // with pid and cid, unless online starts with 0.
                        if (isEdit) {
                            int vid = datas.get(position).vid;
                            boolean status = cacheEditStatusList.get(vid);
                            cacheEditStatusList.put(vid, !status);
                            if (mContext instanceof HistoryActivity) {
                                HistoryActivity mActivity = (HistoryActivity) mContext;
                                mActivity.updateOperaterBtnStatus();
                            }
                            notifyDataSetChanged();
                        } else {
                            if (!TextUtils.isEmpty(mHistoryInfo.online) && (mHistoryInfo.online.length() > 1)) {
                                int onlineStatus = Integer.parseInt(mHistoryInfo.online.substring(0, 1));
                                if (onlineStatus == 0) {
                                    return;
                                } else {
                                    VodPlayerPageActivity.playVod(mContext, String.valueOf(mHistoryInfo.vid), String.valueOf(mHistoryInfo.pid), String.valueOf(mHistoryInfo.cid), null);
                                }
                            } else {
                                VodPlayerPageActivity.playVod(mContext, String.valueOf(mHistoryInfo.vid), String.valueOf(mHistoryInfo.pid), String.valueOf(mHistoryInfo.cid), null);
                            }
                        }
                    }
                });
                // The play-next area gets its own listener. In edit mode it toggles selection just
                // like the row. Outside edit mode it starts nextVid instead of vid, keeping the
                // same pid and cid.
                if (mHistoryInfo.nextVid != 0) {//有播放下一集 功能
                    viewHolder.mViewPlaynext.setVisibility(View.VISIBLE);
                    viewHolder.mRlPlaynextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                int vid = datas.get(position).vid;
                                boolean status = cacheEditStatusList.get(vid);
                                cacheEditStatusList.put(vid, !status);
                                if (mContext instanceof HistoryActivity) {
                                    HistoryActivity mActivity = (HistoryActivity) mContext;
                                    mActivity.updateOperaterBtnStatus();
                                }
                                notifyDataSetChanged();
                            } else {
                                VodPlayerPageActivity.playVod(mContext, String.valueOf(mHistoryInfo.nextVid), String.valueOf(mHistoryInfo.pid), String.valueOf(mHistoryInfo.cid), null);
                            }
                        }
                    });
                } else {
                    viewHolder.mViewPlaynext.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled holder from keeping the play-next
                    // action of a previous item.
                    viewHolder.mRlPlaynextView.setOnClickListener(null);
                }
                break;
            case HISTORY_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // A header row only shows its group name from typeName.
                titleViewHolder.mTvTitlelump.setText(mHistoryInfo.typeName);
                break;
            default:
                break;
        }
    }


    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        // A viewType other than the two constants, such as 0 from an empty list, returns null.
        BaseRecyclerViewHolder mViewHolder = null;
        View mView = null;
        switch (viewType) {
            case HISTORY_LIST:
                mView = mInflater.inflate(R.layout.item_detail_history_view, parent, false);
                mViewHolder = new ViewHolder(mView);
                break;
            case HISTORY_TITLE:
                mView = mInflater.inflate(R.layout.item_template_lump_title, parent, false);
                mViewHolder = new TitleViewHolder(mView);
                // Counted here, so the total rises with each header view inflated and not with
                // each rebinding.
                lump++;
                break;
            default:
                break;
        }
        return mViewHolder;
    }

    /**
     * ButterKnife fills these fields from item_detail_history_view, so every bound id must exist
     * in that layout.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivChooseIcon)
        ImageView mIvChooseIcon;
        @BindView(R.id.ivVideoImage)
        ImageView mIvVideoImage;
        @BindView(R.id.tvVideoDuration)
        TextView mTvVideoDuration;
        @BindView(R.id.viewUnclickCover)
        View mViewUnclickCover;
        @BindView(R.id.flVideoImageView)
        FrameLayout mFlVideoImageView;
        @BindView(R.id.viewPlaynext)
        View mViewPlaynext;
        @BindView(R.id.tvVideoTitle)
        TextView mTvVideoTitle;
        @BindView(R.id.tvVideoWatchTime)
        TextView mTvVideoWatchTime;
        @BindView(R.id.rlDesView)
        RelativeLayout mRlDesView;
        @BindView(R.id.rlRoot)
        RelativeLayout mRlRoot;
        @BindView(R.id.rlPlaynextView)
        RelativeLayout mRlPlaynextView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound against item_template_lump_title, and only mTvTitlelump is written by this adapter.
     */
    static class TitleViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvTitlelump)
        TextView mTvTitlelump;
        @BindView(R.id.viewArrowRight)
        TextView mViewArrowRight;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the running total of header holders created, which may differ from the number of
     * header items in datas.
     */
    public int getTitleLump() {
        return lump;
    }
}
