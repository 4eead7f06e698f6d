/*
 * Fills a list of stars in which each row shows a photo, name, follow state and a marker for the
 * star currently performing. The list and the performing uid arrive together through setStars,
 * which refreshes by default. The adapter is its own click listener. Each bind stores the row's
 * StarModel on the photo and follow views, and onClick reads it back to call StarListener.onPhoto
 * or onFollow.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.sdk.R;

import java.util.List;

public class LiveStarsAdapter extends BaseAdapter implements View.OnClickListener {

    public class ViewHold {
        ImageView mPhoto;
        TextView mName;
        TextView mFollow;
        TextView mPerforming;
    }

    private Context mContext;
    /**
     * Stays null until setStars is called, and getCount reports 0 until then.
     */
    private List<StarModel> mStars;

    private StarListener mListener;
    private String mPerformStar;

    public LiveStarsAdapter(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        return mStars != null ? mStars.size() : 0;
    }

    public Object getItem(int index) {
        return (mStars == null || index >= mStars.size()) ? null : mStars.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only when a row is inflated. Later binds read it back from the
        // view's tag.
        if (convertView == null) {
            ViewHold holder = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_stars_item, null);
            holder.mPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mFollow = (TextView) convertView.findViewById(R.id.tv_follow);
            holder.mPerforming = (TextView) convertView.findViewById(R.id.tv_performing);
            convertView.setTag(holder);
        }

        // Reads from the list by position, which relies on getCount having limited position to the
        // list size.
        StarModel item = mStars.get(position);
        if (item != null) {
            ViewHold holder = (ViewHold) convertView.getTag();
            Glide.with(mContext).load(item.getPhoto()).placeholder(R.drawable.default_icon_preload).error(R.drawable.default_icon).
                    transform(new GlideRoundTransform(mContext, R.dimen.height_50dp)).into(holder.mPhoto);

            holder.mName.setText(item.getNickName());

            // selected=true lets the follow view's selector show its followed look. The label
            // switches between the two follow strings.
            if (item.isFollowed()) {
                holder.mFollow.setSelected(true);
                holder.mFollow.setText(R.string.follow_yes);
            } else {
                holder.mFollow.setSelected(false);
                holder.mFollow.setText(R.string.follow_no);
                holder.mFollow.setVisibility(View.VISIBLE);
            }

            holder.mPhoto.setOnClickListener(this);
            // The item is stored under the R.id.tag_data key, so it does not replace the
            // ViewHolder kept in the view's default tag. It is rewritten on every bind so that
            // recycled views report the current star.
            holder.mPhoto.setTag(R.id.tag_data, item);
            holder.mFollow.setOnClickListener(this);
            holder.mFollow.setTag(R.id.tag_data, item);

            // Shown only when the row's uid equals the performing uid. A null performing uid hides
            // it on every row.
            holder.mPerforming.setVisibility(mPerformStar != null && mPerformStar.equals(item.getUid()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Views without a StarModel under tag_data are ignored. Dispatch then goes by view id, and
        // onFollow's boolean result is not used here.
        if (view.getTag(R.id.tag_data) != null && view.getTag(R.id.tag_data) instanceof StarModel) {
            StarModel model = (StarModel) view.getTag(R.id.tag_data);
            if (mListener != null) {
                int id = view.getId();
                if (id == R.id.iv_photo) {
                    mListener.onPhoto(model);
                } else if (id == R.id.tv_follow) {
                    mListener.onFollow(model);
                }
            }
        }
    }

    public void setStars(List<StarModel> stars, String curPerforming) {
        setStars(stars, curPerforming, true);
    }

    /**
     * Passing notify=false lets a caller replace the data without a redraw and refresh later
     * itself.
     */
    public void setStars(List<StarModel> stars, String curPerforming, boolean notify) {
        mStars = stars;
        setPerformStar(curPerforming);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<StarModel> getStars() {
        return mStars;
    }

    /**
     * Does not refresh on its own; setStars calls it before notifying.
     */
    public void setPerformStar(String uid) {
        mPerformStar = uid;
    }

    public interface StarListener {
        void onPhoto(StarModel star);

        boolean onFollow(StarModel star);
    }

    public void setStarListener(StarListener listener) {
        this.mListener = listener;
    }
}
