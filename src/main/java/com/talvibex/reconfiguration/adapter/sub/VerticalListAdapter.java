/*
 * Shows a vertical RecyclerView list of games with name, small icon, intro, label, size and a
 * download button per row. setDatas swaps the list and refreshes all rows. Each onBindViewHolder
 * call packs its arguments into a VerticalBindClosure and lets LibTryCatchRuntimeAspect run it,
 * and the closure calls bindItem. bindItem maps the item through the shared GHDownloadHelper,
 * fills the views and attaches item and download listeners that read mContext and mDownloadHelper
 * from this adapter. The static join point part is made in the static initializer before binding
 * starts.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.subviewholder.choiceness.VerticalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class VerticalListAdapter extends RecyclerView.Adapter<VerticalListSubVH> {

    /**
     * Package-visible so the click listeners can use it for routing.
     */
    Context mContext;

    private LayoutInflater mInflater;

    /**
     * Null when the context was null; every use checks it first.
     */
    GHDownloadHelper mDownloadHelper;

    /**
     * Null before setDatas, which makes getItemCount return zero.
     */
    private List<ChoicenessEntity.ListBean> mDatas;

    public VerticalListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        if (mContext != null) {
            mDownloadHelper = new GHDownloadHelper(mContext);
        }
    }

    public void setDatas(List<ChoicenessEntity.ListBean> datas) {
        mDatas = datas;
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VerticalListSubVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        return new VerticalListSubVH(mInflater.inflate(R.layout
                .gh_rf_subitem_vertical_lsit, viewGroup, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull VerticalListSubVH holder, int position) {

        // binding runs inside the crash-guarding aspect
        try {
            // This adapter is passed as both this and target; the holder and the boxed position
            // are the join point arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$staticEnclosingInstance, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            // The aspect decides when the closure runs; running it calls bindItem with the
            // adapter, holder, position and join point.
            aspectOf.excuteWithTryCatch(new VerticalBindClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables that escape the aspect call go out unchanged, without a throws clause.
            throw rethrow(throwable);
        }

    }

    /**
     * Set once by ajc$preClinit; each bind call builds its join point from it.
     */
    private static JoinPoint.StaticPart ajc$staticEnclosingInstance;
    static{
        ajc$preClinit();
    }

    /**
     * Static so the closure can call it with the adapter as an argument; j is not read in the
     * body.
     */
    final static void bindItem(VerticalListAdapter adapter, VerticalListSubVH holder, int position, JoinPoint j) {

        if (holder == null) return;

        final ChoicenessEntity.ListBean gameEntity = adapter.getItem(position);

        // Null when no list is set or the list holds null here; the row is then left as it was.
        if (gameEntity == null) return;

        GHGameInfo gameInfo = null;

        // With no helper, gameInfo stays null and the download listener ignores taps.
        if (adapter.mDownloadHelper != null) {
            gameInfo = adapter.mDownloadHelper.map(gameEntity);
        }

        GHDownloadBtnUtils.setBtnState(adapter.mContext, holder.downloadBtn, gameEntity);

        holder.gameNameTv.setText(gameEntity.getName());

        GHImageLoader.getInstance().loadImageWithMango(holder.gameIconIv,
                gameEntity.getIcon(), R.drawable.gh_rf_placeholder_small_game_icon);

        holder.gameDescTv.setText(gameEntity.getIntro());

        holder.gameTypeTv.setText(gameEntity.getLabel());

        holder.gameSizeTv.setText(GHFileUtils.getFileSize(gameEntity.getSize()));

        holder.itemView.setOnClickListener(new VerticalItemClickListener(adapter, holder, gameEntity));

        // A fresh listener on each bind captures this item's info, so a reused holder does not act
        // on an older item.
        holder.downloadBtn.setTag(gameInfo);
        holder.downloadBtn.setOnClickListener(new VerticalDownloadClickListener(adapter, gameInfo, holder));
    }





    private ChoicenessEntity.ListBean getItem(int position) {

        if (mDatas == null) return null;

        // Positions at or past the list size make List.get throw; RecyclerView only asks for
        // positions below getItemCount.
        return mDatas.get(position);

    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VerticalListAdapter.java", VerticalListAdapter.class);
        // Describes onBindViewHolder as a method-execution in this class taking holder and
        // position and returning void.
        ajc$staticEnclosingInstance = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.sub.VerticalListAdapter", "com.talvibex.reconfiguration.subviewholder.choiceness.VerticalListSubVH:int", "holder:position", "", "void"), 60);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is; the return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }


}
