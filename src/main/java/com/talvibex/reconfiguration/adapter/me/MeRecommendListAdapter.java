/*
 * Shows recommended games in the nested grid of a MeContentAdapter wrap-list row. onBindViewHolder
 * hands a RecommendBindClosure to LibTryCatchRuntimeAspect, and the closure's run calls
 * onBindViewHolderBody. The body fills the HorizontalListSubVH views from a GameDetailInfoBean. It
 * maps the bean to a GHGameInfo through GHDownloadHelper; the download button uses that mapped
 * value. A row click reports a click event and opens GHGameDetailsActivity for the game.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;

public class MeRecommendListAdapter extends RecyclerView.Adapter<HorizontalListSubVH> {

    Context mContext;
    private LayoutInflater mInflater;
    GHDownloadHelper mDownloadHelper;
    private List<GameDetailInfoBean> mDatas;

    public MeRecommendListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        // The download helper is created only for a non-null context. The bind code checks it for
        // null before use.
        if (this.mContext != null) {
            mDownloadHelper = new GHDownloadHelper(this.mContext);
        }
    }

    public void setDatas(List<GameDetailInfoBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalListSubVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gh_rf_subitem_me_recommend_list, parent, false);
        return new HorizontalListSubVH(view);
    }

    /**
     * Join point metadata for onBindViewHolder, set once by the static initialiser.
     */
    private static JoinPoint.StaticPart onBindJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MeRecommendListAdapter.java", MeRecommendListAdapter.class);
        onBindJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.me.MeRecommendListAdapter", "com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH:int", "holder:position", "", "void"), 66);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull HorizontalListSubVH holder, int position) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onBindJoinPoint, this, this,holder,org.aspectj.runtime.internal.Conversions.intObject(position));
            // The state order (this, holder, boxed position, joinPoint) must match the indices
            // RecommendBindClosure.run reads.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RecommendBindClosure(new Object[]{this,holder,org.aspectj.runtime.internal.Conversions.intObject(position),joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    /**
     * Static so the closure can invoke it; the adapter's fields are reached through the adapter
     * parameter. A null holder or a null item leaves the views untouched.
     */
    static final void onBindViewHolderBody(final MeRecommendListAdapter adapter, final HorizontalListSubVH holder, final int position, JoinPoint joinPoint) {
        if (holder != null) {
            final GameDetailInfoBean item = adapter.getItem(position);
            if (item != null) {

                GHGameInfo info = null;
                // info stays null when there is no helper. The download click handler then does
                // nothing.
                if (adapter.mDownloadHelper != null) {
                    info = adapter.mDownloadHelper.map(item);
                }

                // The button state is computed from the bean itself, not from the mapped
                // GHGameInfo.
                GHDownloadBtnUtils.setBtnState(adapter.mContext, holder.downloadBtn, item);

                holder.gameNameTv.setText(item.name);
                GHImageLoader.getInstance().loadImageWithMango(holder.gameIconIv, item.icon, R.drawable.gh_rf_placeholder_big_game_icon);

                holder.gameDescTv.setText(item.intro);
                holder.gameTypeTv.setText(StringUtils.subStringForOne(item.tag, ","));
                holder.gameSizeTv.setText(GHFileUtils.getFileSize(item.size));

                // The mapped info is stored as the button's tag, so other code holding the button
                // can read it back. It is null when no helper exists.
                holder.downloadBtn.setTag(info);


                // A final copy is needed so the anonymous listener can capture the mapped value.
                final GHGameInfo finalInfo = info;
                holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.mDownloadHelper != null && finalInfo != null) {
                            adapter.mDownloadHelper.downloadBtnClick(finalInfo, holder.downloadBtn, "23");
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report uses the position captured at bind time, then opens the
                        // details screen keyed by the game id under the "appId" extra.
                        ClickEventDataReporter.Builder.createModuleClickEvent(position, "6005-23-006", "23").report();
                        Intent intent = new Intent(adapter.mContext, GHGameDetailsActivity.class);
                        intent.putExtra("appId", item.getGameId());
                        // Started from the adapter's context as given. If that context is not an
                        // Activity, Android requires FLAG_ACTIVITY_NEW_TASK, which is not set
                        // here.
                        adapter.mContext.startActivity(intent);
                    }
                });

            }
        }
    }

    private GameDetailInfoBean getItem(int position) {
        // Null only when no list is set; an out-of-range position with a list present throws.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
