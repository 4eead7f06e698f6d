/*
 * Renders a mixed feed of ChoicenessEntity rows in a RecyclerView. Each row's integer type picks a
 * layout and view holder in onCreateViewHolder, and the holder's class then picks a private bind
 * method in onBindViewHolder. Most bind methods read the row's inner list, wire taps to a module
 * click report followed by routing through GHRouter, and show or hide the row's divider from its
 * line value. List-style rows host a nested RecyclerView that gets a fresh child adapter on every
 * bind but reuses divider decorations built once in the constructor. The title row's refresh
 * button calls back through an optional OnRefreshListener.
 */
package com.talvibex.reconfiguration.adapter.choiceness;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.param.GameHallContacts;
import com.talvibex.reconfiguration.activity.choiceness.GHMoreListActivity;
import com.talvibex.reconfiguration.adapter.sub.DiversificationListAdapter;
import com.talvibex.reconfiguration.adapter.sub.GridAdapter;
import com.talvibex.reconfiguration.adapter.sub.HorizontalListAdapter;
import com.talvibex.reconfiguration.adapter.sub.VerticalListAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.ModuleEntrySubVH;
import com.talvibex.reconfiguration.util.GHDividerHelper;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.reconfiguration.viewholder.choiceness.BannerVH;
import com.talvibex.reconfiguration.viewholder.choiceness.BannerWithIconVH;
import com.talvibex.reconfiguration.viewholder.choiceness.BannerWithNoIconVH;
import com.talvibex.reconfiguration.viewholder.choiceness.BaseViewHolder;
import com.talvibex.reconfiguration.viewholder.choiceness.DiversificationVH;
import com.talvibex.reconfiguration.viewholder.choiceness.GridVH;
import com.talvibex.reconfiguration.viewholder.choiceness.HorizontalListVH;
import com.talvibex.reconfiguration.viewholder.choiceness.LiteBannerVH;
import com.talvibex.reconfiguration.viewholder.choiceness.ModuleEntryVH;
import com.talvibex.reconfiguration.viewholder.choiceness.TitleLinkVH;
import com.talvibex.reconfiguration.viewholder.choiceness.TitleVH;
import com.talvibex.reconfiguration.viewholder.choiceness.VerticalListVH;
import com.talvibex.reconfiguration.widget.TitleLinkView;
import com.talvibex.reconfiguration.widget.banner2.BannerAdapter;
import com.talvibex.reconfiguration.widget.recyclerview.divider.GridLayoutDivider;
import com.talvibex.reconfiguration.widget.recyclerview.divider.HorizontalWithPaddingDivider;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class ChoicenessAdapter extends GHRfBaseAdapter<ChoicenessEntity> {

    private static final String TAG = "ChoicenessAdapter";
    /**
     * Rows currently shown, held by reference exactly as passed to setDatas. While it is null the
     * adapter reports zero items and getItem returns null.
     */
    private List<ChoicenessEntity> mDatas;

    /**
     * Replaces the whole row list and redraws every row. Passing null empties the feed, because
     * getItemCount then returns 0.
     */
    @Override
    public void setDatas(List<ChoicenessEntity> data) {
        mDatas = data;
        notifyDataSetChanged();
    }


    /**
     * Maps list entries to GHGameInfo and handles download button taps for the two banner rows
     * that carry a download button.
     */
    GHDownloadHelper mDownloadHelper;
    /**
     * The three divider decorations are single instances shared by every nested list this adapter
     * binds. That sharing is why each bind removes a divider before adding it.
     */
    private VerticalLayoutDivider mVerticalLayoutDivider;
    private GridLayoutDivider mGridLayoutDivider;
    private HorizontalWithPaddingDivider mHorizontalDivider;

    /**
     * Constant "1" passed as the last argument of every module click report. bindTitleVH also
     * compares the row's change field with it to decide whether the refresh button shows.
     */
    private static final String SHOW = "1";


    Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until setRefreshListener receives a non-null listener. Refresh taps are dropped
     * while it is null.
     */
    OnRefreshListener mOnRefreshListener;

    /**
     * Builds the inflater, the download helper and the shared dividers once, so binds reuse them
     * instead of creating new decorations. The layoutParams field further down is initialised
     * before this body runs, because field initialisers run right after super().
     */
    public ChoicenessAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDownloadHelper = new GHDownloadHelper(mContext);
        mVerticalLayoutDivider = new VerticalLayoutDivider(mContext, 1, mContext.getResources().getColor(R.color.gh_rf_list_inner_divider_color));
        mGridLayoutDivider = new GridLayoutDivider(mContext, 4, 0);
        mHorizontalDivider = new HorizontalWithPaddingDivider(mContext, 15, 0);
    }

    /**
     * Returns null when no list is set. With a list, a position outside it throws from List.get,
     * so callers must pass positions below getItemCount.
     */
    @Override
    protected ChoicenessEntity getItem(int position) {
        return null == mDatas ? null : mDatas.get(position);
    }

    /**
     * Maps the row type from getItemViewType to a layout and holder, and passes the type on to the
     * holder. For example, a row with type 12 inflates the diversification list layout. Type 11,
     * any unknown type, and the 0 returned for a null row all fall to the default lite banner,
     * whose bind method returns early if the row has no entries.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            // banner模块
            case 1:
                baseViewHolder = new BannerVH(inflate(R.layout.gh_rf_item_banner, parent), viewType);
                break;
            // 快捷入口
            case 2:
                baseViewHolder = new ModuleEntryVH(inflate(R.layout.gh_rf_item_module_entry, parent), viewType);
                break;
            // 推荐标签模块
            case 3:
                baseViewHolder = new TitleLinkVH(inflate(R.layout.gh_rf_item_title_link, parent), viewType);
                break;
            // 标题模块
            case 4:
                baseViewHolder = new TitleVH(inflate(R.layout.gh_rf_item_title, parent), viewType);
                break;
            // 游戏列表-网格布局
            case 5:
                baseViewHolder = new GridVH(inflate(R.layout.gh_rf_item_grid, parent), viewType);
                break;
            // 游戏列表:竖排
            case 6:
                baseViewHolder = new VerticalListVH(inflate(R.layout.gh_rf_item_vertical_list, parent), viewType);
                break;
            // 游戏列表:横排
            case 7:
                baseViewHolder = new HorizontalListVH(inflate(R.layout.gh_rf_item_horizontal_list, parent), viewType);
                break;
            // 运营位
            case 8:
                baseViewHolder = new LiteBannerVH(inflate(R.layout.gh_rf_item_banner_lite, parent), viewType);
                break;
            case 9:
                baseViewHolder = new BannerWithIconVH(inflate(R.layout.gh_rf_item_banner_with_icon, parent), viewType);
                break;
            case 10:
                baseViewHolder = new BannerWithNoIconVH(inflate(R.layout.gh_rf_item_banner_with_no_icon, parent), viewType);
                break;
            case 12:
                baseViewHolder = new DiversificationVH(inflate(R.layout.gh_rf_item_diversification_list, parent), viewType);
                break;
            default:
                baseViewHolder = new LiteBannerVH(inflate(R.layout.gh_rf_item_banner_lite, parent), viewType);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Chooses the bind method from the holder's class rather than from the view type, so the
     * default lite banner created for an unknown type is still bound by bindLiteBannerVH. Only the
     * three single-entry banner variants receive the row position, which they use in their click
     * reports.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null holder is skipped, and a holder of a class not listed below is left unbound.
        if (null == holder) {
            return;
        }
        if (holder instanceof BannerVH) {
            bindBannerVH((BannerVH) holder, getItem(position));
        } else if (holder instanceof ModuleEntryVH) {
            bindModuleEntryVH((ModuleEntryVH) holder, getItem(position));
        } else if (holder instanceof TitleLinkVH) {
            bindTitleLinkVH((TitleLinkVH) holder, getItem(position));
        } else if (holder instanceof TitleVH) {
            bindTitleVH((TitleVH) holder, getItem(position));
        } else if (holder instanceof GridVH) {
            bindGridVH((GridVH) holder, getItem(position));
        } else if (holder instanceof VerticalListVH) {
            bindVerticalListVH((VerticalListVH) holder, getItem(position));
        } else if (holder instanceof HorizontalListVH) {
            bindHorizontalListVH((HorizontalListVH) holder, getItem(position));
        } else if (holder instanceof LiteBannerVH) {
            bindLiteBannerVH((LiteBannerVH) holder, getItem(position), position);
        } else if (holder instanceof BannerWithIconVH) {
            bindBannerWithIconVH((BannerWithIconVH) holder, getItem(position), position);
        } else if (holder instanceof BannerWithNoIconVH) {
            bindBannerWithNoIconVH((BannerWithNoIconVH) holder, getItem(position), position);
        } else if (holder instanceof DiversificationVH) {
            bindDiversificationVH((DiversificationVH) holder, getItem(position));
        }

    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    /**
     * Each row's getType value drives onCreateViewHolder, and a null row maps to 0.
     */
    @Override
    public int getItemViewType(int position) {
        return null == getItem(position) ? 0 : getItem(position).getType();
    }

    /**
     * Null is ignored, so a listener that has been set cannot be cleared through this method.
     */
    public void setRefreshListener(OnRefreshListener listener) {
        if (null != listener) {
            mOnRefreshListener = listener;
        }
    }


    /**
     * Inflates without attaching to the parent, so RecyclerView can add the view itself. Returns
     * null if no inflater exists.
     */
    @WithTryCatchRuntime
    private View inflate(int layoutId, ViewGroup root) {
        return mLayoutInflater != null ?
                mLayoutInflater.inflate(layoutId, root, false) : null;
    }

    /**
     * Sets up the carousel from the row's whole list. It returns without touching the holder when
     * the context is missing or the row has no entries, and every bind method below opens with the
     * same guard.
     */
    @WithTryCatchRuntime
    private void bindBannerVH(BannerVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        // Keeps RecyclerView from handing this holder to another position, so a fresh banner
        // holder is created when the row is needed again.
        viewHolder.setIsRecyclable(false);
        final List<ChoicenessEntity.ListBean> list = data.getList();
        // The callback receives the carousel page index, which is used both to pick the entry and
        // as the position in the click report. For example, tapping page 2 reports position 2 and
        // routes entry 2.
        viewHolder.banner.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                ChoicenessEntity.ListBean bean = data.getList().get(position);
                if (null != bean) {
                    ClickEventDataReporter.Builder.createModuleClickEvent(position, bean.getModule_id(), SHOW)
                            .setItemId(bean.getId())
                            .setItemName(bean.getName())
                            .report();
                    GHRouter.getInstance().route(mContext, bean);
                }
            }
        });
        viewHolder.banner.setup(list);
        // Shows or hides the divider under the row according to the row's line value. Every bind
        // method in this adapter makes this call.
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
    }

    /**
     * Binds a single-game banner with image, icon, name, size, tag and a download button. Only the
     * first entry of the row's list is used, and any further entries are ignored.
     */
    @WithTryCatchRuntime
    private void bindBannerWithIconVH(BannerWithIconVH viewHolder, final ChoicenessEntity data, final int position) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        // 取出一个元素绑定
        final ChoicenessEntity.ListBean bean = data.getList().get(0);
        GHGameInfo info = null;
        if (null != mDownloadHelper) {
            // When the helper is missing, info stays null, and the download tap handler below acts
            // only when info is non-null.
            info = mDownloadHelper.map(bean);
        }
        GHImageLoader.getInstance().loadImageWithMango(viewHolder.bannerIv, bean.getImg(), R.drawable.gh_rf_placeholder_image_common_no_radius);
        // Falls back to the intro when the title is null or empty. For example, a title of "" with
        // an intro of "Fun puzzle" shows "Fun puzzle".
        final String title = TextUtils.isEmpty(bean.getTitle()) ? bean.getIntro() : bean.getTitle();
        viewHolder.gameDescTv.setText(title);
        viewHolder.gameSize.setText(GHFileUtils.getFileSize(bean.getSize()));
        GHImageLoader.getInstance().loadImage(mContext, viewHolder.gameIconIv, bean.getIcon(), R.drawable.gh_rf_placeholder_small_game_icon);
        // The mapped info is stored as the button's tag before GHDownloadBtnUtils sets the button
        // state from the entry.
        viewHolder.downloadBtn.setTag(info);
        GHDownloadBtnUtils.setBtnState(mContext, viewHolder.downloadBtn, bean);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        viewHolder.gameNameTv.setText(bean.getName());
        viewHolder.gameTypeTv.setText(bean.getTag());
        // Copied into a final local so the anonymous click listener can capture it.
        final GHGameInfo finalInfo = info;
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDownloadHelper && null != finalInfo) {
                    mDownloadHelper.downloadBtnClick(finalInfo, viewHolder.downloadBtn, SHOW);
                }
            }
        });
        // Tapping the card reports the outer row position, not the index inside the row's list,
        // and then routes to the entry.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventDataReporter.Builder.createModuleClickEvent(position, bean.getModule_id(), SHOW)
                        .setItemName(bean.getName())
                        .setItemId(bean.getId())
                        .report();
                GHRouter.getInstance().route(mContext, bean);
            }
        });
    }

    /**
     * Same binding as the icon variant without the icon image. The title falls back to the intro
     * in the same way, and only the first entry is used.
     */
    @WithTryCatchRuntime
    private void bindBannerWithNoIconVH(BannerWithNoIconVH viewHolder, ChoicenessEntity data, final int position) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        // 取出一个元素绑定
        final ChoicenessEntity.ListBean bean = data.getList().get(0);
        GHGameInfo info = null;
        if (null != mDownloadHelper) {
            info = mDownloadHelper.map(bean);
        }
        GHImageLoader.getInstance().loadImageWithMango(viewHolder.bannerIv, bean.getImg(), R.drawable.gh_rf_placeholder_image_common_no_radius);
        String title = TextUtils.isEmpty(bean.getTitle()) ? bean.getIntro() : bean.getTitle();
        viewHolder.gameDescTv.setText(title);
        viewHolder.gameTypeTv.setText(bean.getTag());
        GHDownloadBtnUtils.setBtnState(mContext, viewHolder.downloadBtn, bean);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        viewHolder.gameSizeTv.setText(GHFileUtils.getFileSize(bean.getSize()));
        viewHolder.gameNameTv.setText(bean.getName());
        final GHGameInfo finalInfo = info;
        viewHolder.downloadBtn.setTag(info);
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDownloadHelper && null != finalInfo) {
                    mDownloadHelper.downloadBtnClick(finalInfo, viewHolder.downloadBtn, SHOW);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventDataReporter.Builder.createModuleClickEvent(position, bean.getModule_id(), SHOW)
                        .setItemId(bean.getId())
                        .setItemName(bean.getName())
                        .report();
                GHRouter.getInstance().route(mContext, bean);
            }
        });
    }

    /**
     * Shows the row's entries in a two-column grid inside the feed row.
     */
    @WithTryCatchRuntime
    private void bindGridVH(GridVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        // Returning false from canScrollVertically means the grid never scrolls by itself and
        // vertical drags go to the outer feed. The animator line that follows turns off change
        // animations, so updated grid items redraw in place without a crossfade.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((SimpleItemAnimator) viewHolder.gameListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        // Removing before adding keeps the shared decoration from being registered twice when a
        // recycled holder is bound again, which would apply its offsets twice.
        viewHolder.gameListRv.removeItemDecoration(mGridLayoutDivider);
        viewHolder.gameListRv.addItemDecoration(mGridLayoutDivider);
        viewHolder.gameListRv.setLayoutManager(layoutManager);
        // A new child adapter is created on every bind, so nothing from a previously bound row
        // stays in the nested list.
        GridAdapter adapter = new GridAdapter(mContext);
        viewHolder.gameListRv.setAdapter(adapter);
        adapter.setDatas(data.getList());
    }

    /**
     * Shows the entries as a horizontally scrolling strip with a fresh HorizontalListAdapter on
     * each bind.
     */
    @WithTryCatchRuntime
    private void bindHorizontalListVH(HorizontalListVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        ((SimpleItemAnimator) viewHolder.gameListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The cast on the line above expects the nested list's animator to be a
        // SimpleItemAnimator. The shared horizontal divider is then removed and re-added so it is
        // applied only once.
        viewHolder.gameListRv.removeItemDecoration(mHorizontalDivider);
        viewHolder.gameListRv.addItemDecoration(mHorizontalDivider);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        HorizontalListAdapter adapter = new HorizontalListAdapter(mContext);
        adapter.setDatas(data.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.gameListRv.setLayoutManager(layoutManager);
        // Turned off so the inner strip does not take part in nested scrolling with a scrolling
        // parent.
        viewHolder.gameListRv.setNestedScrollingEnabled(false);
        viewHolder.gameListRv.setAdapter(adapter);
    }

    /**
     * Binds the same way as bindHorizontalListVH, including the shared horizontal divider and the
     * disabled change animations, but uses DiversificationListAdapter for the entries.
     */
    @WithTryCatchRuntime
    private void bindDiversificationVH(DiversificationVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        ((SimpleItemAnimator) viewHolder.gameListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        viewHolder.gameListRv.removeItemDecoration(mHorizontalDivider);
        viewHolder.gameListRv.addItemDecoration(mHorizontalDivider);
        DiversificationListAdapter adapter = new DiversificationListAdapter(mContext);
        adapter.setDatas(data.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.gameListRv.setLayoutManager(layoutManager);
        viewHolder.gameListRv.setNestedScrollingEnabled(false);
        viewHolder.gameListRv.setAdapter(adapter);
    }

    /**
     * Shows the first entry's image with rounded corners of radius 7. Only the image, not the
     * whole item, is made clickable.
     */
    @WithTryCatchRuntime
    private void bindLiteBannerVH(LiteBannerVH viewHolder, final ChoicenessEntity data, final int position) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        final ChoicenessEntity.ListBean bean = data.getList().get(0);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        viewHolder.bannerLiteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventDataReporter.Builder.createModuleClickEvent(position, bean.getModule_id(), SHOW)
                        .setItemId(bean.getId())
                        .setItemName(bean.getName())
                        .report();
                GHRouter.getInstance().route(mContext, bean);
            }
        });
        GHImageLoader.getInstance().loadRoundCornerImage(viewHolder.bannerLiteIv, bean.getImg(), 7);
    }

    /**
     * Builds one ModuleEntrySubVH per entry and adds each one to the holder's LinearLayout.
     */
    @WithTryCatchRuntime
    private void bindModuleEntryVH(ModuleEntryVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        List<ChoicenessEntity.ListBean> list = data.getList();
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        // Clearing first stops a rebound holder from piling up entries: binding a four-entry row
        // twice without this call would leave eight views.
        viewHolder.entryListLL.removeAllViews();
        for (int i = 0, count = list.size(); i < count; i++) {
            final int finalI = i;
            final ChoicenessEntity.ListBean bean = list.get(i);
            ModuleEntrySubVH subViewHolder = new ModuleEntrySubVH(mContext);
            // Entries of type 2 show their icon URL and all others show their image URL, both with
            // the same placeholder.
            if (bean.getType() == 2) {
                GHImageLoader.getInstance().loadImage(mContext, subViewHolder.getModuleEntryIcon(), bean.getIcon(), R.drawable.gh_rf_placeholder_module_entry);
            } else {
                GHImageLoader.getInstance().loadImage(mContext, subViewHolder.getModuleEntryIcon(), bean.getImg(), R.drawable.gh_rf_placeholder_module_entry);
            }
            subViewHolder.getModuleEntryName().setText(bean.getTitle());
            subViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the entry's index within this row rather than the row position. It
                    // uses the title as the item name, where the other rows use the name.
                    ClickEventDataReporter.Builder.createModuleClickEvent(finalI, bean.getModule_id(), SHOW)
                            .setItemName(bean.getTitle())
                            .setItemId(bean.getId())
                            .report();
                    GHRouter.getInstance().route(mContext, bean);
                }
            });
            // Every entry view is added with the same layoutParams instance: wrap content, weight
            // 1, centred.
            viewHolder.entryListLL.addView(subViewHolder, layoutParams);
        }
    }

    /**
     * Builds wrap-content parameters with weight 1 and centre gravity, once, for the field below.
     */
    @WithTryCatchRuntime
    private LinearLayout.LayoutParams createLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Initialised as part of constructing the adapter, before the constructor body runs.
     * bindModuleEntryVH reuses it for every entry view it adds.
     */
    LinearLayout.LayoutParams layoutParams = createLayoutParams();

    /**
     * Hands the whole list to TitleLinkView and routes the tapped title. The holder is made
     * non-recyclable, as the carousel's is.
     */
    @WithTryCatchRuntime
    private void bindTitleLinkVH(TitleLinkVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        viewHolder.setIsRecyclable(false);
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        final List<ChoicenessEntity.ListBean> list = data.getList();
        viewHolder.titleLinkView.setDatas(list);
        viewHolder.titleLinkView.setOnTitleClickListener(new TitleLinkView.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                // Indices outside the list are ignored rather than throwing from List.get.
                if (position >= 0 && position < list.size()) {
                    GHRouter.getInstance().route(mContext, list.get(position));
                }
            }
        });
    }

    /**
     * Binds a section header from the row's first entry. The refresh button shows only when the
     * row's change value equals "1"; TextUtils.equals treats a null change as different, which
     * hides the button.
     */
    @WithTryCatchRuntime
    private void bindTitleVH(TitleVH viewHolder, final ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        final ChoicenessEntity.ListBean bean = data.getList().get(0);
        if (TextUtils.equals(SHOW, data.getChange())) {
            viewHolder.refreshTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.refreshTv.setVisibility(View.GONE);
        }
        viewHolder.titleNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title routes to the first entry, the same one whose title is
                // displayed.
                GHRouter.getInstance().route(mContext, bean);
            }
        });
        // A refresh tap passes the whole row entity to the listener, and does nothing when no
        // listener has been set.
        viewHolder.refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRefreshListener) {
                    mOnRefreshListener.onRefresh(data);
                }
            }
        });
        viewHolder.titleNameTv.setText(bean.getTitle());
    }

    /**
     * Shows the entries in a non-scrolling vertical list, with a "more" control that opens
     * GHMoreListActivity for this row.
     */
    @WithTryCatchRuntime
    private void bindVerticalListVH(VerticalListVH viewHolder, ChoicenessEntity data) {
        if (null == mContext || null == data || null == data.getList() || data.getList().isEmpty()) {
            return;
        }
        GHDividerHelper.setDividerVisible(data.getLine(), viewHolder.netDivider);
        // Final alias of the row, captured by the "more" click listener below.
        final ChoicenessEntity tempEntity = data;
        VerticalListAdapter adapter = new VerticalListAdapter(mContext);
        adapter.setDatas(data.getList());
        // Vertical scrolling is disabled so the list lays out inside the feed row and drags go to
        // the outer feed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((DefaultItemAnimator) viewHolder.gameListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Unlike the other nested lists, the line above casts the animator to DefaultItemAnimator
        // to turn off change animations. The shared vertical divider is removed before it is
        // re-added, so it applies only once.
        viewHolder.gameListRv.removeItemDecoration(mVerticalLayoutDivider);
        viewHolder.gameListRv.addItemDecoration(mVerticalLayoutDivider);
        viewHolder.gameListRv.setLayoutManager(layoutManager);
        viewHolder.gameListRv.setAdapter(adapter);
        viewHolder.getMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" screen receives the row's id and name as the id and title extras, and
                // the fixed GameHallContacts.MAIN_MORE value as url.
                Intent intent = new Intent(mContext, GHMoreListActivity.class);
                intent.putExtra("id", tempEntity.getId());
                intent.putExtra("url", GameHallContacts.MAIN_MORE);
                intent.putExtra("title", tempEntity.getName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Called with a title row's entity when that row's refresh button is tapped.
     */
    public interface OnRefreshListener {
        void onRefresh(ChoicenessEntity bean);
    }
}
