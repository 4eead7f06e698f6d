/*
 * Lists games that can be updated, each row showing icon, name, size and an update button.
 * setDatas stores the list and refreshes; binding runs through LibTryCatchRuntimeAspect, with
 * onBindViewHolder wrapping its arguments in a closure whose run calls
 * onBindViewHolder_aroundBody0. That body tags the button with the game info, attaches an
 * UpdateClickListener and then sets the button's label and enabled state from whether a matching
 * download already exists. The update helper is package-visible so UpdateClickListener can use it.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.download.DownloadUtils;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.GHLiteUpdateHelper;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>描述：更新界面adapter</p>
 */
public class GHUpdateAdapter extends GHRfBaseAdapter<GHGameInfo> {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private List<GHGameInfo> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Created in the constructor and read by UpdateClickListener, which does nothing when it is
     * null.
     */
    GHLiteUpdateHelper mDownloadHelper;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHUpdateAdapter.java", GHUpdateAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.download.GHUpdateAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 67);
    }

    public GHUpdateAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDownloadHelper = new GHLiteUpdateHelper(context);
    }

    /**
     * Stores the given list itself rather than a copy and refreshes everything; null makes the
     * list empty.
     */
    public void setDatas(List<GHGameInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected GHGameInfo getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the nested UpdateItemViewHolder, which the binding body casts back to.
        return new UpdateItemViewHolder(mLayoutInflater.inflate(R.layout.gh_rf_item_update, parent, false));
    }

    /**
     * Static binding body reached only through the closure; instance state is read through
     * adapter.
     */
    static final void onBindViewHolder_aroundBody0(GHUpdateAdapter adapter, RecyclerView.ViewHolder holder,
            int position, JoinPoint joinPoint) {
        UpdateItemViewHolder viewHolder = (UpdateItemViewHolder) holder;
        GHGameInfo gameInfo = adapter.getItem(position);
        if (gameInfo == null) return;
        // The tag must be set before setBtnStates runs, because that method reads the game info
        // from the tag and leaves the button untouched without it.
        viewHolder.downloadBtn.setTag(gameInfo);
        viewHolder.name.setText(gameInfo.getName());
        viewHolder.size.setText(String.format("游戏大小：%s", GHFileUtils.getFileSize(gameInfo.getGameSize())));
        GHImageLoader.getInstance().loadImageWithMangoWithoutPrefix(viewHolder.icon,
                gameInfo.getIcon(), R.drawable.gh_rf_placeholder_small_game_icon);
        // State is set after the listener is attached, so a row whose update is already running
        // shows as disabled even though it has a handler.
        viewHolder.downloadBtn.setOnClickListener(new UpdateClickListener(adapter, viewHolder, gameInfo));
        // 初始化状态处理
        setBtnStates(viewHolder.downloadBtn);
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
            aspect.excuteWithTryCatch(new GHUpdateAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
     * Reads the button's tag and does nothing for a null button or a tag that is not a GHGameInfo.
     */
    private static void setBtnStates(Button btn) {
        if (btn != null) {
            Object tag = btn.getTag();
            if (tag != null && tag instanceof GHGameInfo) {
                // Only whether the lookup returns null matters here; the returned object itself is
                // not used.
                Object info = DownloadUtils.getDownLoadInfoIfUrlEquals((GHGameInfo) tag);
                if (info == null) {
                    // 返回空表示, 这个按钮应该显示成可点击状态: 更新
                    btn.setText("更  新");
                    btn.setEnabled(true);
                } else {
                    // 返回非空表示, 这个任务已在更新中, 按钮的状态应表现成: 更新中
                    btn.setText("更新中");
                    btn.setEnabled(false);
                }
            }
        }
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable leave without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Caches the row's views once at creation so binding does not look them up again.
     */
    static class UpdateItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        Button downloadBtn;

        public UpdateItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.id_iv_item_update_icon);
            name = itemView.findViewById(R.id.id_tv_item_update_name);
            size = itemView.findViewById(R.id.id_tv_item_update_size);
            downloadBtn = itemView.findViewById(R.id.id_btn_item_update_download);
        }
    }
}
