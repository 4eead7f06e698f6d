/*
 * Shows a staggered grid of video cards after the headers of HeaderRecyclerAdapter, each with
 * cover, like count, title and owner avatar and nickname. The video list is the one passed to the
 * constructor, held by reference, so getRealCount and binding reflect later changes to it.
 * StaggeredHolder is an inner class and reads the adapter's listener and context directly: card
 * taps go to StaggeredListener with the bound position, and avatar or nickname taps open the
 * owner's page through PlayListManager. Holders also implement AnimatedViewHolder by forwarding
 * start and stop to the cover view.
 */
package com.cyvenor.noah.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.controlAnimation.AnimatedViewHolder;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;

import java.util.List;

public class VideoStaggeredAdapter extends HeaderRecyclerAdapter {

    private Context mContext;
    /**
     * May be null, in which case getRealCount reports zero items.
     */
    private List<VideoInfo> videos;
    private StaggeredListener listener;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from createStaggeredHolder.
        bindStaggeredHolder((StaggeredHolder) holder,position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createStaggeredHolder(parent);
    }

    public void setListener(StaggeredListener listener) {
        this.listener = listener;
    }

    public VideoStaggeredAdapter(Context mContext, List<VideoInfo> videos) {
        this.mContext = mContext;
        this.videos = videos;
    }

    public interface StaggeredListener {
        void onItemClick(int position);
    }

    protected StaggeredHolder createStaggeredHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.layout.layout_noah_video_staggered, parent, false);
        return new StaggeredHolder(view );
    }

    protected void bindStaggeredHolder(StaggeredHolder holder,int position){
        // position indexes videos directly, and bind also uses it for the tips label and the rank.
        holder.bind(videos.get(position),position);
    }

    @Override
    protected int getRealCount() {
        return videos == null ? 0: videos.size();
    }

    /**
     * Not static, because it needs the outer adapter's listener and mContext.
     */
    class StaggeredHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AnimatedViewHolder {
        private final NoahRatioRelativeLayout container;
        private final NoahDrawView imageBg;
        private final TextView firstPublishView;
        private final TextView publishRankView;
        private TextView countView;
        private NoahDrawView avatarView;
        private TextView nickNameView;
        private TextView title;
        /**
         * Saved at bind time so the click handler reports the position last bound.
         */
        VideoInfo mVideoInfo;
        int mPos;
        StaggeredHolder(View itemView ) {
            super(itemView);
            container = (NoahRatioRelativeLayout) itemView.findViewById(ResourceIds.id.stagger_container);
            imageBg = (NoahDrawView) itemView.findViewById(ResourceIds.id.stagger_image_bg);
            firstPublishView = (TextView) itemView.findViewById(ResourceIds.id.stagger_first_pubish);
            publishRankView = (TextView) itemView.findViewById(ResourceIds.id.stagger_publish_rank);
            countView = (TextView) itemView.findViewById(ResourceIds.id.countTv);
            avatarView= (NoahDrawView) itemView.findViewById(ResourceIds.id.avatar_im);
            nickNameView = (TextView) itemView.findViewById(ResourceIds.id.nickName);
            title = (TextView) itemView.findViewById(ResourceIds.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView){
                if (listener != null) {
                    // Without a listener the tap is ignored.
                    listener.onItemClick(mPos);
                }
            }
        }

        @Override
        public void startAnimation() {
            // findViewById returns null when the layout lacks the view, so the cover animation is
            // skipped in that case.
            if (imageBg != null) {
                imageBg.startAnimation();
            }
        }

        @Override
        public void stopAnimation() {
            if (imageBg != null) {
                imageBg.stopAnimation();
            }
        }

        void bind(VideoInfo videoInfo, int position) {
            this.mVideoInfo = videoInfo;
            // Reset on every bind because holders are recycled; a holder moving away from position
            // 0 would otherwise keep showing the tips.
            firstPublishView.setVisibility(View.GONE);
            // only the first item shows the tips label
            if(position == 0){
                String tips = videoInfo.getTips();
                if(!TextUtils.isEmpty(tips)){
                    firstPublishView.setText(tips);
                    firstPublishView.setVisibility(View.VISIBLE);
                }
            }
            mPos = position;
            // Square videos get the ratio 1 to 1, all others 10 to 7.
            if (videoInfo.isSquare()) {
                container.setRatio(1.0f,1.0f);
            } else {
                container.setRatio(10.0f,7.0f);
            }
            imageBg.setNetImage(videoInfo.getCover());
            // Ranks are 1-based: positions 0, 1 and 2 show No.1, No.2 and No.3, while position 3
            // gives rank 4, fails the check and has its label cleared.
            int expressItemRank = position + 1;
            if (expressItemRank < 4) {
                // 'N' is a char, but adding it to a String concatenates, so the result reads like
                // "No.2" rather than a numeric sum.
                publishRankView.setText('N' + "o." + expressItemRank);
            } else {
                // Clearing matters for recycled holders that last showed a rank.
                publishRankView.setText("");
            }
            // The like count is turned into a string before CommonUtils.formatNumber formats it.
            countView.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
            title.setText(mVideoInfo.getTitle());
            UpperInfo owner = this.mVideoInfo.getOwner();
            if (owner!=null){
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setNetImage(owner.getAvatarString());
                nickNameView.setText(owner.getNickName());
                // owner is effectively final, so both anonymous listeners can capture it and open
                // that owner's page with the adapter's context.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayListManager.getInstance().openUserPage(mContext,owner.getUuid());
                    }
                });
                nickNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayListManager.getInstance().openUserPage(mContext,owner.getUuid());
                    }
                });
            } else {
                // INVISIBLE keeps the avatar's space in the layout, and the listeners are cleared
                // so a recycled card no longer opens the previous owner's page.
                avatarView.setVisibility(View.INVISIBLE);
                avatarView.setOnClickListener(null);
                nickNameView.setText("");
                nickNameView.setOnClickListener(null);
            }

        }

    }
}
