/*
 * Turns follow data for three sections (existing, recommended and related) into one flat row list
 * that a recycler adapter renders. The set methods add a section's title row the first time that
 * section gets data. They then add one row for each entry with a non-empty nickName, and keep the
 * accepted entries in per-section lists used for counts and the divider rule. Binding goes through
 * setUI, which hands a closure to a try/catch aspect. The closure reaches a body that picks header
 * or entry binding by row type and, outside overseas builds and the debug channel, reports any
 * throwable instead of letting it escape. Rows appear in the order the set and append methods are
 * called, so the caller decides the section order.
 */
package com.cyvenor.ui.fantuan.create;

import org.aspectj.runtime.internal.AroundClosure;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class FantuanSelectAdapter extends CommonRecyclerAdapter<FantuanSelectActivity.SelectItem>{
    private static final String TAG = "FantuanSelectAdapter";
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Entries accepted into each section, kept beside mDataList so the count getters and
     * bindHeader can ask how many a section holds.
     */
    private List<FantuanFollowEntity.DataBean.ListBean> mExistList;
    private List<FantuanFollowEntity.DataBean.ListBean> mRecommendList;
    private List<FantuanFollowEntity.DataBean.ListBean> mRelateList;
    /**
     * Every displayed row in order; getType and setUI index into it by adapter position, and
     * getDatas hands this same list to the base adapter.
     */
    private List<FantuanSelectActivity.SelectItem> mDataList;
    public static final int TYPE_EXIST = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_TITLE = 3;
    /**
     * Each header position stays -1 until that section's title row is added, which lets each set
     * method add its title only once.
     */
    private SectionHeader mExistSection;
    private SectionHeader mRecommendSection;
    private SectionHeader mRelateSection;

    public FantuanSelectAdapter(Context context) {
        super(null);
        mExistList = new ArrayList<>();
        mRecommendList = new ArrayList<>();
        mRelateList = new ArrayList<>();
        mDataList = new ArrayList<>();
        mContext = context;
        mExistSection = new SectionHeader();
        mRecommendSection = new SectionHeader();
        mRelateSection = new SectionHeader();
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        // Entry rows of types 1, 2 and 5 share one layout, and type 6 is the row added by
        // showBottomView; any other type falls through to 0.
        switch (type) {
            case TYPE_EXIST:
            case 5:
            case TYPE_RECOMMEND:
                return R.layout.item_fantuan_select;
            case TYPE_TITLE:
                return R.layout.item_fantuan_header;
            case 4:
                return R.layout.item_fantuan_empty;

            case 6:
                return R.layout.item_fantuan_bottom_text;
        }
        return 0;
    }

    @Override
    public int getType(int position) {
        return mDataList.get(position).mType;
    }

    @Override
    public List<FantuanSelectActivity.SelectItem> getDatas() {
        return mDataList;
    }

    /**
     * Static description of the setUI execution join point, filled in by ajc$preClinit from the
     * static initializer before any setUI call uses it.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;


    /**
     * AOP 拦截 setUI 方法处理异常安全问题
     */
    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, int itemPosition, FantuanSelectActivity.SelectItem data,@NonNull List<Object> payLoads) {
        // Packs the receiver, arguments and join point into SetUIClosure and lets
        // LibTryCatchRuntimeAspect decide how to run it; any throwable reaching here, checked or
        // not, is rethrown unchanged through rethrow$.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{holder, Conversions.intObject(itemPosition), data, payLoads});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, holder, Conversions.intObject(itemPosition), data, payLoads, joinPoint};
            aspect.excuteWithTryCatch(new SetUIClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final /* synthetic */ void setUI_aroundBody1(FantuanSelectAdapter fantuanSelectAdapter, CommonViewHolder holder, int itemPosition, FantuanSelectActivity.SelectItem data, List list, JoinPoint joinPoint) {
        // Supplies the MainAppAspect instance and the join point, cast to ProceedingJoinPoint, to
        // the body that does the binding.
        setUI_aroundBody0(fantuanSelectAdapter, holder, itemPosition, data, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final /* synthetic */ Object setUI_aroundBody0(FantuanSelectAdapter fantuanSelectAdapter, CommonViewHolder holder, int itemPosition, FantuanSelectActivity.SelectItem data, List list, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the debug channel bind without a guard, so a binding error
        // propagates; every other build catches it below.
        if (AppBaseInfoUtil.isOverSea()) {
            bindByType(fantuanSelectAdapter, holder, itemPosition, data, list, proceedingJoinPoint);
            return null;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindByType(fantuanSelectAdapter, holder, itemPosition, data, list, proceedingJoinPoint);
            return null;
        }
        try {
            bindByType(fantuanSelectAdapter, holder, itemPosition, data, list, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            // The throwable is printed and passed to CrashReporter with the application's activity
            // stack, and the row stays as far as it got bound.
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            /** 这里开始上报异常堆栈 **/
        }
        return null;
    }

    private static final /* synthetic */ void bindByType(FantuanSelectAdapter fantuanSelectAdapter, CommonViewHolder holder, int itemPosition, FantuanSelectActivity.SelectItem data, List list, JoinPoint joinPoint) {
        // Row type is read again from mDataList rather than from data; types 4 and 6 and any
        // unknown type bind nothing, so those layouts show as inflated. Entry rows cast mObj to
        // ListBean, and title rows cast it to String.
        switch (fantuanSelectAdapter.getType(itemPosition)) {
            case TYPE_EXIST:
            case 5:
            case TYPE_RECOMMEND:
                fantuanSelectAdapter.bindFantuan(holder, (FantuanFollowEntity.DataBean.ListBean) data.mObj);
                break;
            case TYPE_TITLE:
                fantuanSelectAdapter.bindHeader(holder, (String) data.mObj, itemPosition);
                break;
        }
    }

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("FantuanSelectAdapter.java", FantuanSelectAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.fantuan.create.FantuanSelectAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.fantuan.create.FantuanSelectActivity$SelectItem:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 87);
    }

    public void setRelateList(List<FantuanFollowEntity.DataBean.ListBean> relateList) {

        // Related entries get type 5, and rows are added here without a notifyDataSetChanged call,
        // unlike setExistList and setRecommendList.
        if (!mRelateSection.hasHeaderPosition() && relateList != null && relateList.size() > 0) {
            mRelateSection.headerPosition = mDataList.size();
            mDataList.add(FantuanSelectActivity.SelectItem.ofTopic(mContext.getResources().getString(R.string.fantuan_topicdetail_relate_fantuan)));
        }

        if (relateList != null && relateList.size() > 0) {
            appendItems(mRelateList, relateList, 5);
        }
    }

    public void setExistList(List<FantuanFollowEntity.DataBean.ListBean> existList) {
        // The existing-section title is added on the first call even when existList is empty; for
        // example, a first call with null on an empty adapter yields a title at position 0 and an
        // empty row at position 1.
        if (!mExistSection.hasHeaderPosition()) {
            mExistSection.headerPosition = mDataList.size();
            mDataList.add(FantuanSelectActivity.SelectItem.ofTopic(mContext.getString(R.string.fantuan_exist_fantuan)));
        }
        if (existList == null || existList.isEmpty()) {
            mDataList.add(FantuanSelectActivity.SelectItem.ofEmpty("empty"));
        } else {

            appendItems(mExistList, existList, TYPE_EXIST);
        }
        notifyDataSetChanged(mDataList);
    }

    public void setRecommendList(List<FantuanFollowEntity.DataBean.ListBean> recommendList) {
        // Only the first non-empty list is used: once the header position is set, later calls
        // change nothing, and further pages must go through appendRecommendList.
        if (!mRecommendSection.hasHeaderPosition() && recommendList != null && recommendList.size() > 0) {
            mRecommendSection.headerPosition = mDataList.size();
            mDataList.add(FantuanSelectActivity.SelectItem.ofTopic(mContext.getString(R.string.fantuan_recommend_fantuan)));
            appendItems(mRecommendList, recommendList, TYPE_RECOMMEND);
            notifyDataSetChanged(mDataList);
        }
    }

    public void appendRecommendList(List<FantuanFollowEntity.DataBean.ListBean> recommendList) {
        // mRecommendList is assigned only in the constructor, so this check passes; appending
        // before setRecommendList adds entry rows with no title above them.
        if (mRecommendList != null) {
            appendItems(mRecommendList, recommendList, TYPE_RECOMMEND);
            notifyDataSetChanged(mDataList);
        }
    }

    /**
     * Adds a row of the given type for each entry with a nickName, then strips the rejected
     * entries from the caller's appendList before copying it into listBeans. For example, three
     * entries where the second has an empty nickName give two rows, and appendList and listBeans
     * each end up with those two entries. A null or empty appendList changes nothing.
     */
    private void appendItems(List<FantuanFollowEntity.DataBean.ListBean> listBeans, List<FantuanFollowEntity.DataBean.ListBean> appendList, int type) {
        if (appendList != null && appendList.size() > 0) {
            List<FantuanFollowEntity.DataBean.ListBean> deleteItems = new ArrayList<>();
            for (int i = 0; i < appendList.size(); i++) {
                if (!hasNickName(appendList.get(i))) {
                    deleteItems.add(appendList.get(i));
                    continue;
                }
                mDataList.add(FantuanSelectActivity.SelectItem.ofFollow(appendList.get(i), type));
            }
            appendList.removeAll(deleteItems);
            listBeans.addAll(appendList);
        }
    }

    public void showBottomView() {
        // The bottom row carries no entry, which is why bindFantuan checks for null; bindByType
        // ignores type 6 in any case.
        mDataList.add(FantuanSelectActivity.SelectItem.ofFollow(null, 6));
        notifyDataSetChanged(mDataList);
    }

    public void clear() {
        // Only the displayed rows are removed: the section lists and header positions remain, so a
        // later set call will not add its title again.
        mDataList.clear();
        notifyDataSetChanged(mDataList);
    }

    public int getExistCount() {
        // Counts entries accepted by appendItems, so entries dropped for a missing nickName are
        // not included.
        return mExistList.size();
    }

    public int getRecommendCount() {
        return mRecommendList.size();
    }

    public int getRelateCount() {
        return mRelateList.size();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FantuanFollowEntity.DataBean.ListBean listBean, int type);
    }

    private boolean hasNickName(FantuanFollowEntity.DataBean.ListBean listBean) {

        // Null entries count as having no nickName and are dropped by appendItems.
        return listBean != null && !TextUtils.isEmpty(listBean.nickName);
    }

    public void bindHeader(CommonViewHolder holder, String title, int pos) {
        if (!TextUtils.isEmpty(title)) {
            holder.setText(com.cyvenor.live.R.id.tvTitle, title);
            holder.setTextColor(com.cyvenor.live.R.id.tvTitle, mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        }

        // The divider shows above every title except one at position 0, and only once at least one
        // existing entry was accepted; for example, with two existing entries, the recommended
        // title at position 3 gets a divider.
        if (pos != 0 && mExistList.size()>0) {
            holder.setVisibility(com.cyvenor.live.R.id.divider, View.VISIBLE);
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.divider, View.GONE);
        }


    }

    public void bindFantuan(CommonViewHolder holder, final FantuanFollowEntity.DataBean.ListBean item) {
        if (item == null) return;
        ImageRequest2 request = ImageRequest2.builder(ImageLoader.DEFAULT_CONFIG)
                .setCircle(true)
                .setPlaceholder(com.rallerel.player.R.drawable.icon_default_avatar_90)
                .build();
        // The photo string is parsed without a check, and a failed load only reports that string
        // through UEECReportEvent.
        ImageLoader.load((ImageView) holder.getView(R.id.ivAvatar), Uri.parse(item.photo), request, new ImageLoadListener2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                UEECReportEvent.createEvent().reportLoadImageError("load avatar   ",item.photo);
            }
        });

        holder.setText(R.id.tvName, item.nickName);

        holder.setOnClickListener(R.id.fantuan_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Click type comes from isFollowed, not from the row type: 1 maps to
                    // TYPE_EXIST, and anything else, including a related row, maps to
                    // TYPE_RECOMMEND.
                    int type = item.isFollowed == 1 ? TYPE_EXIST : TYPE_RECOMMEND;
                    mListener.onItemClick(item, type);
                }
            }
        });
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casts to the inferred unchecked type so a checked throwable can be thrown without
        // declaring it; the method never returns normally.
        throw (T) thrown;
    }

    private class SectionHeader {
        /**
         * -1 marks a section whose title row is not yet in mDataList.
         */
        int headerPosition = -1;

        boolean hasHeaderPosition() {
            return headerPosition >= 0;
        }
    }

    /**
     * Runs setUI_aroundBody1 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class SetUIClosure extends AroundClosure {
        SetUIClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // State order must match closureArgs in setUI: receiver, holder, boxed position, item,
            // payloads, then join point; the args passed to run are ignored.
            setUI_aroundBody1((FantuanSelectAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanSelectActivity.SelectItem) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }
}
