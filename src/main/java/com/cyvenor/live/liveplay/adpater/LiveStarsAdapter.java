/*
 * Binds a list of StarModel items to rows that show a photo, a nickname, a follow button and a
 * "performing" label, which is shown only on the row whose uid equals the stored performer uid.
 * The adapter is itself the click listener for the photo and follow views. Each bind stores the
 * row's model in those views' tags, so onClick can pass the right model to the registered
 * StarListener. setStars swaps the list and the performer uid in one call and refreshes the rows
 * unless told not to.
 */
package com.cyvenor.live.liveplay.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;

import java.util.List;

public class LiveStarsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<StarModel> mStars;
    /**
     * Uid compared with each model's getUid during binding; while it is null, every row hides the
     * performing label.
     */
    private String mPerformStar;
    private StarListener mListener;

    public LiveStarsAdapter(Context context) {
        this.mContext = context;
    }
    @Override
    public int getCount() {
        // A list that has not been set yet counts as empty, so the list view shows no rows before
        // setStars is called.
        return mStars != null ? mStars.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list, or any position while the list is null, return
        // null instead of throwing.
        return mStars != null && position < mStars.size() ? mStars.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row looks up its child views; a recycled row reuses the ViewHold
        // stored in its tag.
        if (convertView == null) {
            ViewHold holdView = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_stars_item, null);
            holdView.mPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            holdView.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holdView.mFollow = (TextView) convertView.findViewById(R.id.tv_follow);
            holdView.mPerforming = (TextView) convertView.findViewById(R.id.tv_performing);
            convertView.setTag(holdView);
        }

        StarModel model = mStars.get(position);
        if (model != null) {
            ViewHold v = (ViewHold)(convertView.getTag());

            Glide.with(mContext)
                    .load(model.getPhoto())
                    .placeholder(R.drawable.default_icon_preload)
                    .error(R.drawable.actor_defualt_icon)
                    .transform(new GlideRoundTransform(mContext, R.dimen.height_50dp))
                    .into(v.mPhoto);

            //名字
            v.mName.setText(model.getNickName());

            //关注状态
            if (model.isFollowed()) {
                // Both the selected state and the text are set in each branch, so a recycled row
                // does not keep the previous model's follow look.
                v.mFollow.setSelected(true);
                v.mFollow.setText(R.string.follow_yes);
            } else {
                v.mFollow.setSelected(false);
                v.mFollow.setText(R.string.follow_no);
                v.mFollow.setVisibility(View.VISIBLE);
            }

            // The listener and tag are reset on every bind because rows are recycled, and the tag
            // must point at the model now shown.
            v.mPhoto.setOnClickListener(this);
            v.mPhoto.setTag(R.id.tag_data, model);
            v.mFollow.setOnClickListener(this);
            v.mFollow.setTag(R.id.tag_data, model);

            //是否正在直播
            v.mPerforming.setVisibility(mPerformStar != null && mPerformStar.equals(model.getUid()) ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        StarModel model = null;
        // Only views tagged with a StarModel are handled; the view id then chooses between the
        // photo and follow callbacks.
        if (v.getTag(R.id.tag_data) != null && v.getTag(R.id.tag_data) instanceof StarModel) {
            model = (StarModel)v.getTag(R.id.tag_data);
            if (mListener != null) {
                int id = v.getId();
                if (id == R.id.iv_photo) {
                    mListener.onPhoto(model);
                } else if (id == R.id.tv_follow) {
                    mListener.onFollow(model);
                }
            }
        }
    }

    public void setStars(List<StarModel> stars, String performStarUid) {
        setStars(stars, performStarUid, true);
    }

    /**
     * With notify false the rows keep showing the old data until the caller refreshes the adapter
     * itself.
     */
    public void setStars(List<StarModel> stars, String performStarUid, boolean notify) {
        mStars = stars;
        setPerformStar(performStarUid);
        if (notify) notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show up at the next
     * refresh.
     */
    public List<StarModel> getStars() {
        return mStars;
    }

    /**
     * Does not refresh by itself; visible rows pick up the new uid only when they are next bound.
     */
    public void setPerformStar(String performStarUid) {
        mPerformStar = performStarUid;
    }

    public void setStarListener(StarListener listener) {
        mListener = listener;
    }

    public class ViewHold {
        ImageView mPhoto;
        TextView mName;
        TextView mFollow;
        TextView mPerforming;
    }


    /**
     * Callbacks for taps on a row's photo and follow button, each receiving the model of the
     * tapped row.
     */
    public interface StarListener {
        void onPhoto(StarModel actor);
        boolean onFollow(StarModel actor);
    }

}
