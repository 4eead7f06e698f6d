/*
 * Drives a vertical list of member sections, each described by a MemberCommonItem whose item type
 * picks both its layout and its binder. Types 1 and 2 each host a horizontal nested list of
 * ItemBean entries, type 7 is a contribution-list header, type 6 a contribution row and type 100 a
 * footer. Section binds record their adapter positions in managerPosition and creativePosition.
 * Later public calls (appendManagerList, updateCreativeList, clear and no-data calls,
 * setApplyRowVisible) use those positions to find the on-screen holder and edit its nested
 * adapter's list directly, so they only reach live views after a section has been bound. String
 * payloads ("manager_nodata", "creative_nodata", "time_line") trigger partial rebinds that touch
 * only the no-member views or the time line.
 */
package com.cyvenor.ui.fantuan.grade;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FansContributionEntity;
import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 粉团会员adapter
 */
public class MembersAdapter extends CommonRecyclerAdapter<MemberCommonItem> {

    /**
     * Used to build nested layout managers and to resolve colors and strings; destroy sets it to
     * null.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Same list object given to the constructor and the superclass; showFootView appends to it and
     * the fallback paths edit the member lists of its items in place.
     */
    private List<MemberCommonItem> mDataList;
    private FantuanMembersFragment.MembersListener listener;

    /**
     * Outer list, used to look up a section's holder by adapter position; when it is null, every
     * holder-based method returns early.
     */
    private MGRecyclerView mRecyclerView;

    /**
     * Payload tag sent by notifyManagerNoData and matched by containsPayload during
     * bindManagerSection.
     */
    private static final String managerNoDataTag = "manager_nodata";
    private static final String creativeNoDataTag = "creative_nodata";
    /**
     * Adapter positions recorded on each bind of the matching section, including payload binds; -1
     * means that section has not been bound yet.
     */
    private int creativePosition;
    private int managerPosition;
    private int lastPosition;


    /**
     * Both section positions start at -1, so any holder lookup made before the first bind finds
     * nothing and takes a fallback or no-op path.
     */
    public MembersAdapter(Context context, MGRecyclerView recyclerView, List<MemberCommonItem> mDatas) {
        super(mDatas);
        mContext = context;
        mDataList = mDatas;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        creativePosition = -1;
        managerPosition = -1;
        lastPosition = -1;
    }

    /**
     * mDataList is the caller's own list, so clear() also empties the caller's copy. Afterwards
     * mRecyclerView is null, so every holder-based method returns at its first check.
     */
    public void destroy() {
        mContext = null;
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = null;
        mRecyclerView = null;

        mLayoutInflater = null;
        listener = null;
    }

    /**
     * 设置监听
     * FansContributionEntity
     * ManagerOrCreativeEntity
     *
     * @param listener
     */
    public void setListener(FantuanMembersFragment.MembersListener listener) {
        this.listener = listener;
    }

    /**
     * Returns its argument unchanged, because getItemViewType already returns a layout resource
     * ID, so the view type serves directly as the layout to inflate.
     */
    @Override
    public int obtainLayoutResourceID(int i) {
        return i;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, int itemPosition, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Overseas builds and the "debug" channel bind without a catch, so exceptions propagate
        // out of setUI.
        if (AppBaseInfoUtil.isOverSea()) {
            bind(holder, itemPosition, data, payLoads);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bind(holder, itemPosition, data, payLoads);
        } else {
            // Everywhere else, any Throwable from binding is printed and passed to CrashReporter
            // with the activity stack. The row is left as far as binding got rather than ending
            // the bind with an exception.
            try {
                bind(holder, itemPosition, data, payLoads);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * A null holder or item binds nothing. Types 0, 3, 4, 5 and any unlisted type also bind
     * nothing; 1 and 2 go to the section binders, and 6 and 7 go to bindItemByType.
     */
    private void bind(CommonViewHolder holder, int itemPosition, MemberCommonItem data, @NonNull List<Object> payLoads) {
        if (null == holder || null == data) {
            return;
        }
        switch (data.getItemType()) {
            case 0:
            case 5:
            default:
                break;
            case 1://经理
                bindManagerSection(holder, itemPosition, data, payLoads);
                break;
            case 2://创造营
                bindCreativeSection(holder, itemPosition, data, payLoads);
                break;
            case 3:
            case 4:
                break;
            case 6://贡献榜每条数据
            case 7://贡献榜头
                bindItemByType(holder, itemPosition, data, payLoads);
                break;
        }
    }

    /**
     * Types 1, 2 and any unlisted type map to the section layout; 6 maps to the contribution row
     * and 100 to the footer. Types 3, 4, 5 and 7 break out of the switch and also end at the
     * section layout. A null data list yields the empty layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataList != null && position <= mDataList.size()) {
            switch (mDataList.get(position).getItemType()) {
                default:
                case 1:
                    return R.layout.item_fantuan_members_manager;
                case 2:
                    return R.layout.item_fantuan_members_manager;
                case 3:

                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    return R.layout.item_fantuan_contribution_list;
                case 7:
                    break;
                case 100:
                    return R.layout.item_fantuan_bottom_text;
            }
        } else {
            return R.layout.item_fantuan_empty;
        }
        // The type 7 header arrives here, which is why bindContributionHeader works with the
        // section layout's title, time line and recycler views.
        return R.layout.item_fantuan_members_manager;
    }

    /**
     * 获取版块adapter
     *
     * @return
     */
    private CommonRecyclerAdapter getSectionAdapter(int itemType) {
        // Returns the nested adapter set on ivRecycler by the last full bind of section 1 or 2. It
        // returns null if the outer list is gone, the section's position was never recorded, no
        // holder is currently laid out at that position, or the type is neither 1 nor 2.
        if (mRecyclerView == null) {
            return null;
        }
        CommonViewHolder holder = null;
        if (itemType == 1) {
            if (managerPosition >= 0) {
                holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(managerPosition);
            }
        } else if (itemType == 2) {
            if (creativePosition >= 0) {
                holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(creativePosition);
            }
        }
        CommonRecyclerAdapter adapter = null;
        if (holder != null) {
            MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
            if (recyclerView != null) {
                adapter = (CommonRecyclerAdapter) recyclerView.getAdapter();
            }
        }
        return adapter;
    }

    /**
     * 最后一个item是经纪人申请
     *
     * @param show
     */
    private void setManagerApplyRow(boolean show) {
        // A trailing entry with showMode 1 is the apply entry. With show true, that entry is
        // removed; with show false, one is appended only if none is last and the list holds fewer
        // than 5 entries. For example, 4 members become 5 with the apply entry, while 5 members
        // stay as they are. An empty or unreachable list is left alone.
        CommonRecyclerAdapter adapter = getSectionAdapter(1);
        if (adapter != null) {
            boolean refresh = false;
            List<ManagerOrCreativeEntity.ItemBean> list = adapter.getDatas();
            if (list != null && list.size() > 0) {
                ManagerOrCreativeEntity.ItemBean itemBean = list.get(list.size() - 1);
                if (itemBean.showMode == 1) {
                    if (!show) {
                        //显示，不刷新
                    } else {
                        list.remove(list.size() - 1);
                        refresh = true;
                    }
                } else {
                    if (!show && list.size() < 5) {
                        ManagerOrCreativeEntity.ItemBean newApply = new ManagerOrCreativeEntity.ItemBean();
                        newApply.showMode = 1;
                        list.add(newApply);
                        refresh = true;
                    }
                }

            }
            // Refreshes the nested list only when an entry was actually added or removed.
            if (refresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 最后一个item是创造营申请
     *
     * @param show
     */
    private void setCreativeApplyRow(boolean show) {
        // Same rule as the manager row but with no size limit: with show false, an apply entry is
        // appended after any number of members. A null last entry ends the call without changes.
        CommonRecyclerAdapter adapter = getSectionAdapter(2);
        if (adapter != null) {
            boolean refresh = false;
            List<ManagerOrCreativeEntity.ItemBean> list = adapter.getDatas();
            if (list != null && list.size() > 0) {
                ManagerOrCreativeEntity.ItemBean itemBean = list.get(list.size() - 1);
                if (itemBean == null) {
                    return;
                }
                if (itemBean.showMode == 1) {
                    if (!show) {
                        //显示，不刷新
                    } else {
                        list.remove(list.size() - 1);
                        refresh = true;
                    }
                } else {
                    if (!show) {
                        ManagerOrCreativeEntity.ItemBean newApply = new ManagerOrCreativeEntity.ItemBean();
                        newApply.showMode = 1;
                        list.add(newApply);
                        refresh = true;
                    }
                }
            }
            if (refresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置申请显示
     *
     * @param itemType
     * @param show
     */
    public void setApplyRowVisible(int itemType, boolean show) {
        // Only types 1 and 2 have an apply row; other types are ignored.
        switch (itemType) {
            case 1:
                setManagerApplyRow(show);
                break;
            case 2:
                setCreativeApplyRow(show);
                break;
            default:
                break;
        }
    }


    /**
     * Only String payloads are compared; any other payload object is skipped, and an empty list
     * gives false.
     */
    private boolean containsPayload(@NonNull List<Object> payLoads, String tag) {
        for (Object payload : payLoads) {
            if (payload instanceof String && TextUtils.equals(tag, (String) payload)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示没有经理点击payload处理
     */
    private void handleManagerNoDataPayload(CommonViewHolder holder, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Only reacts to its own tag. Because bindManagerSection returns whenever any payload is
        // present, a manager rebind with some other payload changes nothing.
        if (containsPayload(payLoads, managerNoDataTag)) {
            showManagerNoData(holder, data, payLoads);
        }
    }

    /**
     * 显示没有创造营payload处理
     */
    private void handleCreativeNoDataPayload(CommonViewHolder holder, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Mirrors the manager case: a creative rebind whose payloads lack this tag updates
        // nothing.
        if (containsPayload(payLoads, creativeNoDataTag)) {
            showCreativeNoData(holder, data, payLoads);
        }
    }

    /**
     * 添加粉团的创造营列表
     *
     * @param entity
     */
    public void updateCreativeList(ManagerOrCreativeEntity entity) {
        // entity and entity.data must be non-null, since the page list is read before any other
        // check. The list itself must be non-null too, because it is added and measured on every
        // path.
        List<ManagerOrCreativeEntity.ItemBean> list = entity.data.list;
        if (mRecyclerView == null) {
            return;
        }
        // A position of -1 or a section scrolled off screen gives a null holder, which sends the
        // page to the item's own member list instead.
        CommonViewHolder holder = creativePosition < 0 ? null : (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(creativePosition);
        if (holder == null) {
            // The section is not laid out (yet, or since the list last changed): its item keeps the
            // page, the apply entry last as below, and the section's next bind shows it.
            for (int i = 0; i < mDataList.size(); i++) {
                List<ManagerOrCreativeEntity.ItemBean> datas = mDataList.get(i).getMemberList();
                if (mDataList.get(i).getItemType() == FantuanMembersFragment.TYPE_CREATIVE && datas != null) {
                    // Takes the trailing apply entry off so it can go back at the end. For
                    // example, [A, apply] plus page [B, C] becomes [A, B, C, apply].
                    ManagerOrCreativeEntity.ItemBean apply = datas.isEmpty() || datas.get(datas.size() - 1).showMode != 1 ? null : datas.remove(datas.size() - 1);
                    datas.addAll(list);
                    // With no apply entry present, one is created unless memberApply reports
                    // isMember 1. So a member never gets a new apply entry, but an existing one is
                    // kept.
                    if (apply == null && (entity.data.memberApply == null || entity.data.memberApply.isMember != 1)) {
                        apply = new ManagerOrCreativeEntity.ItemBean();
                        apply.showMode = 1;
                    }
                    if (apply != null) {
                        datas.add(apply);
                    }
                    // An empty page leaves the no-data flag as it was; notifyItemChanged then
                    // rebinds the section, which builds a new nested adapter over this same member
                    // list.
                    if (!list.isEmpty()) {
                        mDataList.get(i).setNoDataShown(false);
                    }
                    notifyItemChanged(i);
                    break;
                }
            }
            return;
        }
        // Live-holder path: shows the member area and hides the no-member view before the list
        // changes.
        holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
        holder.getView(R.id.lNoMember).setVisibility(View.GONE);
        MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
            CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                // The bounds check guards against a stale creativePosition that is past the end of
                // the list.
                if (list.size() > 0 && creativePosition < mDataList.size()) {
                    mDataList.get(creativePosition).setNoDataShown(false);
                }
                List<ManagerOrCreativeEntity.ItemBean> datas = adapter.getDatas();
                int count = datas.size();
                // First page into an empty list: members first, then an apply entry for
                // non-members.
                if (count == 0) {
                    datas.addAll(list);
                    if (entity.data.memberApply == null || entity.data.memberApply.isMember != 1) {
                        ManagerOrCreativeEntity.ItemBean itemBean = new ManagerOrCreativeEntity.ItemBean();
                        itemBean.showMode = 1;
                        datas.add(itemBean);
                    }
                    adapter.notifyDataSetChanged();
                } else if (count > 0) {
                    ManagerOrCreativeEntity.ItemBean lastItem = datas.get(datas.size() - 1);
                    if (lastItem.showMode == 1) {
                        lastItem = datas.remove(datas.size() - 1);
                        datas.addAll(list);
                        datas.add(lastItem);
                    } else {
                        if (entity.data.memberApply == null || entity.data.memberApply.isMember != 1) {
                            ManagerOrCreativeEntity.ItemBean itemBean = new ManagerOrCreativeEntity.ItemBean();
                            itemBean.showMode = 1;
                            list.add(itemBean);
                        }
                        datas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 通知创造营没有数据的显示
     */
    public void notifyCreativeNoData() {
        // Partial rebind: bindCreativeSection sees the tag and runs showCreativeNoData in place of
        // a full bind.
        notifyItemChanged(creativePosition, creativeNoDataTag);
    }

    /**
     * 显示创造营没有会员
     *
     * @param holder
     */
    private void showCreativeNoData(CommonViewHolder holder, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Acts only when the nested list is empty. In that case it hides the nested recycler,
        // shows the no-member view wired to ITEM_CLICK_CREATIVE_NO_MEMBER with null data, and
        // records setNoDataShown(true) on the item.
        if (mRecyclerView == null) {
            return;
        }
        if (null == holder) {
            return;
        }
        MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        if (null != recyclerView) {
            CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                List<ManagerOrCreativeEntity.ItemBean> datas = adapter.getDatas();
                int count = datas.size();
                if (count <= 0) {
                    holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
                    LinearLayout lNoMember = holder.getView(R.id.lNoMember);
                    lNoMember.setVisibility(View.VISIBLE);
                    data.setNoDataShown(true);
                    lNoMember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick(FantuanMembersFragment.ClickID.ITEM_CLICK_CREATIVE_NO_MEMBER, null);
                            }
                        }
                    });
                    recyclerView.setVisibility(View.GONE);
                    lNoMember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick(FantuanMembersFragment.ClickID.ITEM_CLICK_CREATIVE_NO_MEMBER, null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 通知经纪人没有数据的显示
     */
    public void notifyManagerNoData() {
        // Same partial-rebind route as the creative case, through bindManagerSection and
        // showManagerNoData.
        MembersAdapter.this.notifyItemChanged(managerPosition, managerNoDataTag);
    }

    /**
     * 显示经纪人没有会员UI
     *
     * @param holder
     */
    private void showManagerNoData(CommonViewHolder holder, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // When the nested list is empty, it swaps the recycler for the no-member view, marks the
        // item with setNoDataShown(true) and reports clicks as ITEM_CLICK_MANAGER_NO_MEMBER. A
        // non-empty list leaves everything unchanged.
        if (mRecyclerView == null) {
            return;
        }
        if (null == holder) {
            return;
        }
        MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);

        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) recyclerView.getAdapter();

        if (adapter != null) {
            List<ManagerOrCreativeEntity.ItemBean> datas = adapter.getDatas();
            int count = datas.size();
            if (count <= 0) {
                recyclerView.setVisibility(View.GONE);
                holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
                LinearLayout lNoMember = holder.getView(R.id.lNoMember);
                lNoMember.setVisibility(View.VISIBLE);
                data.setNoDataShown(true);
                lNoMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(FantuanMembersFragment.ClickID.ITEM_CLICK_MANAGER_NO_MEMBER, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示假底部
     */
    public void showFootView() {
        // The list must hold at least one item, because the last element is read first. The type
        // check means repeated calls add only one type 100 footer, and only while it is last.
        MemberCommonItem item = mDataList.get(mDataList.size() - 1);
        if (item.getItemType() != 100) {
            item = new MemberCommonItem(100, null);
            mDataList.add(item);
            notifyItemInserted(mDataList.size() - 1);
        }

    }

    /**
     * Empties the nested list in place and refreshes it, but only while the section's holder is
     * laid out; otherwise nothing changes.
     */
    private void clearSection(int position) {
        if (position < 0 || mRecyclerView == null) {
            return;
        }
        CommonViewHolder holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        MGRecyclerView mgRecyclerView = holder.getView(R.id.ivRecycler);
        if (mgRecyclerView == null) {
            return;
        }

        CommonRecyclerAdapter adapter = ((CommonRecyclerAdapter) mgRecyclerView.getAdapter());
        if (adapter != null) {
            List<ManagerOrCreativeEntity.ItemBean> dataList = adapter.getDatas();
            if (null != dataList && dataList.size() > 0) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清除经纪人区域
     */
    public void clearManagerSection() {
        // Does nothing until the manager section has been bound, because managerPosition starts at
        // -1.
        clearSection(managerPosition);
    }

    /**
     * 清除创造营区域
     */
    public void clearCreativeSection() {
        clearSection(creativePosition);
    }

    /**
     * 添加经纪人列表
     *
     * @param list
     */
    public void appendManagerList(List<ManagerOrCreativeEntity.ItemBean> list) {
        // When the holder is not laid out, the page is added to the first TYPE_MANAGER item that
        // has a member list, and that row is rebound. Unlike updateCreativeList, this method never
        // adds or moves an apply entry, so new members land after whatever entry is last.
        if (mRecyclerView == null) return;
        CommonViewHolder holder = managerPosition < 0 ? null : (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(managerPosition);
        if (null == holder) {
            // The section is not laid out (yet, or since the list last changed): its item keeps the
            // page, and the section's next bind shows it.
            for (int i = 0; list != null && i < mDataList.size(); i++) {
                if (mDataList.get(i).getItemType() == FantuanMembersFragment.TYPE_MANAGER && mDataList.get(i).getMemberList() != null) {
                    mDataList.get(i).getMemberList().addAll(list);
                    if (!list.isEmpty()) {
                        mDataList.get(i).setNoDataShown(false);
                    }
                    notifyItemChanged(i);
                    break;
                }
            }
            return;
        }
        // Only a non-empty page clears the no-data flag and hides the no-member view; an empty
        // page leaves those views as they were.
        if (null != list && list.size() > 0) {
            if (managerPosition < mDataList.size()) {
                mDataList.get(managerPosition).setNoDataShown(false);
            }
            holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
            holder.getView(R.id.lNoMember).setVisibility(View.GONE);
        }
        MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);

            CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                List<ManagerOrCreativeEntity.ItemBean> datas = adapter.getDatas();
                // Appends the page after the existing entries and announces just that range. For
                // example, 3 existing entries plus 2 new ones gives notifyItemRangeInserted(3, 2).
                int insertFrom = datas.size();
                datas.addAll(list);
                adapter.notifyItemRangeInserted(insertFrom, list.size());
            }
        }
    }

    /**
     * 绑定经纪人区域
     *
     * @param holder
     * @param position
     * @param data
     */
    private void bindManagerSection(CommonViewHolder holder, int position, final MemberCommonItem data, @NonNull List<Object> payLoads) {
        // The position is recorded before the payload check, so even a partial rebind updates it.
        managerPosition = position;

        if (payLoads.size() > 0) {
            handleManagerNoDataPayload(holder, data, payLoads);
            return;
        }

        final List<ManagerOrCreativeEntity.ItemBean> memberList = data.getMemberList();
        // A null member list skips the full bind, so the row keeps whatever its recycled views
        // last showed.
        if (memberList == null) {
            return;
        }

        ((TextView) holder.getView(R.id.ivTitle)).setText(R.string.fantuan_grade_members_manager_title);
        ((TextView) holder.getView(R.id.checkRightsOrRules)).setText(R.string.fantuan_grade_members_check_rights);
        holder.getView(R.id.lTime).setVisibility(View.GONE);
        holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
        holder.getView(R.id.ivDivider).setVisibility(View.VISIBLE);
        RelativeLayout checkTextLayout = holder.getView(R.id.lCheckLayout);
        checkTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FantuanMembersFragment.ClickID.CHECK_RIGHTS, data);
                }
            }
        });
        final MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayout lNoMember = holder.getView(R.id.lNoMember);
        // The no-member view follows hasNoMember independently of the recycler. An empty member
        // list hides the recycler while the surrounding member area stays visible.
        if (data.hasNoMember()) {
            lNoMember.setVisibility(View.VISIBLE);
        } else {
            lNoMember.setVisibility(View.GONE);
        }
        if (memberList.size() <= 0) {
            holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Every full bind installs a new layout manager and a new nested adapter. Any earlier
        // scroll position or adapter state for this row is replaced.
        LinearLayoutManagerWrapper linearLayoutManagerWrapper1 = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManagerWrapper1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper1);
        // The nested adapter wraps the item's own member list, so entries added through the
        // fallback paths appear after the next rebind.
        recyclerView.setAdapter(new CommonRecyclerAdapter<ManagerOrCreativeEntity.ItemBean>(data.getMemberList(), mLayoutInflater) {

            @Override
            public void setUI(CommonViewHolder holder, int itemPosition, ManagerOrCreativeEntity.ItemBean data, @NonNull List<Object> payLoads) {
                bindItem(holder, itemPosition, data, payLoads);
            }

            @Override
            public int obtainLayoutResourceID(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int i) {
                // Every entry, the apply entry included, uses one layout.
                return R.layout.item_fantuan_detail_relate_fantuan;
            }

            public void bindItem(CommonViewHolder holder, int itemPosition, final ManagerOrCreativeEntity.ItemBean itemData, @NonNull List<Object> payLoads) {
                if (null == holder || null == itemData) {
                    return;
                }
                MgFrescoImageView rivIcon = holder.getView(R.id.user_head);
                // showMode 1 marks the apply entry, shown with a fixed icon and the application
                // text; 0 is a member, shown with avatar and nickname. Any other mode leaves the
                // image and text as the recycled view had them.
                if (itemData.showMode == 1) {
                    rivIcon.setImageResource(R.drawable.fantuan_more);
                } else if (itemData.showMode == 0) {
                    ImageLoader.loadAvatar(rivIcon, itemData.photo, R.drawable.icon_default_avatar_70);
                }
                TextView itemText = holder.getView(R.id.name);
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (itemData.showMode == 1) {
                    itemText.setText(R.string.fantuan_grade_members_application);
                } else if (itemData.showMode == 0) {
                    itemText.setText(itemData.nickName);
                }
                // The color is set on both branches, so a recycled view never keeps the highlight
                // color from an earlier entry.
                if (itemData.highLight == 1) {
                    itemText.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                } else {
                    itemText.setTextColor(mContext.getResources().getColor(R.color.skin_color_title_text_minor));
                }
                // Reports the tapped entry with section code 1, including taps on the apply entry.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(itemData, 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定创造营区域
     *
     * @param holder
     * @param position
     * @param data
     */
    private void bindCreativeSection(CommonViewHolder holder, int position, final MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Same flow as bindManagerSection, plus a load-more hook. Names are always drawn in the
        // minor title color, because highLight is not read here.
        creativePosition = position;

        if (payLoads.size() > 0) {
            handleCreativeNoDataPayload(holder, data, payLoads);
            return;
        }

        final List<ManagerOrCreativeEntity.ItemBean> memberList = data.getMemberList();
        if (memberList == null) {
            return;
        }
        ((TextView) holder.getView(R.id.ivTitle)).setText(R.string.fantuan_grade_members_creative);
        ((TextView) holder.getView(R.id.checkRightsOrRules)).setText(R.string.fantuan_grade_members_check_rights);
        holder.getView(R.id.lTime).setVisibility(View.GONE);
        holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
        holder.getView(R.id.ivDivider).setVisibility(View.VISIBLE);
        RelativeLayout checkTextLayout = holder.getView(R.id.lCheckLayout);
        checkTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FantuanMembersFragment.ClickID.CHECK_RIGHTS, data);
                }
            }
        });
        final MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayout lNoMember = holder.getView(R.id.lNoMember);
        if (data.hasNoMember()) {
            lNoMember.setVisibility(View.VISIBLE);
        } else {
            lNoMember.setVisibility(View.GONE);
        }
        if (memberList.size() <= 0) {
            holder.getView(R.id.lNoMemberLayout).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManagerWrapper linearLayoutManagerWrapper1 = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManagerWrapper1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper1);
        // Scrolling the nested list to its end calls listener.onLoadMore(2), after the base
        // handling in super.onLoadMore().
        recyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                return super.isValid();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (listener != null) {
                    listener.onLoadMore(2);
                }
            }
        });
        recyclerView.setAdapter(new CommonRecyclerAdapter<ManagerOrCreativeEntity.ItemBean>(data.getMemberList(), mLayoutInflater) {

            @Override
            public void setUI(CommonViewHolder holder, int itemPosition, ManagerOrCreativeEntity.ItemBean data, @NonNull List<Object> payLoads) {
                bindItem(holder, itemPosition, data, payLoads);
            }

            @Override
            public int obtainLayoutResourceID(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int i) {
                return R.layout.item_fantuan_detail_relate_fantuan;
            }

            public void bindItem(CommonViewHolder holder, int itemPosition, final ManagerOrCreativeEntity.ItemBean itemData, @NonNull List<Object> payLoads) {
                if (null == holder || null == itemData) {
                    return;
                }
                MgFrescoImageView rivIcon = holder.getView(R.id.user_head);
                if (itemData.showMode == 1) {
                    rivIcon.setImageResource(R.drawable.fantuan_more);
                } else if (itemData.showMode == 0) {
                    ImageLoader.loadAvatar(rivIcon, itemData.photo, R.drawable.icon_default_avatar_70);
                }
                TextView itemText = holder.getView(R.id.name);
                itemText.setTextColor(mContext.getResources().getColor(R.color.skin_color_title_text_minor));
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (itemData.showMode == 1) {
                    itemText.setText(R.string.fantuan_grade_members_application);
                } else if (itemData.showMode == 0) {
                    itemText.setText(itemData.nickName);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Section code 2 lets the listener tell creative entries from manager
                            // entries.
                            listener.onItemClick(itemData, 2);
                        }
                    }
                });
            }
        });
    }

    /**
     * 更新时间线
     *
     * @param holder
     * @param data
     */
    private void updateTimeLine(CommonViewHolder holder, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Every payload is cast to String, so anyone notifying this row must pass only String
        // payloads. Only "time_line" updates the text, taken from data.getTimeLine().
        for (Object payload : payLoads) {
            if (TextUtils.equals((String) payload, "time_line")) {
                ((TextView) holder.getView(R.id.ivTimeLine)).setText(data.getTimeLine());
            }
        }
    }

    /**
     * 绑定贡献榜头部
     *
     * @param holder
     * @param itemPosition
     * @param data
     */
    private void bindContributionHeader(CommonViewHolder holder, int itemPosition, final MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Any payload limits the bind to the time-line text; the full bind below runs only when
        // there are no payloads.
        if (payLoads.size() > 0) {
            updateTimeLine(holder, data, payLoads);
            return;
        }
        ((TextView) holder.getView(R.id.ivTitle)).setText(R.string.fantuan_grade_members_contribution_list);
        ((TextView) holder.getView(R.id.checkRightsOrRules)).setText(R.string.fantuan_grade_members_check_rules);
        // The header reuses the section layout: it shows the time line, and hides the member area,
        // the divider and the nested recycler.
        LinearLayout timeLineLayout = holder.getView(R.id.lTime);
        timeLineLayout.setVisibility(View.VISIBLE);
        holder.getView(R.id.lNoMemberLayout).setVisibility(View.GONE);

        // A null time line leaves the text as the recycled view had it.
        if (data.getTimeLine() != null) {
            ((TextView) holder.getView(R.id.ivTimeLine)).setText(data.getTimeLine());
        }
        timeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FantuanMembersFragment.ClickID.ITEM_CLICK_PERIOD_LIST, data);
                }
            }
        });
        holder.getView(R.id.ivDivider).setVisibility(View.GONE);
        MGRecyclerView recyclerView = holder.getView(R.id.ivRecycler);
        recyclerView.setVisibility(View.GONE);
        RelativeLayout checkTextLayout = holder.getView(R.id.lCheckLayout);
        checkTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FantuanMembersFragment.ClickID.CHECK_RIGHTS, data);
                }
            }
        });
    }

    /**
     * 设置贡献榜数字颜色
     *
     * @param textView
     * @param position
     */
    private void setRankColor(TextView textView, int position) {
        // Ranks 1 to 3 each get their own color; every other rank, including 0 or a negative one,
        // is drawn in gray.
        switch (position) {
            case 1:
                textView.setTextColor(mContext.getResources().getColor(R.color.color_F2111D));
                break;
            case 2:
                textView.setTextColor(mContext.getResources().getColor(R.color.color_F36000));
                break;
            case 3:
                textView.setTextColor(mContext.getResources().getColor(R.color.color_F9d353));
                break;
            default:
                textView.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                break;
        }
    }

    /**
     * 绑定贡献榜列表
     *
     * @param holder
     * @param itemPosition
     * @param data
     * @see com.cyvenor.ui.fantuan.entity.FansContributionEntity.ItemBean
     */
    private void bindContributionItem(final CommonViewHolder holder, int itemPosition, final MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Type 6 items must carry a FansContributionEntity.ItemBean as content, because the cast
        // is unchecked. A null content or holder leaves the row unbound.
        FansContributionEntity.ItemBean itemBean = (FansContributionEntity.ItemBean) data.getContent();
        if (itemBean == null || holder == null) {
            return;
        }

        ImageLoader.loadAvatar((MgFrescoImageView) holder.getView(R.id.ivAvatar), itemBean.photo, R.drawable.icon_default_avatar_70);
        ((TextView) holder.getView(R.id.ivName)).setText(itemBean.nickName);
        // The score is turned into a string and placed into the resource format. For example, a
        // score of 120 passes "120" to the placeholder.
        String value = String.format(mContext.getResources().getString(R.string.fantuan_grade_members_value), String.valueOf(itemBean.score));
        ((TextView) holder.getView(R.id.ivRiceValue)).setText(value);

        TextView tvRankValue = holder.getView(R.id.rankValue);
        // The rank text is the number followed by a space, for example "3 " for rank 3, in bold
        // italic.
        tvRankValue.setText(String.valueOf(itemBean.rank) + " ");
        tvRankValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        setRankColor(tvRankValue, itemBean.rank);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The content is read again when tapped, so the listener receives whatever the
                    // item holds at click time.
                    FansContributionEntity.ItemBean itemBean = (FansContributionEntity.ItemBean) data.getContent();
                    listener.onContributionItemClick(itemBean);
                }
            }
        });
    }

    /**
     * 根据类型，绑定item
     *
     * @param holder
     * @param itemPosition
     * @param data
     */
    private void bindItemByType(CommonViewHolder holder, int itemPosition, MemberCommonItem data, @NonNull List<Object> payLoads) {
        // Only types 6 and 7 bind here; bind routes no other type to this method.
        if (holder == null || data == null) {
            return;
        }
        switch (data.getItemType()) {
            case 6:
                bindContributionItem(holder, itemPosition, data, payLoads);
                break;
            case 7:
                bindContributionHeader(holder, itemPosition, data, payLoads);
                break;
        }
    }
}
