/*
 * Binds profile-page rows to views for a RecyclerView built on CommonRecyclerAdapter. getType
 * picks a layout resource ID from each item's type, and obtainLayoutResourceID returns its
 * argument unchanged. setUI hands each row to bindItem. Type 1 rows show a work's title and its
 * products in rows of three tiles. Until the user taps the more entry, only two rows are shown;
 * expandedItems remembers, per adapter position, which works were expanded so a later rebind shows
 * every row. Type 0 rows show an intro text, and product taps go to the optional listener.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doman.core.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageProductListFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageProductListFragment.ProductListItem;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;
import com.cyvenor.ui.fantuan.utils.ImageExpandTextView;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class FantuanUserHomePageProductsListAdapter extends CommonRecyclerAdapter<FantuanUserHomePageProductListFragment.ProductListItem> {

    /**
     * Optional; while it is null, product taps do nothing.
     */
    private ProductClickListener listener;
    /**
     * Maps adapter position to expanded state. A missing key reads as false, so every work starts
     * collapsed. Entries are keyed by position, not by work, and nothing here removes them.
     */
    SparseBooleanArray expandedItems = new SparseBooleanArray();
    /**
     * Used only for its LayoutInflater when product rows are inflated.
     */
    private Activity mActivity;

    /**
     * The adapter itself always passes 0 as type for a product tile tap.
     */
    public interface ProductClickListener {
        void onProductClick(int type,
                            FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean dataBean);
    }

    /**
     * The activity's inflater goes to the base adapter, and the activity is kept for inflating
     * product rows later.
     */
    public FantuanUserHomePageProductsListAdapter(Activity activity, List<FantuanUserHomePageProductListFragment.ProductListItem> list) {
        super(list, activity.getLayoutInflater());
        mActivity = activity;
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the given value as it is, with no mapping between view types and layouts.
     */
    @Override
    public int obtainLayoutResourceID(int resouceId) {
        return resouceId;
    }

    /**
     * payLoads is ignored, so a partial update rebinds the whole row. On overseas builds and the
     * debug channel, exceptions from bindItem propagate. On all other channels any Throwable is
     * printed and sent to CrashReporter with the activity stack, and the row may be left half
     * bound.
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int itemPosition,
            final ProductListItem item, @NonNull List<Object> payLoads) {
        // 海外渠道和debug渠道直接执行，其他渠道捕获异常并上报
        if (AppBaseInfoUtil.isOverSea()) {
            bindItem(holder, itemPosition, item);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                bindItem(holder, itemPosition, item);
            } else {
                try {
                    bindItem(holder, itemPosition, item);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }


    private void bindItem(final CommonViewHolder holder, final int itemPosition, ProductListItem item) {
        if (item == null) {
            return;
        }
        if (item.type == 1) {
            final FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean work = item.work;
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(work.name);

            // Hidden first because a recycled holder may still show the entry from an earlier
            // binding.
            View moreEntry = holder.getView(com.rallerel.imgo.activity.R.id.tvMore);
            moreEntry.setVisibility(View.GONE);
            // With no products, old rows from a recycled holder are cleared before returning, so
            // no stale tiles remain.
            if (work.data == null || work.data.size() <= 0) {
                ((LinearLayout) holder.getView(com.rallerel.base.R.id.content)).removeAllViews();
                return;
            }
            final int size = work.data.size();
            final int DEFAULT_SHOW_LINE = 2;
            int currentLine = 0;

            final LinearLayout view = (LinearLayout) holder.getView(com.rallerel.base.R.id.content);
            // Removes rows left from an earlier binding; without this, rebinding would append
            // duplicate rows.
            view.removeAllViews();
            final int NUM_PER_LINE = 3;

            for (int i = 0; i < size; i++) {
                // Only indexes 0, 3, 6 and so on start a row; the tiles in between are bound by
                // bindProductRow.
                if (i % NUM_PER_LINE != 0) {
                    continue;
                }
                currentLine++;

                // 未展开时只显示默认行数，其余通过“更多”展开
                if (currentLine > DEFAULT_SHOW_LINE && !expandedItems.get(itemPosition)) {
                    holder.getView(com.rallerel.imgo.activity.R.id.tvMore).setVisibility(View.VISIBLE);
                    holder.getView(com.rallerel.imgo.activity.R.id.tvMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            expandedItems.put(itemPosition, true);
                            addOverflowRows(view, work);
                        }
                    });
                    break;
                } else {
                    // Inflated with attachToRoot false so the row gets layout params from the
                    // parent, then added by hand.
                    LinearLayout itemView = (LinearLayout) mActivity.getLayoutInflater()
                            .inflate(com.rallerel.imgo.activity.R.layout.item_fantuan_user_homepage_products_item, view, false);
                    view.addView(itemView);
                    int offset = (currentLine - 1) * NUM_PER_LINE;
                    if (size >= NUM_PER_LINE * currentLine) { //这行有3个item
                        bindProductRow(work.data.subList(offset, currentLine * NUM_PER_LINE), itemView);
                    } else { //这行不满3个
                        bindProductRow(work.data.subList(offset, offset + size % NUM_PER_LINE), itemView);
                    }
                }
            }
        } else if (item.type == 0) {
            ImageExpandTextView textView = (ImageExpandTextView) holder.getView(com.rallerel.imgo.activity.R.id.ivIntro);
            textView.setTextWithName(item.mNickName, item.intro, 4, 29);
        }
    }

    /**
     * Assumes the first 6 products, two rows of three, are already on screen. The 6 here must
     * match DEFAULT_SHOW_LINE * NUM_PER_LINE in bindItem, or tiles are skipped or shown twice.
     * With 6 or fewer products nothing is added.
     */
    private void addOverflowRows(LinearLayout parent, FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean work) {
        if (work.data == null || work.data.size() <= 6) {
            return;
        }
        // A view of work.data from index 6 on, split into rows with the same arithmetic as
        // bindItem, e.g. 11 products give overflow size 5: rows (0..3) and (3..5).
        List<FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean> overflow = work.data.subList(6, work.data.size());
        int size = overflow.size();
        int currentLine = 0;
        int NUM_PER_LINE = 3;

        for (int i = 0; i < size; i++) {
            if (i % NUM_PER_LINE != 0) {
                continue;
            }
            currentLine++;
            LinearLayout view = (LinearLayout) mActivity.getLayoutInflater()
                    .inflate(com.rallerel.imgo.activity.R.layout.item_fantuan_user_homepage_products_item, parent, false);
            parent.addView(view);
            int offset = (currentLine - 1) * NUM_PER_LINE;
            if (size >= NUM_PER_LINE * currentLine) { //这行有3个item
                bindProductRow(overflow.subList(offset, currentLine * NUM_PER_LINE), view);
            } else { //这行不满3个
                bindProductRow(overflow.subList(offset, offset + size % NUM_PER_LINE), view);
            }
        }


    }

    /**
     * Expects 1 to 3 products; an empty list fails at get(0). All three frames are made visible
     * first, then unused ones are set INVISIBLE rather than GONE, so they keep their space and the
     * filled tiles stay in their columns.
     */
    private void bindProductRow(
            List<FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean> subList, View view) {
        View itemView1 = view.findViewById(com.rallerel.imgo.activity.R.id.frame1);
        View itemView2 = view.findViewById(com.rallerel.imgo.activity.R.id.frame2);
        View itemView3 = view.findViewById(com.rallerel.imgo.activity.R.id.frame3);

        itemView1.setVisibility(View.VISIBLE);
        itemView2.setVisibility(View.VISIBLE);
        itemView3.setVisibility(View.VISIBLE);

        if (subList.size() == 3) {
            bindProductItem(subList.get(0), itemView1);
            bindProductItem(subList.get(1), itemView2);
            bindProductItem(subList.get(2), itemView3);
        } else {
            if (subList.size() == 2) {
                itemView3.setVisibility(View.INVISIBLE);

                bindProductItem(subList.get(0),
                        itemView1
                );
                bindProductItem(subList.get(1),
                        itemView2
                );
            } else {
                itemView2.setVisibility(View.INVISIBLE);
                itemView3.setVisibility(View.INVISIBLE);
                bindProductItem(subList.get(0),
                        itemView1
                );
            }
        }
    }

    /**
     * Loads the vertical image, shows the corner badge only when updateDesc is non-empty, and sets
     * clipName as the title. The listener is read at tap time, so setListener called after binding
     * still applies.
     */
    private void bindProductItem(
            final FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean product, View view) {
        ImageView image = (ImageView) view.findViewById(com.cyvenor.live.R.id.ivImage);
        ImageLoader.loadImage(image, product.s_imgVerticalMpp);

        TextView rightBottomCorner = (TextView) view.findViewById(com.rallerel.imgo.activity.R.id.right_bottom_corner);

        if (TextUtils.isEmpty(product.updateDesc)) {
            rightBottomCorner.setVisibility(View.GONE);
        } else {
            rightBottomCorner.setVisibility(View.VISIBLE);
            rightBottomCorner.setText(product.updateDesc);
        }

        TextView title = (TextView) view.findViewById(com.rallerel.imgo.activity.R.id.tvBottomTitle);
        title.setText(product.clipName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onProductClick(0, product);
            }
        });
    }

    /**
     * A null item or an unknown type falls back to the products layout, so every position gets a
     * valid layout ID.
     */
    @Override
    public int getType(int position) {
        ProductListItem item = mDatas.get(position);
        if (item == null) {
            return com.rallerel.imgo.activity.R.layout.item_fantuan_user_homepage_products;
        }
        if (item.type == 1) {
            return getWorksLayout(item.work);
        } else if (item.type == 0) {
            return com.rallerel.imgo.activity.R.layout.fantuan_item_star_works_intro;
        }
        return com.rallerel.imgo.activity.R.layout.item_fantuan_user_homepage_products;
    }

    /**
     * Ignores its argument and always returns the products layout. It is public and not final, so
     * a subclass can override it to pick a layout per work.
     */
    public int getWorksLayout(FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean work) {
        return com.rallerel.imgo.activity.R.layout.item_fantuan_user_homepage_products;
    }
}
