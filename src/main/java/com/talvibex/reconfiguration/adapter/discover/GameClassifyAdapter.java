/*
 * Shows a vertical list of game categories, each row holding a category name and a nested
 * horizontal list of that category's games. setDatas stores the list and refreshes, after which
 * RecyclerView drives getItemCount, onCreateViewHolder and onBindViewHolder. onBindViewHolder does
 * not bind directly: it packs its arguments and a join point into a closure and hands it to
 * LibTryCatchRuntimeAspect, and the closure's run calls onBindViewHolder_aroundBody0, where the
 * row is actually filled. One divider instance is shared by every row's inner list.
 */
package com.talvibex.reconfiguration.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.details.Horizontal4DetailListAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;
import com.talvibex.reconfiguration.viewholder.discover.GameClassifyVH;
import com.talvibex.reconfiguration.widget.recyclerview.divider.HorizontalWithPaddingDivider;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>描述：游戏分类适配器</p>
 */
public class GameClassifyAdapter extends GHRfBaseAdapter<GameClassifyEntity.ListBean> {

    /**
     * Static description of the onBindViewHolder execution join point, filled once by the static
     * initialiser and reused for every bind.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private List<GameClassifyEntity.ListBean> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private HorizontalWithPaddingDivider mDivider;

    static {
        ajc$preClinit();
    }

    /**
     * Describes onBindViewHolder by name, declaring class, parameter types and names and void
     * return, so each join point made in onBindViewHolder can refer to it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameClassifyAdapter.java", GameClassifyAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.talvibex.reconfiguration.adapter.discover.GameClassifyAdapter",
                "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 63);
    }

    /**
     * The divider is created once here so that every bound row reuses the same instance, which the
     * remove-then-add in the binding body relies on.
     */
    public GameClassifyAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDivider = new HorizontalWithPaddingDivider(mContext, 15, 0);
    }


    /**
     * Stores the given list itself rather than a copy and triggers a full refresh; passing null
     * empties the view because getItemCount then returns 0.
     */
    public void setDatas(List<GameClassifyEntity.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected GameClassifyEntity.ListBean getItem(int position) {
        // Null only when no list was set; a position outside the list throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameClassifyVH(mLayoutInflater.inflate(R.layout.gh_rf_item_game_classify, parent, false));
    }

    /**
     * Static binding body reached only through the closure, so instance fields are read through
     * classifyAdapter. The cast to GameClassifyVH holds because onCreateViewHolder creates only
     * that type.
     */
    static final void onBindViewHolder_aroundBody0(GameClassifyAdapter classifyAdapter, RecyclerView.ViewHolder holder,
            int position, JoinPoint joinPoint) {
        GameClassifyVH viewHolder = (GameClassifyVH) holder;
        GameClassifyEntity.ListBean item = classifyAdapter.getItem(position);
        // With no item the row is left as it was, so a recycled row keeps its earlier content.
        if (item == null) return;
        viewHolder.mGameClassifyName.setText(item.getGameType());
        // Stops the inner horizontal list from joining the outer list's nested scrolling.
        viewHolder.mGameClassifyList.setNestedScrollingEnabled(false);
        viewHolder.mGameClassifyList.setLayoutManager(new LinearLayoutManager(classifyAdapter.mContext, LinearLayoutManager.HORIZONTAL, false));
        // Removing before adding means a recycled row ends each bind with exactly one copy of the
        // shared divider instead of gaining another on every rebind.
        viewHolder.mGameClassifyList.removeItemDecoration(classifyAdapter.mDivider);
        viewHolder.mGameClassifyList.addItemDecoration(classifyAdapter.mDivider);
        // A fresh inner adapter is made on every bind; it is attached first and then given this
        // category's games.
        Horizontal4DetailListAdapter adapter = new Horizontal4DetailListAdapter(classifyAdapter.mContext);
        viewHolder.mGameClassifyList.setAdapter(adapter);
        adapter.setDatas(item.getGames());
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 交给 LibTryCatchRuntimeAspect 包裹执行绑定逻辑
        try {
            // The join point records this adapter as both this and target plus the holder and
            // boxed position; args repeats them in the order the closure's run reads them.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, holder, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new GameClassifyAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The outer throw is never reached because sneakyThrow throws itself; it only lets the
            // catch block end without a return.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable, checked ones included, leave a
     * method that declares none, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
