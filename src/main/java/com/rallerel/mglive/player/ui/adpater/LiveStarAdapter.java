/*
 * Lists star profiles in an AdapterView, one row per StarModel, showing each star's avatar, name
 * and follow button. One star counts as checked: the one set through changeCheckStar, or the first
 * row when none is set. That row gets the highlight colours and is the only row whose follow
 * button is visible. Taps on that button go to the registered OnStarItemClickListener. Rows are
 * recycled through a ViewHolder kept in the view's tag, so every bind resets each state it may
 * have changed on a previous item.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.sdk.R;

import java.util.List;

public class LiveStarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as given and never copied; it must be non-null because getCount calls size() on it
     * directly.
     */
    private List<StarModel> mDataList;
    /**
     * Null means no explicit choice, and then row 0 is treated as checked.
     */
    private StarModel mCheckStar;
    private OnStarItemClickListener mListener;
    private boolean mShowAoutChangeTag;

    public LiveStarAdapter(Context context, List<StarModel> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public StarModel getItem(int position) {
        // A negative position yields null, and getView then leaves the row's views unbound.
        if (position < 0) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StarModel dataModel = getItem(position);
        final ViewHolder holder;
        // A new row inflates the layout once and caches its child views in a ViewHolder. A
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_stars_item, null);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_live_stars_item_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_live_stars_item_name);
            holder.mLlBg = (LinearLayout) convertView.findViewById(R.id.ll_live_stars_icon_bg);
            holder.mBtnAttention = (LinearLayout) convertView.findViewById(R.id.btn_live_detail_stars_attention);
            holder.mAppointImg = (ImageView) convertView.findViewById(R.id.iv_live_detail_stars_appointment);
            holder.mAppointText = (TextView) convertView.findViewById(R.id.tv_live_detail_stars_appointment);
            holder.mIvAoutTag = (ImageView) convertView.findViewById(R.id.iv_live_stars_auto_change_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataModel != null) {
            holder.mTvName.setText(dataModel.getNickName());
            Glide.with(mContext).load(dataModel.getPhoto()).placeholder(R.drawable.default_icon_preload).error(R.drawable.default_icon).
                    transform(new GlideRoundTransform(mContext, R.dimen.height_35dp)).into(holder.mIvIcon);
            // Both highlight branches set colour and background, and the else branch clears them.
            // A recycled row that was highlighted must not keep the yellow background. The uid
            // comparison needs the checked star's uid to be non-null.
            if (mCheckStar != null && mCheckStar.getUid().equals(dataModel.getUid())) {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_main));
                holder.mLlBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.star_icon_bg_yellow));
            } else if (mCheckStar == null && position == 0) {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_main));
                holder.mLlBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.star_icon_bg_yellow));
            } else {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                holder.mLlBg.setBackgroundDrawable(null);
            }
            // The listener is replaced on every bind so that it captures this row's dataModel.
            // Otherwise a recycled view would report the star it showed before.
            holder.mBtnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(dataModel, holder.mBtnAttention);
                    }
                }
            });

            // The follow flag is a string, so only the exact text "true" counts as following. In
            // that case the follower count replaces the follow label.
            if ("true".equals(dataModel.getIsfans())) {
                holder.mBtnAttention.setSelected(true);
                holder.mAppointImg.setImageResource(R.drawable.star_attention_yes_icon);
                holder.mAppointText.setText(dataModel.getFansCount());
            } else {
                holder.mBtnAttention.setSelected(false);
                holder.mAppointImg.setImageResource(R.drawable.star_attention_icon);
                holder.mAppointText.setText(mContext.getString(R.string.attention));
            }

            // Uses the same rule as the highlight above. INVISIBLE rather than GONE keeps the
            // button's space, so rows stay the same height.
            if ((position == 0 && mCheckStar == null) || (mCheckStar != null && mCheckStar.getUid().equals(dataModel.getUid()))) {
                holder.mBtnAttention.setVisibility(View.VISIBLE);
            } else {
                holder.mBtnAttention.setVisibility(View.INVISIBLE);
            }

            // The tag can appear only on row 0, and only after showAoutChangeTag has been called.
            if(mShowAoutChangeTag && position==0){
                holder.mIvAoutTag.setVisibility(View.VISIBLE);
            }else{
                holder.mIvAoutTag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Only stores the selection and does not refresh; the caller must call notifyDataSetChanged
     * for rows to redraw. Passing null returns to the default where row 0 is checked.
     */
    public void changeCheckStar(StarModel star) {
        if (star == null) {
            mCheckStar = null;
        } else {
            mCheckStar = star;
        }
    }

    public StarModel getCheckedStar() {
        return mCheckStar;
    }


    /**
     * Only ever sets the flag to true. It takes effect on the next bind of row 0.
     */
    public void showAoutChangeTag(){
        this.mShowAoutChangeTag = true;
    }

    class ViewHolder {
        // 名称
        TextView mTvName;
        // 头像
        ImageView mIvIcon;
        // 背景
        LinearLayout mLlBg;
        // 预约按钮
        LinearLayout mBtnAttention;
        // 预约图标
        ImageView mAppointImg;
        // 预约字样
        TextView mAppointText;
        //智能切换标签
        ImageView mIvAoutTag;
    }

    public interface OnStarItemClickListener {
        void onClick(StarModel star, View v);
    }

    /**
     * Replaces any earlier listener. With none set, button taps are ignored.
     */
    public void setOnClickListener(OnStarItemClickListener l) {
        this.mListener = l;
    }
}
