/*
 * Shows a two-page picker of expression images for video comments or group replies: page 0 is the
 * user's own collection and page 1 is a hot list. onInitializeUI builds both grids and binds them
 * to the tab strip. onInitializeData reads the arguments, builds the edit-bar animations and
 * requests the first page of each list. Every page comes back through getExpressions into
 * mSelfCallback or mHotCallback, which append the items and advance the page counters. A tap
 * either hands the image URL to mCallback or, in edit mode on page 0, toggles the item in
 * mDelList. Delete sends the selected keys, mSelfCallback removes those items, and quitEdit resets
 * the edit state.
 */
package com.rallerel.player.info.pop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.ExpressionsEntity;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.ScrollViewPager;
import com.rallerel.player.widget.SpacesItemDecoration;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择表情弹窗  用于评论 & 帆团回复
 * <p>
 * 表情包：分为自定义的 & 热门的
 * 热门的表情按照来源接口动态请求
 **/
public class ExpressionFragment extends RootFragment {
    /**
     * Argument keys read in onInitializeData. Bundle.getInt returns 0 when PARAMS_FROM is absent,
     * so a missing value behaves like FROM_COMMENT.
     */
    public static final String PARAMS_VID = "ExpressionFragment.VID";
    public static final String PARAMS_CID = "ExpressionFragment.CID";
    public static final String PARAMS_FANTUANID = "ExpressionFragment.FANTUANID";
    public static final String PARAMS_FROM = "ExpressionFragment.FROM";
    public static final int FROM_COMMENT = 0;// 0 视频评论
    public static final int FROM_FANTUAN = 1;// 1 帆团回复

    /**
     * Created in onInitializeData. While it is null, getExpressions and deleteExpressions return
     * without sending anything.
     */
    private TaskStarter mTaskStarter;
    private String mVid;
    private String mCid;
    private String mFantuanId;
    private int mFrom;

    RelativeLayout mRlEmpty;
    TextView mTvEdit;
    LinearLayout mLlEdit;
    /**
     * Backed directly by mSelfList, so every change to that list must be followed by one of the
     * adapter's notify calls.
     */
    PlayerRecyclerAdapter<ExpressionsEntity.Data.PicUrl> mSelfAdapter;
    ExpressionsEntity.Data mSelfData;
    List<ExpressionsEntity.Data.PicUrl> mSelfList = new ArrayList<>();
    /**
     * Holds the same entity objects that are flagged selected in mSelfList, which lets indexOf and
     * removeAll in mSelfCallback find them. quitEdit empties it.
     */
    List<ExpressionsEntity.Data.PicUrl> mDelList = new ArrayList<>();
    Animation mShowAnimation;
    private Animation mHideAnimation;
    ScrollViewPager mVPager;
    /**
     * Next page to request for the own list. It starts at 1 and advances only when a page returns
     * items, so an empty or failed page is requested again on the next load-more.
     */
    int mSelfPageNo = 1;// 自定义

    private List<ExpressionsEntity.Data.PicUrl> mHotList = new ArrayList<>();
    private PlayerRecyclerAdapter<ExpressionsEntity.Data.PicUrl> mHotAdapter;
    ExpressionsEntity.Data mHotData;
    /**
     * Next page for the hot list, with the same advance rule as mSelfPageNo.
     */
    int mHotPageNo = 1;// 热门
    // 是否正在处于编辑状态
    boolean isEdited;
    /**
     * One flag per list, so both lists can load at once while a repeated load-more on the same
     * list is dropped.
     */
    boolean isSelfLoading;
    boolean isHotLoading;// 具体的某一个接口是否正在加载

    private TextView mTvDel;
    /**
     * Set by the host. While it is null, taps outside edit mode do nothing.
     */
    public ExpressionsCallBack mCallback;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_expression;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        SmartTabProvider smartTabProvider = new SmartTabProvider(getContext());
        SmartTabLayout tabLayout = contentView.findViewById(R.id.stTab);
        // The provider is set before setViewPager, which builds the tabs from the pager.
        tabLayout.setCustomTabView(smartTabProvider);

        mVPager = contentView.findViewById(R.id.vpPager);
        List<View> viewList = new ArrayList<>();
        viewList.add(setSelfData()); // 自定义
        viewList.add(setHotData()); // 热门
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        mVPager.setAdapter(adapter);
        tabLayout.setViewPager(mVPager);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVid = arguments.getString(PARAMS_VID);
            mCid = arguments.getString(PARAMS_CID);
            mFantuanId = arguments.getString(PARAMS_FANTUANID);
            mFrom = arguments.getInt(PARAMS_FROM);
        }

        mTaskStarter = new TaskStarter(getContext());
        // 自定义表情Views
        mShowAnimation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationStart() {
                mLlEdit.setVisibility(View.VISIBLE);
            }
        });
        mHideAnimation = AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlEdit.setVisibility(View.GONE);

            }
        });
        // The own list uses biz 4 with the device UUID as bizId.
        getExpressions(true, 4, AppBaseInfoUtil.getUUId(), mSelfPageNo, mSelfCallback);
        // 热门表情
        int biz = 5;
        String bizId = mCid;
        if (TextUtils.isEmpty(mCid) || "0".equals(mCid)) {
            biz = 7;
            bizId = mVid;
        }
        if (mFrom == FROM_FANTUAN) { // 帆团回复
            biz = 6;
            bizId = TextUtils.isEmpty(mFantuanId) ? "ALL" : mFantuanId;
        }
        getExpressions(false, biz, bizId, mHotPageNo, mHotCallback);
    }

    @WithTryCatchRuntime
    private RelativeLayout setSelfData() {
        // Inflated without a parent because ViewPagerAdapter.instantiateItem adds it to the pager
        // later. The edit and empty views it holds are kept in fields for the callbacks.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_expression_item, null);
        mRlEmpty = inflate.findViewById(R.id.rlEmpty);
        mTvEdit = inflate.findViewById(R.id.tvEdit);
        mLlEdit = inflate.findViewById(R.id.llEdit);
        mTvDel = inflate.findViewById(R.id.tvDel);
        TextView tvDone = inflate.findViewById(R.id.tvDone);
        // The delete label starts at a count of 0; innerClick and quitEdit keep it in step with
        // mDelList.
        mTvDel.setText(getResources().getString(R.string.expression_del, 0));
        PlayerNestRecyclerView rvList = inflate.findViewById(R.id.rvList);
        // Four-column grid with 5dp spacing; the hot page builds the same one.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dip2px(mContext, 5), 4));
        mSelfAdapter = new PlayerRecyclerAdapter<ExpressionsEntity.Data.PicUrl>(mSelfList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_expression_img;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, ExpressionsEntity.Data.PicUrl entity, @NonNull List<Object> payloads) {
                holder.setImageByUrl(mContext, R.id.ivImage, entity.picUrl, R.drawable.shape_placeholder);
                // The selection marker shows only in edit mode and reads entity.selected, so
                // rebinding after a notify call reflects each toggle.
                if (isEdited) {
                    holder.setVisibility(R.id.ivSelect, View.VISIBLE);
                    if (entity.selected) {
                        holder.setImageResource(R.id.ivSelect, R.drawable.icon_expression_selected);
                    } else {
                        holder.setImageResource(R.id.ivSelect, R.drawable.icon_expression_unselected);
                    }
                } else {
                    holder.setVisibility(R.id.ivSelect, View.GONE);
                }
            }
        };
        mSelfAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                innerClick(true, position);
            }
        });
        rvList.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                // Later pages reuse the biz and bizId returned with the last page rather than the
                // initial 4/UUID pair. Nothing loads before the first successful page, when
                // mSelfData is still null, or while editing.
                if (mSelfData != null && !isEdited) {
                    getExpressions(true, mSelfData.biz, mSelfData.bizId, mSelfPageNo, mSelfCallback);
                }
            }
        });
        // Turning off change animations stops notifyItemChanged from cross-fading a tile when its
        // selection toggles.
        if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rvList.setAdapter(mSelfAdapter);

        inflate.findViewById(R.id.llEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty state switches to the hot page.
                mVPager.setCurrentItem(1);
            }
        });
        // 进入编辑状态
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before notifyDataSetChanged so that rebinding shows the
                // selection markers.
                isEdited = true;
                mSelfAdapter.notifyDataSetChanged();
                mTvEdit.setVisibility(View.GONE);
                mLlEdit.startAnimation(mShowAnimation);
            }
        });
        // 删除
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs mSelfData for biz and bizId. With nothing selected, deleteExpressions
                // returns early.
                if (mSelfData != null) {
                    deleteExpressions(mSelfData.biz, mSelfData.bizId, mSelfCallback);
                }
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitEdit();
            }
        });
        return inflate;
    }

    @WithTryCatchRuntime
    private RelativeLayout setHotData() {
        // Uses the same layout as the own page, but its empty and edit views are left untouched,
        // and its tiles have no selection marker.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_expression_item, null);

        PlayerNestRecyclerView rvList = inflate.findViewById(R.id.rvList);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dip2px(mContext, 5), 4));
        mHotAdapter = new PlayerRecyclerAdapter<ExpressionsEntity.Data.PicUrl>(mHotList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_expression_img;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, ExpressionsEntity.Data.PicUrl entity, @NonNull List<Object> payloads) {
                holder.setImageByUrl(
                        mContext, R.id.ivImage, entity.picUrl, R.drawable.shape_placeholder);
            }
        };

        mHotAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                innerClick(false, position);
            }
        });
        rvList.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                // Hot paging has no edit guard and reuses the biz and bizId returned with the last
                // hot page.
                if (mHotData != null) {
                    getExpressions(false, mHotData.biz, mHotData.bizId, mHotPageNo, mHotCallback);
                }
            }
        });
        if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rvList.setAdapter(mHotAdapter);

        return inflate;
    }

    /* 表情被点击 */
    @WithTryCatchRuntime
    final void innerClick(boolean self, int position) {
        // A position of -1 is ignored; any other position indexes the backing list directly.
        if (position == -1) return;
        if (self) {
            ExpressionsEntity.Data.PicUrl entity = mSelfList.get(position);
            if (entity != null) {
                // In edit mode a tap toggles membership in mDelList. Tapping two tiles makes the
                // label show 2; tapping one of them again drops it to 1.
                if (isEdited) {
                    if (entity.selected) {
                        entity.selected = false;
                        mDelList.remove(entity);
                    } else {
                        entity.selected = true;
                        mDelList.add(entity);
                    }
                    mSelfAdapter.notifyItemChanged(position);
                    mTvDel.setText(getResources().getString(R.string.expression_del, mDelList.size()));
                } else {
                    // Outside edit mode, a tap hides the edit button before passing on the URL;
                    // resumeShowEdit can bring the button back.
                    if (mCallback != null) {
                        mTvEdit.setVisibility(View.GONE);
                        mCallback.addPic(entity.picUrl);
                    }
                }
            }
        } else {
            // Hot taps never select; they only forward the URL.
            ExpressionsEntity.Data.PicUrl entity = mHotList.get(position);
            if (entity != null) {
                if (mCallback != null) {
                    mCallback.addPic(entity.picUrl);
                }
            }
        }
    }

    /* 恢复显示编辑项目 */
    public void resumeShowEdit() {
        // Restores the edit button only when the own page is showing and its empty state is
        // hidden.
        if (mVPager.getCurrentItem() == 0 && mRlEmpty.getVisibility() != View.VISIBLE) {
            mTvEdit.setVisibility(View.VISIBLE);
        }
    }

    /* 退出编辑 */
    @WithTryCatchRuntime
    final void quitEdit() {
        // The flag is cleared before notifyDataSetChanged so rebinding hides the markers. The edit
        // bar becomes GONE only when the hide animation ends.
        isEdited = false;
        mDelList.clear();
        for (ExpressionsEntity.Data.PicUrl entity : mSelfList) {
            if (entity != null) {
                entity.selected = false;
            }

        }
        mSelfAdapter.notifyDataSetChanged();
        mTvDel.setText(getResources().getString(R.string.expression_del, 0));
        mLlEdit.startAnimation(mHideAnimation);
        mTvEdit.setVisibility(View.VISIBLE);
    }

    @WithTryCatchRuntime
    public void getExpressions(boolean self, int biz, String bizId, int pageNo, Callback callback) {
        // A flag is set only below, once mTaskStarter exists, so with no task starter it is
        // already false and there is nothing to reset.
        if (mTaskStarter == null || (self ? isSelfLoading : isHotLoading)) {
            return;
        }
        if (self) {
            isSelfLoading = true;
        } else {
            isHotLoading = true;
        }
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("biz", biz);
        httpParams.put("bizId", bizId);
        // Pages hold 20 items. The response goes to the given callback on success; on failure only
        // the server message, if any, is toasted.
        httpParams.put("pageSize", 20);
        httpParams.put("pageNo", pageNo);
        mTaskStarter.startTask("http://upload-ugc.example/upload/expression/getExpressions", httpParams, new ImgoHttpCallBack<ExpressionsEntity.Data>() {
            @Override
            public void previewCache(ExpressionsEntity.Data data) {
            }

            @Override
            public void success(ExpressionsEntity.Data data) {
                if (callback != null) {
                    callback.getExpressions(data);
                }
            }

            @Override
            public void failed(@Nullable ExpressionsEntity.Data result, int status, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(result, status, errorCode, errorMsg, throwable);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object result, Throwable ex) {
                // The self value captured from the call decides which flag is cleared, so a later
                // request for the same list can start.
                super.onPostExecute(httpResponseObject, result, ex);
                if (self) {
                    isSelfLoading = false;
                } else {
                    isHotLoading = false;
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void deleteExpressions(int biz, String bizId, Callback callback) {
        if (mTaskStarter == null) return;
        if (CollectionUtil.isEmpty(mDelList)) return;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mDelList.size(); i++) {
            ExpressionsEntity.Data.PicUrl entity = mDelList.get(i);
            if (entity != null && !TextUtils.isEmpty(entity.ossKey)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(entity.ossKey);
            }

        }
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("biz", biz);
        httpParams.put("bizId", bizId);
        httpParams.put("type", "delete");
        httpParams.put("ossKey", stringBuilder.toString());
        // Turns on POST on the shared mTaskStarter before starting this request.
        mTaskStarter.setPost(true).startTask("http://upload-ugc.example/upload/expression/updateExpression", httpParams, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity data) {
            }

            @Override
            public void success(EmptyEntity data) {
                if (callback != null) {
                    callback.deleteExpressions(true);
                    // The success toast appears only when a callback is given, because it sits
                    // inside the null check.
                    ToastUtil.showToastShort(getResources().getString(R.string.toast_delete_success));
                }
            }

            @Override
            public void failed(@Nullable EmptyEntity result, int status, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(result, status, errorCode, errorMsg, throwable);
                if (callback != null) {
                    callback.deleteExpressions(false);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }
            }
        });

    }

    /**
     * Routes request results back to a list. Each list has its own instance, so results never
     * cross between the pages.
     */
    interface Callback {
        void getExpressions(ExpressionsEntity.Data result);

        void deleteExpressions(boolean isSuccess);
    }

    /**
     * Each result first shows the list and the edit button. The empty state returns only when
     * nothing came back and the list is still empty, so a failed later page keeps the items
     * already shown. Example: a first page of 20 takes the full-refresh path and sets mSelfPageNo
     * to 2; a second page of 20 inserts the range starting at 20.
     */
    Callback mSelfCallback = new Callback() {
        @WithTryCatchRuntime
        @Override
        public void getExpressions(ExpressionsEntity.Data result) {
            mRlEmpty.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.VISIBLE);
            if (result == null || CollectionUtil.isEmpty(result.picUrls)) { // 获取失败
                if (mSelfList.size() == 0) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mTvEdit.setVisibility(View.GONE);
                }
            } else {
                mSelfData = result;
                mSelfPageNo += 1;
                int positionStart = mSelfList.size();
                mSelfList.addAll(result.picUrls);
                if (positionStart == 0) {
                    mSelfAdapter.notifyDataSetChanged();
                } else {
                    mSelfAdapter.notifyItemRangeInserted(positionStart, result.picUrls.size());
                }
            }
        }

        @Override
        public void deleteExpressions(boolean isSuccess) {
            // Removal has to happen before quitEdit, which clears mDelList. One item takes the
            // indexed path and several take the removeAll path. If the list is then empty, the
            // empty state is shown.
            if (isSuccess) {
                if (mDelList.size() == 1) {
                    int index = mSelfList.indexOf(mDelList.get(0));
                    if (index != -1) {
                        mSelfList.remove(mDelList.get(0));
                        mSelfAdapter.notifyItemChanged(index);
                    }
                } else if (mDelList.size() > 1) {
                    mSelfList.removeAll(mDelList);
                    mSelfAdapter.notifyDataSetChanged();
                }
                quitEdit();
                if (mSelfList.size() == 0) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mTvEdit.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A null or empty result leaves the hot list and mHotPageNo unchanged. deleteExpressions does
     * nothing because the hot page never deletes.
     */
    Callback mHotCallback = new Callback() {
        @Override
        public void getExpressions(ExpressionsEntity.Data result) {
            if (result == null || CollectionUtil.isEmpty(result.picUrls)) { // 获取失败
                // do Nothing
            } else {
                mHotData = result;
                mHotPageNo += 1;
                int positionStart = mHotList.size();
                mHotList.addAll(result.picUrls);
                if (positionStart == 0) {
                    mHotAdapter.notifyDataSetChanged();
                } else {
                    mHotAdapter.notifyItemRangeInserted(positionStart, result.picUrls.size());
                }
            }
        }

        @Override
        public void deleteExpressions(boolean isSuccess) {
        }
    };

    /**
     * Holds the two prebuilt pages. The count is fixed at 2, so viewList must have two entries.
     * Each view is its own key, which is why isViewFromObject compares identity and destroyItem
     * removes the object it is given.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        ViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @WithTryCatchRuntime
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewList.get(position);
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @WithTryCatchRuntime
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @WithTryCatchRuntime
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Returns the own-tab layout for position 0 and the hot-tab layout for any other position.
     */
    private static class SmartTabProvider implements SmartTabLayout.TabProvider {
        private Context mContext;

        SmartTabProvider(Context context) {
            this.mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tab_empty_item_myself = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_expression_self_text, container, false);
            View tab_empty_item_hot = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_expression_hot_text, container, false);
            return position == 0 ? tab_empty_item_myself : tab_empty_item_hot;
        }
    }

    /**
     * The host receives the picUrl of the tapped expression.
     */
    public interface ExpressionsCallBack {
        public void addPic(String path);
    }

}
