/*
 * Shows at most 30 hot search keywords, each with a 1-based rank number whose badge color marks
 * the top three. The constructor and setData both cut longer lists to their first 30 entries.
 * setData passes a closure to LibTryCatchRuntimeAspect, and its guard path ends in applyData,
 * which stores the list and refreshes. Rows are built in getView, and onBindItem reaches only
 * bindHotkey, whose body is empty.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.BaseListFragment;
import com.cyvenor.widget.PictureShowPresenter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SearchHotkeyAdapter extends PictureShowPresenter<String> {
    private static JoinPoint.StaticPart setDataStaticPart = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SearchHotkeyAdapter.java", SearchHotkeyAdapter.class);
        setDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setData", "com.cyvenor.ui.search.adapter.SearchHotkeyAdapter", "java.util.List", "mDatas", "", "void"), 34);
    }

    static final void dispatchSetData(SearchHotkeyAdapter searchHotkeyAdapter, List list, JoinPoint joinPoint) {
        guardSetData(searchHotkeyAdapter, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onBindItem(@NonNull CommonViewHolder commonViewHolder, @Nullable String s) {
        bindHotkey(commonViewHolder, s);
    }

    @Override
    public int obtainLayoutId(String s) {
        return getItemLayoutId(s);
    }

    public SearchHotkeyAdapter(@NonNull Context context, @NonNull List<String> mDatas) {
        super(context, mDatas);
        // super receives the full list first, then a longer list is replaced by a subList view of
        // its first 30 entries, still backed by the caller's list. For example, 45 keywords show
        // 30 rows numbered 1 to 30.
        if (mDatas != null && mDatas.size() > 30) {
            this.mDatas = mDatas.subList(0, 30);
        }
    }

    private static final void applyData(SearchHotkeyAdapter searchHotkeyAdapter, List list, JoinPoint joinPoint) {
        // A null list is stored as given, and a list of exactly 30 is kept whole.
        if (list == null || list.size() <= 30) {
            searchHotkeyAdapter.mDatas = list;
        } else {
            searchHotkeyAdapter.mDatas = list.subList(0, 30);
        }
        // Refreshes on every call, even for the same list or null.
        searchHotkeyAdapter.notifyDataSetChanged();
    }

    @WithTryCatchRuntime
    public void setData(@NonNull List<String> mDatas) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SearchHotkeyAdapter$AjcClosure1(new Object[]{this, mDatas, Factory.makeJP(setDataStaticPart, this, this, mDatas)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns one layout whatever the keyword, so every row shares a single view type.
     */
    public int getItemLayoutId(String s) {
        return R.layout.item_search_hotkey;
    }

    /**
     * Always returns null. Outside overseas and debug builds, an error in applyData is printed,
     * reported with the activity stack and swallowed, so setData returns normally.
     */
    private static final Object guardSetData(SearchHotkeyAdapter target, List list, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else {
            try {
                applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    public void bindHotkey(@NonNull CommonViewHolder commonViewHolder, @Nullable String hotkey) {
    }

    @Override
    public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        // The holder comes from BaseListFragment.obtain with the keyword's layout id and position,
        // and the row view is returned through getItemView.
        BaseListFragment holder = BaseListFragment.obtain(this.mContext, convertView, parent, getItemLayoutId((String) getItem(position)), position);
        // The rank is position + 1, so the first row reads 1.
        holder.setText(R.id.tvNum, String.valueOf(position + 1));
        holder.setText(R.id.tvName, (String) getItem(position));
        // The tvNum background in the layout must be a GradientDrawable or this cast fails. Its
        // color is set on every bind, so a recycled row never keeps an old rank color.
        GradientDrawable drawable = (GradientDrawable) holder.getView(R.id.tvNum).getBackground();
        // Positions 0, 1 and 2 each get their own badge color, and any later position, such as 5,
        // gets color_999999.
        switch (position) {
            case 0:
                drawable.setColor(this.mContext.getResources().getColor(com.cyvenor.live.R.color.color_DE3700));
                break;
            case 1:
                drawable.setColor(this.mContext.getResources().getColor(com.cyvenor.live.R.color.color_148BFA));
                break;
            case 2:
                drawable.setColor(this.mContext.getResources().getColor(com.cyvenor.live.R.color.color_00C767));
                break;
            default:
                drawable.setColor(this.mContext.getResources().getColor(com.cyvenor.live.R.color.color_999999));
                break;
        }
        return holder.getItemView();
    }
}
