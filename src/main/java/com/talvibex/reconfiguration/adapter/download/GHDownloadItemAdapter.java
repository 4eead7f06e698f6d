/*
 * Lists download tasks, either in progress or finished depending on the type given to the
 * constructor. Each GHDownloadInfo is turned into a GHGameInfo, which drives the button state,
 * name, size, icon and click handlers; progress comes straight from the download info. Binding
 * runs through LibTryCatchRuntimeAspect: onBindViewHolder wraps its arguments in a closure whose
 * run calls onBindViewHolder_aroundBody0. The delete listener, type and download helper are
 * package-visible so the two click listener classes can read them.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.viewholder.download.DownloadItemViewHolder;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>描述：下载管理下载中和下载完成的适配器</p>
 */
public class GHDownloadItemAdapter extends GHRfBaseAdapter<GHDownloadInfo> {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private List<GHDownloadInfo> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until setOnDeleteListener gets a non-null listener; DeleteClickListener checks it
     * before calling.
     */
    OnDeleteListener mDeleteListener;
    /**
     * One of OnDeleteListener's download types, passed back with every delete so the listener
     * knows which list the row came from.
     */
    int mType;
    GHDownloadHelper mDownloadHelper;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHDownloadItemAdapter.java", GHDownloadItemAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder",
                "com.talvibex.reconfiguration.adapter.download.GHDownloadItemAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 75);
    }

    public GHDownloadItemAdapter(Context context, @OnDeleteListener.DownloadType int type) {
        this.mContext = context;
        this.mType = type;
        mLayoutInflater = LayoutInflater.from(context);
        mDownloadHelper = new GHDownloadHelper(context);
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        if (listener != null) {
            mDeleteListener = listener;
        }
    }

    /**
     * Stores the given list itself rather than a copy and refreshes everything; null makes the
     * list empty.
     */
    public void setDatas(List<GHDownloadInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected GHDownloadInfo getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadItemViewHolder(mLayoutInflater.inflate(R.layout.gh_rf_item_download, parent, false));
    }

    /**
     * Static binding body reached only through the closure; instance state is read through
     * adapter.
     */
    static final void onBindViewHolder_aroundBody0(GHDownloadItemAdapter adapter, RecyclerView.ViewHolder holder,
            int position, JoinPoint joinPoint) {
        GHDownloadInfo item = adapter.getItem(position);
        if (item == null) return;
        GHGameInfo gameInfo = createFormDownloadInfo(item);
        // The null check is only a guard, since createFormDownloadInfo returns null only for a
        // null input, which the check above already rules out.
        if (gameInfo == null) return;
        DownloadItemViewHolder viewHolder = (DownloadItemViewHolder) holder;
        // Button state is set from the converted game info before the tag and click handler are
        // attached.
        GHDownloadBtnUtils.setBtnState(adapter.mContext, viewHolder.downloadBtn, gameInfo);
        viewHolder.downloadBtn.setTag(gameInfo);
        // Progress is a whole percentage from 0 upward, computed from bytes done and total length.
        viewHolder.downloadProgress.setProgress(getProgress(item));
        viewHolder.name.setText(gameInfo.getName());
        viewHolder.size.setText(String.format("游戏大小：%s", GHFileUtils.getFileSize(gameInfo.getGameSize())));
        GHImageLoader.getInstance().loadImageWithMangoWithoutPrefix(viewHolder.icon,
                gameInfo.getIcon(), R.drawable.gh_rf_placeholder_small_game_icon);

        // 删除按钮点击处理
        viewHolder.deleteTv.setOnClickListener(new DeleteClickListener(adapter, position));

        // 下载按钮点击处理
        viewHolder.downloadBtn.setTag(gameInfo);
        // A new listener per bind captures this row's game info and holder, replacing the one left
        // by the row's previous item.
        viewHolder.downloadBtn.setOnClickListener(new DownloadClickListener(adapter, gameInfo, viewHolder));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 交给 LibTryCatchRuntimeAspect 包裹执行绑定逻辑
        try {
            // The join point and args carry the same adapter, holder and boxed position, in the
            // order the closure's run reads them.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new GHDownloadItemAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The outer throw is never reached because sneakyThrow throws itself.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns 0 for a null info or a non-positive file length, which avoids dividing by zero.
     * Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; multiplying before dividing keeps
     * the integer result from collapsing to 0.
     */
    private static int getProgress(GHDownloadInfo info) {
        int progress = 0;
        if (info != null) {
            long downloadProgress = info.getProgress();
            long fileLength = info.getFileLength();
            if (fileLength > 0) {
                progress = (int) (downloadProgress * 100 / fileLength);
            }
        }
        return progress;
    }

    /**
     * Copies version, package, download URL, size, icon and name across; the game id is taken from
     * the text after the first "=" in the download info's id.
     */
    private static GHGameInfo createFormDownloadInfo(GHDownloadInfo info) {
        if (info == null) return null;
        GHGameInfo gameInfo = new GHGameInfo();
        gameInfo.setVersionCode(info.getVersionCode());// 版本号

        // 游戏的id=游戏id，这里需要取数据
        String[] ids = info.getGameId().split("=");
        // With no "=" in the id the split yields one element, and the game info's id is left
        // unset. Example: "id=42" splits into "id" and "42", so the id becomes "42".
        if (ids != null && ids.length > 1) {
            gameInfo.setId(ids[1]);// 游戏id
        }
        gameInfo.setPackageName(info.getPackageName());// 包名
        gameInfo.setAppUrl(info.getDownloadUrl()); // 下载地址
        gameInfo.setGameSize(Long.parseLong(String.valueOf(info.getGameSize()))); //游戏大小
        gameInfo.setIcon(info.getIconUrl());// icon
        gameInfo.setName(info.getGameName());// 游戏名
        return gameInfo;
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable leave without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
