/*
 * Shows one tab of the user's subscribed playbill items in a three-column grid, and lets the user
 * select items in an edit mode and unsubscribe them in one batch. The item list arrives as a
 * serialized DataBean in the arguments. onInitializeUI reads it, chooses the cpid used in page
 * reports and builds the adapter, or shows the empty view when there are no items. The host calls
 * setEditMode, which clears every selection and slides the delete bar in or out. Item clicks,
 * select-all and delete then change each item's mIsSelected flag, and updateSelectionState keeps
 * the button texts and allSelected in step with those flags.
 */
package com.cyvenor.ui.channel.playbill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.event.CollectChangedEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.net.entity.PlaybillMySubscribeEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.Iterator;
import java.util.List;

public class PlaybillMySubscribeFragment extends RootFragment {
    /**
     * Argument key under which the caller passes the PlaybillMySubscribeEntity.DataBean that
     * onInitializeUI reads.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    @BindView(R.id.rvList)
    public MGRecyclerView mRecyclerView;
    @BindView(R.id.llDelete)
    public LinearLayout mLlDelete;
    @BindView(R.id.btnSelectAll)
    public TextView btnSelectAll;
    @BindView(R.id.btnDelete)
    public TextView btnDelete;
    @BindView(R.id.tvEmpty)
    public TextView mTvEmpty;
    @BindView(R.id.llEmpty)
    public LinearLayout mLlEmpty;

    @SaveState
    private PlaybillMySubscribeEntity.DataBean dataBean;
    @SaveState
    private List<PlaybillMySubscribeEntity.DataBean.DataListBean> mDataList;
    private CommonRecyclerAdapter<PlaybillMySubscribeEntity.DataBean.DataListBean> mAdapter;
    private OnDeleteListener listener;

    /**
     * Static, so every instance shares it: the tagType 0 page writes it after a delete, and the
     * tagType 1 page reads it to pick its empty text.
     */
    public static boolean hasSubscribedData = false;

    /**
     * 是否全选
     */
    @SaveState
    private boolean allSelected = false;
    /**
     * Recomputed from the item flags by updateSelectionState and flipped by toggleSelectAll.
     */
    @SaveState
    private boolean isEditMode;
    @SaveState
    private int cpid;

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_playbill_mysubscribe;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // With change animations off, a row does not cross-fade when notifyItemChanged redraws it
        // after a selection toggle.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        if (getArguments() != null) {
            dataBean = (PlaybillMySubscribeEntity.DataBean) getArguments().getSerializable(EXTRA_DATA);
            if (dataBean != null) {
                if (dataBean.tagType == 0) {
                    cpid = 2;
                } else if (dataBean.tagType == 1) {
                    cpid = 1;
                }

                mDataList = dataBean.dataList;
            }
        }
        // The grid, its spacing and the adapter are set up only when there are items. Otherwise
        // the recycler view gets no adapter and the empty view is shown instead.
        if (mDataList != null && !mDataList.isEmpty()) {
            mRecyclerView.setLayoutManager(new GridLayoutManagerWrapper(getActivity(), 3));
            // Converts 3 dp to pixels for the gap between grid cells.
            mRecyclerView.addItemDecoration(new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 3.0f)));
            mAdapter = new CommonRecyclerAdapter<PlaybillMySubscribeEntity.DataBean.DataListBean>(mDataList) {

                @Override
                public void setUI(CommonViewHolder holder, int position, PlaybillMySubscribeEntity.DataBean.DataListBean itemData, @NonNull List<Object> payloads) {
                    bindItem(holder, position, itemData, payloads);
                }

                public void bindItem(CommonViewHolder holder, int position, PlaybillMySubscribeEntity.DataBean.DataListBean itemData, @NonNull List<Object> payloads) {

                    // The selection marker is shown only in edit mode, and its selected state
                    // mirrors the item's mIsSelected flag.
                    holder.setVisibility(R.id.vSelect, isEditMode ? View.VISIBLE : View.GONE);
                    if (isEditMode) {
                        holder.getView(R.id.vSelect).setSelected(itemData.mIsSelected);
                    }
                    holder.setText(com.cyvenor.live.R.id.tvTitle, itemData.title);
                    holder.setText(R.id.tvDesc, itemData.desc);

                    // The image URL is kept as the view's tag so an unchanged image is not reloaded
                    MgFrescoImageView imageView = (MgFrescoImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
                    if (imageView.getTag() == null || !imageView.getTag().equals(itemData.img)) {
                        holder.setImageByUrl(mActivity, com.cyvenor.live.R.id.ivImage, itemData.img, com.cyvenor.live.R.drawable.shape_placeholder);
                        imageView.setTag(itemData.img);
                    }
                }

                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_template_playbill_mysubscribe;
                }
            };
            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Click positions outside the current list are ignored.
                    if (mDataList != null && !mDataList.isEmpty() && position >= 0 && position < mDataList.size()) {
                        PlaybillMySubscribeEntity.DataBean.DataListBean dataListBean = mDataList.get(position);
                        // In edit mode a click toggles the item's selection and redraws only that
                        // row. Otherwise the item's jump fields are copied into a ModuleDataBean
                        // and handed to Jumper.
                        if (isEditMode) {
                            dataListBean.mIsSelected = !dataListBean.mIsSelected;
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(position);
                            }
                            updateSelectionState();
                        } else {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                            moduleDataBean.childId = dataListBean.childId;
                            moduleDataBean.pageUrl = dataListBean.jumpUrl;
                            // The module bean holds jumpKind as a string, so the numeric kind is
                            // converted.
                            moduleDataBean.jumpKind = String.valueOf(dataListBean.jumpKind);
                            moduleDataBean.jumpId = dataListBean.jumpId;
                            moduleDataBean.tvChannelId = dataListBean.tvChannelId;
                            Jumper.getInstance().jumpFromChannel(getActivity(), moduleDataBean, null);
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            checkShowEmpty();
        }
        // When edit mode is already on, the delete bar is shown at once without animation and the
        // button texts are set from the current flags.
        if (isEditMode) {
            UserInterfaceHelper.setVisibility(mLlDelete, View.VISIBLE);
            updateSelectionState();
        }
    }

    /**
     * Reports a page view for this tab through both reporting calls, each tagged with cpid. The
     * caller decides when this runs.
     */
    public void sendPV() {
        OldPvReportCompat.sendPVData("8112", String.valueOf(cpid));
        BasePvLob basePvLob = new BasePvLob();
        basePvLob.cpid = String.valueOf(cpid);
        ReportManager.getInstance().reportPv("ch_myBooked", basePvLob);
    }

    @OnClick({R.id.btnDelete, R.id.btnSelectAll})
    public void onClick(View v) {
        // Both buttons share this handler; the view id picks between delete and toggle select-all.
        switch (v.getId()) {
            case R.id.btnDelete:
                onDeleteClick();
                break;
            case R.id.btnSelectAll:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Keeps the current mode and only unticks every item, then redraws the rows and resets the
     * button texts.
     */
    public void clearSelection() {
        if (mDataList != null && mDataList.size() > 0) {
            for (PlaybillMySubscribeEntity.DataBean.DataListBean dataListBean : mDataList) {
                dataListBean.mIsSelected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateSelectionState();
    }

    /**
     * Every call clears all selections, whether it enters or leaves edit mode.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (mDataList != null && mDataList.size() > 0) {
            for (PlaybillMySubscribeEntity.DataBean.DataListBean dataListBean : mDataList) {
                dataListBean.mIsSelected = false;
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // A page whose views are not made yet shows the mode in onInitializeUI.
        if (mLlDelete == null) {
            return;
        }
        if (this.isEditMode) {
            // Entering edit mode resets both buttons to their plain texts, which matches the
            // selections just cleared.
            btnDelete.setText(getString(R.string.download_delete));
            btnSelectAll.setText(getString(R.string.download_select_all));

            // Slides the delete bar up from one full height below its place. It becomes visible
            // only when the animation starts, after the 150 ms offset.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(200);
            animation.setStartOffset(150);
            animation.setInterpolator(new AccelerateInterpolator(0.5f));

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    UserInterfaceHelper.setVisibility(mLlDelete, View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLlDelete.startAnimation(animation);
        } else {
            // Slides the bar down by its own height and hides it only when the animation ends, so
            // it stays visible while it moves.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(200);
            animation.setStartOffset(150);
            animation.setInterpolator(new AccelerateInterpolator(0.5f));

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    UserInterfaceHelper.setVisibility(mLlDelete, View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlDelete.startAnimation(animation);
        }
    }

    /**
     * Counts the selected items. For example, 2 of 5 selected shows the multi-delete text with 2
     * and the select-all text, while 5 of 5 switches to cancel-all and sets allSelected. On a null
     * or empty list nothing changes, so the texts keep their last values.
     */
    private void updateSelectionState() {
        if (mDataList != null && !mDataList.isEmpty()) {
            int size = 0;
            for (PlaybillMySubscribeEntity.DataBean.DataListBean dataBean : mDataList) {
                if (dataBean.mIsSelected) {
                    size++;
                }
            }

            if (size == 0) {
                btnDelete.setText(getString(R.string.download_delete));
            } else {
                btnDelete.setText(getString(R.string.download_delete_multi, String.valueOf(size)));
            }

            if (size == mDataList.size()) {
                btnSelectAll.setText(getString(R.string.download_cancel_all));
                allSelected = true;
            } else {
                btnSelectAll.setText(getString(R.string.download_select_all));
                allSelected = false;
            }
        }
    }

    /**
     * Flips allSelected and applies it to every item, then sets the texts directly. With all items
     * selected, the delete count equals the list size.
     */
    private void toggleSelectAll() {
        if (mDataList != null && !mDataList.isEmpty()) {

            allSelected = !allSelected;

            for (PlaybillMySubscribeEntity.DataBean.DataListBean dataBean : mDataList) {
                dataBean.mIsSelected = allSelected;
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (allSelected) {
                btnSelectAll.setText(getString(R.string.download_cancel_all));
                btnDelete.setText(getString(R.string.download_delete_multi, String.valueOf(mDataList.size())));
            } else {
                btnSelectAll.setText(getString(R.string.download_select_all));
                btnDelete.setText(getString(R.string.download_delete));
            }
        }
    }

    private void onDeleteClick() {
        // Without a network, nothing is removed and only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        } else if (mDataList != null && !mDataList.isEmpty()) {
            StringBuilder aids = new StringBuilder();
            StringBuilder dataTypes = new StringBuilder();
            // The iterator lets selected items be removed from the list while their ids are
            // collected.
            Iterator<PlaybillMySubscribeEntity.DataBean.DataListBean> iterator = mDataList.iterator();
            while (iterator.hasNext()) {
                PlaybillMySubscribeEntity.DataBean.DataListBean dataBean = iterator.next();
                if (dataBean.mIsSelected) {
                    // Builds two comma-separated lists in the same item order, so the nth aid
                    // pairs with the nth dataType. For example, items with aids 11 and 12 give
                    // "11,12," until the trailing comma is dropped.
                    aids.append(dataBean.aid);
                    aids.append(',');

                    dataTypes.append(dataBean.dataType);
                    dataTypes.append(',');

                    iterator.remove();
                }
            }

            // With no item selected, a toast is shown, but the adapter refresh and the empty check
            // below still run.
            if (TextUtils.isEmpty(aids) || TextUtils.isEmpty(dataTypes)) {
                ToastUtil.showToastShort(com.rallerel.player.R.string.toast_select_empty);
            } else {
                // Drops the trailing comma the loop leaves behind.
                aids.deleteCharAt(aids.length() - 1);
                dataTypes.deleteCharAt(dataTypes.length() - 1);

                // The request is sent and the event posted without waiting for the response. The
                // items have already been removed from the list by this point.
                requestUnsubscribe(aids.toString(), dataTypes.toString());
                // Event bus subscribers receive the same comma-separated id and type strings that
                // were sent to the server.
                CollectChangedEvent collectChangedEvent = new CollectChangedEvent(1);
                collectChangedEvent.ids = aids.toString();
                collectChangedEvent.dataTypes = dataTypes.toString();
                EventBusManager.notifyCommonEvent(collectChangedEvent);

                if (listener != null) {
                    listener.onDeleted();
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            refreshHasSubscribedData();
            checkShowEmpty();
        }
    }

    private void requestUnsubscribe(String aids, String dataTypes) {
        // Without a task starter, no request is sent.
        if (getTaskStarter() != null) {
            HttpParams httpParams = new ImgoHttpParams();
            httpParams.put("aids", aids);
            httpParams.put("types", dataTypes);
            // Sends the joined ids as aids and the joined types as types. A failure only shows the
            // message passed to failed as a toast, and success needs no action because the list
            // was already updated.
            getTaskStarter().withOption(true).startRequest("https://subscribe.service.example/yy/unsub/batch", httpParams,
                    new ImgoHttpCallBack<EmptyEntity>() {

                        @Override
                        public void previewCache(EmptyEntity response) {
                        }

                        @Override
                        public void failed(@Nullable EmptyEntity response, int resultCode, int state, @Nullable String msg, @Nullable Throwable extension) {
                            super.failed(response, resultCode, state, msg, extension);
                            ToastUtil.showToastShort(msg);
                        }

                        @Override
                        public void success(EmptyEntity response) {
                        }
                    });
        }
    }

    /**
     * Picks the empty text by tagType. Type 0 always uses the general empty text. Type 1 uses the
     * online empty text only while the shared hasSubscribedData flag is true. Other values keep
     * the existing text. When the list is null or empty, dataBean is expected to be set.
     */
    private void checkShowEmpty() {
        if (mDataList != null && !mDataList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.GONE);
        } else {
            if (dataBean.tagType == 0) {
                mTvEmpty.setText(R.string.channel_playbill_subscribe_empty);
            } else if (dataBean.tagType == 1) {
                if (hasSubscribedData) {
                    mTvEmpty.setText(R.string.channel_playbill_subscribe_online_empty);
                } else {
                    mTvEmpty.setText(R.string.channel_playbill_subscribe_empty);
                }

            }

            UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
        }
    }

    /**
     * Only the tagType 0 page updates the shared flag, based on whether its list still holds items
     * after a delete.
     */
    private void refreshHasSubscribedData() {
        if (dataBean != null && dataBean.tagType == 0) {
            boolean subscribed = mDataList != null && mDataList.size() > 0;
            hasSubscribedData = subscribed;
        }
    }

    /**
     * Lets the host react once a batch unsubscribe has been sent; it is called only when at least
     * one item was selected.
     */
    public interface OnDeleteListener {
        void onDeleted();
    }
}
