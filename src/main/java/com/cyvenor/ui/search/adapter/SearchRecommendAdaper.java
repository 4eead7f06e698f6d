/*
 * Feeds a list view with search recommendations through BaseAdapter: each RecommendItem is a text
 * row (rank, title, trend marker, colored label) or an image row (up to three picture tiles with
 * rank badges). getItemViewType returns the item's type, and getView dispatches to bindTextItem or
 * bindImageItem. Both reuse recycled views through holders kept in the view tag. Each bind
 * attaches new click listeners (SearchRecommendAdaper$1 to $4) that read the shared listener and
 * jumpType at tap time. The list comes from the constructor and is replaced by setRecommendData,
 * which runs through LibTryCatchRuntimeAspect; on the guarded path it ends in
 * notifyDataSetChanged.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.SearchHotkeyEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchJumpParams;
import com.cyvenor.ui.search.bean.SearchReportInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendAdaper extends BaseAdapter {
    /**
     * Set once by the static initializer; setRecommendData builds each call's join point from it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart recommendDataPoint = null;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_TEXT = 1;

    /**
     * Used to inflate the row layouts and to resolve the rank text colors.
     */
    private Context context;

    /**
     * Holds the caller's list object itself; getCount and getItemViewType tolerate null, but
     * getView calls get on it directly, so it must be non-null when rows are drawn.
     */
    private ArrayList<RecommendItem> recommendList;

    /**
     * The row is chosen by list position 0 to 2 and the column by tile 0 to 2; for example the
     * third tile at position 1 gets icon_rank_img_6. bindImageItem returns before indexing for
     * positions above 2, which keeps the row index in range.
     */
    private int[][] rankIconIds = {
            {R.drawable.icon_rank_img_1, R.drawable.icon_rank_img_2, R.drawable.icon_rank_img_3},
            {R.drawable.icon_rank_img_4, R.drawable.icon_rank_img_5, R.drawable.icon_rank_img_6},
            {R.drawable.icon_rank_img_7, R.drawable.icon_rank_img_8, R.drawable.icon_rank_img_9}};

    static {
        initStaticJoinPoints();
    }

    private static void initStaticJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SearchRecommendAdaper.java", SearchRecommendAdaper.class);
        recommendDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setRecommendData", "com.cyvenor.ui.search.adapter.SearchRecommendAdaper", "java.util.ArrayList",
                        "datalist", "", "void"), 74);
    }

    /**
     * Called from the tap handlers with KIND_C_VIDEO when jumpType is 0 and KIND_SEARCH_RESULT
     * otherwise; the params and report info are always newly built objects.
     */
    public interface OnItemClickListener {
        void onClick(@NonNull SearchJumpKind type, @NonNull SearchJumpParams params, @NonNull SearchReportInfo reportInfo);
    }

    /**
     * May be null; each tap handler checks it before calling.
     */
    protected OnItemClickListener listener;

    public SearchRecommendAdaper(@NonNull Context context, @NonNull ArrayList<RecommendItem> recommendList, OnItemClickListener listener) {
        this.context = context;
        this.recommendList = recommendList;
        this.listener = listener;
    }

    /**
     * Defaults to 0, so taps go to KIND_C_VIDEO until setJumpType sets another value; the handlers
     * read it on each tap.
     */
    int jumpType;

    /**
     * 0=c_video，其他为搜索综合页
     */
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    static final void invokeRecommendDataAdvice(SearchRecommendAdaper adaper, ArrayList<RecommendItem> datalist, org.aspectj.lang.JoinPoint joinPoint) {
        guardRecommendData(adaper, datalist, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let exceptions through; other builds report them and go on.
    private static final Object guardRecommendData(SearchRecommendAdaper adaper, ArrayList<RecommendItem> datalist, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyRecommendData(adaper, datalist, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyRecommendData(adaper, datalist, proceedingJoinPoint);
        } else {
            try {
                applyRecommendData(adaper, datalist, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // After reporting, the exception is not rethrown, so the caller of
                // setRecommendData sees no failure from this path.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyRecommendData(SearchRecommendAdaper adaper, ArrayList<RecommendItem> datalist, org.aspectj.lang.JoinPoint joinPoint) {
        // The reference is stored without copying, so later edits to datalist by the caller change
        // what the adapter shows on its next refresh.
        adaper.recommendList = datalist;
        // Without this call the adapter's observers, such as the list view, are not told of the
        // change and keep showing the old rows.
        adaper.notifyDataSetChanged();
    }

    /**
     * Builds a join point with this as object and target and datalist as its argument, then runs
     * SetRecommendDataClosure through LibTryCatchRuntimeAspect; the method declares Throwable, so
     * callers must catch or declare it.
     */
    @WithTryCatchRuntime
    public void setRecommendData(@NonNull ArrayList<RecommendItem> datalist) throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(recommendDataPoint, this, this, datalist);
        LibTryCatchRuntimeAspect tryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, datalist, joinPoint};
        tryCatchRuntimeAspect.excuteWithTryCatch(new SetRecommendDataClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows at all.
        return recommendList == null ? 0 : recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any type other than TYPE_IMAGE, not only TYPE_TEXT, takes the text path; position is
        // trusted to be below getCount.
        RecommendItem item = recommendList.get(position);
        if (getItemViewType(position) == TYPE_IMAGE)
            return bindImageItem(position, convertView, parent, item);
        else
            return bindTextItem(position, convertView, parent, item);
    }

    /**
     * When the item or its text bean is null, the recycled view is returned untouched, with no
     * binding or listener.
     */
    private View bindTextItem(int position, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull RecommendItem item) {
        if (item == null || item.listOnlyText == null) return convertView;
        final SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListOnlyTextBean listOnlyText = item.listOnlyText;
        TextItemHolder holder;
        // Views are looked up once per inflated row and kept in the tag; a recycled view must come
        // from this same layout, which holds because getItemViewType keeps text and image rows
        // apart.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_search_recommend_text, parent, false);
            holder = new TextItemHolder();
            holder.rankText = convertView.findViewById(R.id.rankText);
            holder.title = convertView.findViewById(R.id.titleText);
            holder.icon = convertView.findViewById(R.id.upRightImg);
            holder.upRightText = convertView.findViewById(R.id.upRightText);
            // findViewById yields null if the layout lacks this id, and bindLabel then returns
            // without change.
            holder.cornerTitle = convertView.findViewById(com.cyvenor.live.R.id.connerTitle);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }
        // The rank shown is the bean's index field, not the list position.
        holder.rankText.setText(String.valueOf(item.listOnlyText.index));
        holder.title.setText(item.listOnlyText.clipName);
        // An empty or null icon hides both markers; "up", "down" and "stable" show a drawable; any
        // other string, such as "hot", is shown as text in upRightText. Each branch sets both
        // views, so a recycled row keeps nothing from its previous item.
        if (TextUtils.isEmpty(item.listOnlyText.icon)) {
            holder.icon.setVisibility(View.GONE);
            holder.upRightText.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.listOnlyText.icon, "up")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.upRightText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.search_dategoup_icon);
        } else if (TextUtils.equals(item.listOnlyText.icon, "down")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.upRightText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.search_dategodown_icon);
        } else if (TextUtils.equals(item.listOnlyText.icon, "stable")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.upRightText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.search_date_keep_icon);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.upRightText.setVisibility(View.VISIBLE);
            holder.upRightText.setText(item.listOnlyText.icon);
        }

        // A fresh listener per bind ties a recycled row to its current bean rather than the one it
        // showed before.
        convertView.setOnClickListener(new SearchRecommendAdaper$1(this, listOnlyText));

        // Positions 0 to 2 get the highlight color, and position 3 onward gets color_888888.
        holder.rankText.setTextColor(context.getResources().getColor(position > 2 ? com.cyvenor.live.R.color.color_888888 : com.cyvenor.live.R.color.color_v60_mgtv));

        bindLabel(listOnlyText.label, holder.cornerTitle);
        return convertView;
    }

    /**
     * Shows the label only when it has non-empty text and a color that MgtvColor.isColor accepts,
     * drawn as a rectangle with 3 dp corners. Otherwise it hides the view, which also clears a
     * label left on a recycled row.
     */
    private void bindLabel(@Nullable SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.Label label, @Nullable TextView cornerTitle) {
        if (cornerTitle == null) return;
        if (label != null && !TextUtils.isEmpty(label.color) && !TextUtils.isEmpty(label.text) && MgtvColor.isColor(label.color)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(ScreenUtil.dip2px(cornerTitle.getContext(), 3f));
            gradientDrawable.setColor(MgtvColor.parseColor(label.color, 0));
            cornerTitle.setBackgroundDrawable(gradientDrawable);
            cornerTitle.setText(label.text);
            cornerTitle.setVisibility(View.VISIBLE);
        } else {
            cornerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an image row with up to three tiles from listWithPic. sort is the list position and
     * picks the rank badge set. Items past position 2, or with no pictures, get the row with all
     * tiles hidden.
     */
    private View bindImageItem(int sort, @Nullable View convertView, @Nullable ViewGroup parent, @NonNull RecommendItem item) {
        if (item == null) return convertView;
        ImageItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_search_recommend_img, parent, false);
            holder = new ImageItemHolder();
            holder.title1 = convertView.findViewById(R.id.tvBottomTitle1);
            holder.title2 = convertView.findViewById(R.id.tvBottomTitle2);
            holder.title3 = convertView.findViewById(R.id.tvBottomTitle3);
            holder.image1 = convertView.findViewById(R.id.ivImage1);
            holder.image2 = convertView.findViewById(R.id.ivImage2);
            holder.image3 = convertView.findViewById(R.id.ivImage3);
            holder.rank1 = convertView.findViewById(R.id.topRank1);
            holder.rank2 = convertView.findViewById(R.id.topRank2);
            holder.rank3 = convertView.findViewById(R.id.topRank3);
            holder.frame1 = convertView.findViewById(R.id.frame1);
            holder.frame2 = convertView.findViewById(R.id.frame2);
            holder.frame3 = convertView.findViewById(R.id.frame3);
            holder.corner1 = convertView.findViewById(R.id.right_bottom_corner1);
            holder.corner2 = convertView.findViewById(R.id.right_bottom_corner2);
            holder.corner3 = convertView.findViewById(R.id.right_bottom_corner3);
            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }

        // All tiles are hidden first so a recycled row shows none from its previous item;
        // INVISIBLE keeps their space, so a row with one picture keeps the three-tile layout.
        holder.frame1.setVisibility(View.INVISIBLE);
        holder.frame2.setVisibility(View.INVISIBLE);
        holder.frame3.setVisibility(View.INVISIBLE);

        if (item.listWithPic == null || item.listWithPic.size() == 0 || sort > 2) return convertView;
        // Example: sort 0 gives icon_rank_img_1, 2 and 3 for the three tiles.
        int[] ranks = rankIconIds[sort];
        final SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean bean = item.listWithPic.get(0);
        holder.frame1.setVisibility(View.VISIBLE);
        holder.title1.setText(bean.clipName);
        ImageLoader.loadImage(holder.image1, bean.image, com.cyvenor.live.R.drawable.shape_placeholder);
        holder.rank1.setBackgroundResource(ranks[0]);
        setTextContent(holder.corner1, bean.updateDesc);
        holder.frame1.setOnClickListener(new SearchRecommendAdaper$2(this, bean));
        // Each size check stops binding once the pictures run out; entries past the third are
        // never shown, e.g. a list of five fills three tiles.
        if (item.listWithPic.size() == 1) return convertView;
        final SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean bean2 = item.listWithPic.get(1);
        holder.frame2.setVisibility(View.VISIBLE);
        holder.title2.setText(bean2.clipName);
        ImageLoader.loadImage(holder.image2, bean2.image, com.cyvenor.live.R.drawable.shape_placeholder);
        holder.rank2.setBackgroundResource(ranks[1]);
        setTextContent(holder.corner2, bean2.updateDesc);
        holder.frame2.setOnClickListener(new SearchRecommendAdaper$3(this, bean2));
        holder.title2.setText(bean2.clipName);
        ImageLoader.loadImage(holder.image2, bean2.image, com.cyvenor.live.R.drawable.shape_placeholder);

        if (item.listWithPic.size() == 2) return convertView;
        final SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean bean3 = item.listWithPic.get(2);
        holder.frame3.setVisibility(View.VISIBLE);
        holder.title3.setText(bean3.clipName);
        ImageLoader.loadImage(holder.image3, bean3.image, com.cyvenor.live.R.drawable.shape_placeholder);
        holder.rank3.setBackgroundResource(ranks[2]);
        setTextContent(holder.corner3, bean3.updateDesc);
        holder.frame3.setOnClickListener(new SearchRecommendAdaper$4(this, bean3));
        holder.title3.setText(bean3.clipName);
        ImageLoader.loadImage(holder.image3, bean3.image, com.cyvenor.live.R.drawable.shape_placeholder);
        return convertView;
    }

    protected void setTextContent(@NonNull TextView view, @Nullable String text) {

        // TextUtils.isEmpty is true for both null and "", so either one hides the view.
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null list falls back to TYPE_IMAGE. The value must be
        // 0 or 1, because getViewTypeCount reports 2.
        return recommendList != null && recommendList.size() > position ? recommendList.get(position).type : TYPE_IMAGE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * type decides which field getView reads: TYPE_IMAGE uses listWithPic and anything else uses
     * listOnlyText, so the other field may stay null.
     */
    public static class RecommendItem {
        public int type;
        public SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListOnlyTextBean listOnlyText;
        public List<SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean> listWithPic;

        public RecommendItem(int type, @Nullable SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListOnlyTextBean listOnlyText, @Nullable List<SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean> listWithPic) {
            this.type = type;
            this.listOnlyText = listOnlyText;
            this.listWithPic = listWithPic;
        }
    }

    /**
     * Cached in each text row's tag by bindTextItem and read back when the row is recycled.
     */
    static class TextItemHolder {
        TextView rankText;
        TextView upRightText;
        TextView title;
        TextView cornerTitle;
        ImageView icon;
    }


    /**
     * The fields ending in 1, 2 and 3 belong to the tiles for listWithPic entries 0, 1 and 2.
     */
    static class ImageItemHolder {
        ImageView rank1;
        ImageView rank2;
        ImageView rank3;

        View frame1;
        View frame2;
        View frame3;

        TextView corner1;
        TextView corner2;
        TextView corner3;

        TextView title1;
        TextView title2;
        TextView title3;

        ImageView image1;
        ImageView image2;
        ImageView image3;
    }

}
