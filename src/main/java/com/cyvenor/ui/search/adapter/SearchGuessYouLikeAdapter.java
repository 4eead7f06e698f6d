/*
 * Feeds the guess-you-like list: each row shows an item's image and name, and a tap runs a
 * SearchGuessYouLikeAdapter$1 listener that reads this adapter's package-private fields.
 * setGuessYouLike only swaps the entity, so rows change on screen only after notifyDataSetChanged.
 * That method passes a closure to LibTryCatchRuntimeAspect, whose guard path ends in BaseAdapter's
 * own method through super$notifyDataSetChanged. Errors propagate on overseas and debug builds and
 * are reported and swallowed elsewhere.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.SearchGuessYouLikeEntity;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 猜你喜欢adapter
 */
public class SearchGuessYouLikeAdapter extends BaseAdapter {
    private static JoinPoint.StaticPart notifyDataSetChangedStaticPart = null;

    /**
     * The row listener reads this directly, so replacing it changes what later taps report even
     * before the list redraws.
     */
    SearchGuessYouLikeEntity guessYouLike;
    Context context;
    RecommendEvent recommendEvent;
    SearchReportEvent searchReportEvent;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SearchGuessYouLikeAdapter.java", SearchGuessYouLikeAdapter.class);
        notifyDataSetChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyDataSetChanged", "com.cyvenor.ui.search.adapter.SearchGuessYouLikeAdapter", "", "", "", "void"), 63);
    }

    static final void dispatchNotifyDataSetChanged(SearchGuessYouLikeAdapter adapter, JoinPoint joinPoint) {
        guardNotifyDataSetChanged(adapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public void setGuessYouLike(@NonNull SearchGuessYouLikeEntity dataBean) {
        guessYouLike = dataBean;
    }

    public SearchGuessYouLikeAdapter(@NonNull Context context, @NonNull SearchGuessYouLikeEntity guessYouLikeEntity) {
        this.context = context;
        this.guessYouLike = guessYouLikeEntity;
        // Both report events are built from the application context, not from the context passed
        // in.
        recommendEvent = RecommendEvent.createEvent(ImgoApplication.getContext());
        searchReportEvent = SearchReportEvent.createEvent(ImgoApplication.getContext());
    }

    /**
     * Always returns null. Outside overseas and debug builds, a failed refresh is printed and sent
     * to CrashReporter, and the refresh is dropped.
     */
    private static final Object guardNotifyDataSetChanged(SearchGuessYouLikeAdapter target, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyNotifyDataSetChanged(target, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            //debug,用于debug包能提前发现错误
            applyNotifyDataSetChanged(target, proceedingJoinPoint);
        } else {
            try {
                applyNotifyDataSetChanged(target, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable,
                        ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyNotifyDataSetChanged(SearchGuessYouLikeAdapter adapter, JoinPoint joinPoint) {
        adapter.super$notifyDataSetChanged();
    }

    @WithTryCatchRuntime
    @Override
    public void notifyDataSetChanged() {
        try {
            // A new join point is made per call from the shared static part, with this adapter as
            // both this and target.
            JoinPoint joinPoint = Factory.makeJP(notifyDataSetChangedStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new SearchGuessYouLikeAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public int getCount() {
        // Zero when the entity or its list is null, so an unset entity shows no rows.
        return guessYouLike != null && guessYouLike.data != null ? guessYouLike.data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, such as position 5 in a 5-item list. A
        // negative position passes this test and reaches get.
        if (guessYouLike != null && guessYouLike.data != null && guessYouLike.data.size() > position) {
            return guessYouLike.data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final int index = position;
        // Inflates only when no recycled view is given. The holder stored as the tag saves
        // findViewById on later binds, and the pressed-state background set here stays with the
        // recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_guess_you_like, parent, false);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.ivImage = convertView.findViewById(com.cyvenor.live.R.id.ivImage);
            convertView.setTag(holder);
            CompatAPI.setBackgroundDrawable(convertView, BackgroundCreator.newStateColorDrawable4Press(com.cyvenor.live.R.color.color_000000_0, com.cyvenor.live.R.color.color_DFE1E5));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchGuessYouLikeEntity.DataBean bean;

        if (guessYouLike != null && guessYouLike.data != null) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.VISIBLE);
            // No bounds check here; this relies on the list asking only for positions below
            // getCount.
            bean = guessYouLike.data.get(position);
            ImageLoader.loadImage(holder.ivImage, bean.image, com.cyvenor.live.R.drawable.shape_placeholder);
            holder.tvName.setText(bean.name);
            // A fresh listener per bind replaces the one left by the row's previous item, so a
            // recycled view opens its current item.
            convertView.setOnClickListener(new SearchGuessYouLikeAdapter$1(this, bean, position, index));
        } else {
            // Visibility is set in both branches because a recycled view may carry the opposite
            // state. Clearing the listener stops taps on an empty row.
            holder.tvName.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class ViewHolder {
        public TextView tvName;
        public ImageView ivImage;
    }

    /**
     * Lets the static helpers reach BaseAdapter's notifyDataSetChanged. Calling the overridden
     * method instead would enter the aspect path again.
     */
    private void super$notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
