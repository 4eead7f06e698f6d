/*
 * Binds followed-list rows to item_fantuan_followlist. An end-marker bean with a missing name or
 * photo becomes a bottom-title row, and every other bean becomes a user row with avatar, name and
 * a follow button. setSelfMode decides which controls a user row shows, and clicks go out through
 * the FantuanListItemListener set with setListener. getType and obtainLayoutResourceID together
 * let the layout id serve as the view type, and appendData grows the list at its end and reports
 * only the inserted range.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanListResponse;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class FantuanListAdapter extends CommonRecyclerAdapter<FantuanListResponse.DataBean.ListBean> {


    /**
     * When true, user rows show the more control and hide the follow button. It is read only
     * during binding, so a change affects rows bound afterwards, not rows already on screen.
     */
    private boolean selfMode;

    /**
     * Supplies the colours and the dp-to-pixel conversion for the button backgrounds.
     */
    private Activity mActivity;

    public void setListener(FantuanListItemListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so the click handlers can read it at click time; null means clicks are
     * dropped.
     */
    FantuanListItemListener listener;

    public FantuanListAdapter(Activity activity, List<FantuanListResponse.DataBean.ListBean> datas) {
        super(datas, activity.getLayoutInflater());
        this.mActivity = activity;
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        // The view type is already a layout id (see getType), so it is returned unchanged.
        return type;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int itemPosition, FantuanListResponse.DataBean.ListBean data, @NonNull List<Object> payLoads) {
        // Holders are recycled, so every view an end row hides is first made visible again.
        // Without this, a user row reusing an end row's holder would stay blank.
        holder.getItemView().findViewById(R.id.tvBottomTitle).setVisibility(View.GONE);
        holder.getItemView().findViewById(com.cyvenor.live.R.id.user_head).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(R.id.user_content).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(R.id.btn_guanzhu).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(R.id.more).setVisibility(View.VISIBLE);
        holder.getItemView().findViewById(com.cyvenor.live.R.id.divider).setVisibility(View.VISIBLE);


        // An end marker becomes the bottom-title row only when its name or photo is empty; an end
        // marker with both set is drawn as a normal user row. The item click is cleared so the
        // title row does nothing.
        if (data.isEndBean && (TextUtils.isEmpty(data.nickName) || TextUtils.isEmpty(data.photo))) {
            holder.getItemView().findViewById(R.id.tvBottomTitle).setVisibility(View.VISIBLE);
            holder.getItemView().findViewById(com.cyvenor.live.R.id.user_head).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.user_content).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.btn_guanzhu).setVisibility(View.GONE);
            holder.getItemView().findViewById(R.id.more).setVisibility(View.GONE);
            holder.getItemView().findViewById(com.cyvenor.live.R.id.divider).setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(null);
        } else {
            ImageLoader.loadAvatar((ImageView) holder.getView(com.cyvenor.live.R.id.user_head), data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            ((TextView) holder.getView(com.cyvenor.live.R.id.name)).setText(data.nickName);
            holder.getView(com.cyvenor.live.R.id.info).setVisibility(View.GONE);
            TextView btn_guanzhu = (TextView) holder.getView(R.id.btn_guanzhu);
            if (selfMode) {
                holder.getView(R.id.more).setVisibility(View.VISIBLE);
                btn_guanzhu.setVisibility(View.GONE);
            } else {
                holder.getView(R.id.more).setVisibility(View.GONE);
                // Followed rows (isFollowed == 1) get the follow-button background colour and no
                // icon. Any other value gets the join text, the other colour and the add icon,
                // each as a rounded rectangle with a 20 dp radius converted to pixels.
                if (data.isFollowed == 1) {
                    if (selfMode) {
                        btn_guanzhu.setText(R.string.fantuan_is_follow);
                    } else {
                        btn_guanzhu.setText(R.string.enter);
                    }
                    ShapeDrawable shap_cancel = new ShapeDrawable(new ImgoRoundRectShape().setColor(mActivity.getResources().getColor(R.color.color_fantuan_follow_btn_bg)).setRoundSize(ScreenUtil.dip2px(mActivity, 20)));
                    btn_guanzhu.setBackgroundDrawable(shap_cancel);
                    btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    btn_guanzhu.setText(R.string.fantuan_join);
                    ShapeDrawable shap_cancel = new ShapeDrawable(new ImgoRoundRectShape().setColor(mActivity.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(mActivity, 20)));
                    btn_guanzhu.setBackgroundDrawable(shap_cancel);
                    btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
                }
                // Set only outside self mode, and it reports the position captured at bind time.
                btn_guanzhu.setOnClickListener((View v) -> {
                    if (listener != null) {
                        listener.onFollowClick(itemPosition, data);
                    }
                });
            }
            // Set on every user row, which replaces the null left by an earlier end-row bind of
            // the same holder.
            holder.getItemView().setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onItemClick(itemPosition, data);
                }
            });
        }
    }

    @Override
    public int getType(int position) {
        // Every bean maps to the same layout, so all rows share one view type.
        return getItemLayoutRes(mDatas.get(position));
    }

    public int getItemLayoutRes(FantuanListResponse.DataBean.ListBean data) {
        return R.layout.item_fantuan_followlist;
    }

    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    public void appendData(List<FantuanListResponse.DataBean.ListBean> datas) {
        // The old size is taken before adding so the range starts at the first new row; for
        // example, 10 rows plus 5 appended reports 5 inserted at index 10.
        int startIndex = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }


    public interface FantuanListItemListener {
        void onItemClick(int position, FantuanListResponse.DataBean.ListBean data);

        void onFollowClick(int position, FantuanListResponse.DataBean.ListBean data);
    }
}
