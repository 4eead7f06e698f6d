/*
 * Adapts a list of stars to list rows that show an avatar and a nickname. The star whose uid
 * matches the checked id is drawn with orange text on a yellow background. The star matching the
 * performing id shows a "performing" label. State is set through setters or setDatas; none of them
 * refresh the view, so callers must call notifyDataSetChanged afterwards. Rows reuse a tagged
 * ViewHolder to avoid repeated view lookups.
 */
package com.cyvenor.live.gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;

import java.util.List;

public class GiftLiveStarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setStars is called, and getCount reports 0 while null.
     */
    private List<StarModel> mStars;
    /**
     * Uid of the selected star, compared against StarModel.getUid().
     */
    private String mCheckStar;
    private String mPerformStar;
    private OnStarItemClickListener mListener;

    public GiftLiveStarAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mStars != null ? mStars.size() : 0;
    }

    @Override
    public StarModel getItem(int position) {
        // Out-of-range positions return null instead of throwing: with 3 stars, position 3 or -1
        // yields null.
        if (position >= 0 && mStars != null && position < mStars.size()) {
            return mStars.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarModel data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout params on its root element are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_live_stars_item, null);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_live_stars_item_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_live_stars_item_name);
            holder.mMLlBg = (LinearLayout) convertView.findViewById(R.id.ll_live_stars_icon_bg);
            holder.mPerforming = (TextView) convertView.findViewById(R.id.tv_performing);
            // The holder is stored on the view so that recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When no item exists at this position, the view is returned without being rebound.
        if (data != null) {
            holder.mTvName.setText(data.getNickName());
            // A placeholder shows while loading and the default actor icon on failure. The avatar
            // is rounded using the height_35dp dimension.
            Glide.with(mContext)
                    .load(data.getPhoto())
                    .placeholder(R.drawable.default_icon_preload)
                    .error(R.drawable.actor_defualt_icon)
                    .transform(new GlideRoundTransform(mContext, R.dimen.height_35dp))
                    .into(holder.mIvIcon);
            // Both branches set the text colour and the background, so a recycled row never keeps
            // another star's highlight.
            if (mCheckStar != null && mCheckStar.equals(data.getUid())) {
                holder.mTvName.setTextColor(Color.parseColor("#ff7919"));
                holder.mMLlBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.star_icon_bg_yellow));
            } else {
                holder.mTvName.setTextColor(Color.parseColor("#666666"));
                holder.mMLlBg.setBackgroundDrawable(null);
            }
            // The performing label requires a non-empty id, while the checked highlight only
            // requires a non-null one.
            if (!TextUtils.isEmpty(mPerformStar) && mPerformStar.equals(data.getUid())) {
                holder.mPerforming.setVisibility(View.VISIBLE);
            } else {
                holder.mPerforming.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
        LinearLayout mMLlBg;
        TextView mPerforming;
    }

    public List<StarModel> getStars() {
        return mStars;
    }

    public void setStars(List<StarModel> stars) {
        mStars = stars;
    }

    public void setCheckStar(String checkStar) {
        mCheckStar = checkStar;
    }

    public String getCheckedStar() {
        return mCheckStar;
    }

    public String getPerformStar() {
        return mPerformStar;
    }

    public void setPerformStar(String performStar) {
        mPerformStar = performStar;
    }

    /**
     * Replaces the list, the checked id and the performing id in one call.
     */
    public void setDatas(List<StarModel> stars, String checked, String perform) {
        setStars(stars);
        setCheckStar(checked);
        setPerformStar(perform);
    }

    public boolean isCheckPerformStar() {
        // True only when both ids are non-null and equal: "42" and "42" gives true, while a null
        // checked id gives false.
        return mPerformStar != null && mCheckStar != null ? mPerformStar.equals(mCheckStar) : false;
    }

    public void setOnClickListener(OnStarItemClickListener listener) {
        mListener = listener;
    }

    public interface OnStarItemClickListener {
        void onClick(StarModel star, View view);
    }
}
