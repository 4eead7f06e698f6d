/*
 * Feeds a RecyclerView with MeVIPItem rows and picks a layout and holder for each item style: a
 * full-width image, title bars with icon and subtitle, buttons, a two-row grid of up to six
 * library entries, and thick or thin dividers. getItemViewType returns the item's style,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * that class, so both switches must keep the same style-to-holder pairing. Taps on title bars,
 * buttons and grid cells all go to the base adapter's item click listener with the holder's
 * current adapter position. resetVIPUnknown and resetLibraryList edit the item list in place.
 */
package com.cyvenor.ui.me.vip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.MobileListV5Entity;
import com.cyvenor.ui.ImgoApplication;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The reset and remove helpers edit the list returned by getListRef directly rather than going
 * through add or remove calls, except resetLibraryList, which uses remove and addBottom.
 */
final class MeVIPAdapter extends MGBaseRecyclerAdapter<MeVIPItem> {

    public MeVIPAdapter(final Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemViewType(final int position) {
        // The view type is the item's own style constant, so creation and binding switch on the
        // same Style values; a position with no item yields Style.UNKNOWN.
        MeVIPItem item = getItem(position);
        return (item == null) ? MeVIPItem.Style.UNKNOWN : item.getStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View convertView;
        RecyclerView.ViewHolder viewHolder = null;
        Context ctx = getContext();

        // Layouts cannot be inflated without a context, so no holder is built in that case.
        if (ctx == null) {
            return viewHolder;
        }

        // Each style inflates its own layout with attachToRoot false, because RecyclerView
        // attaches the row itself. Both divider styles share ViewHolderDivider, which holds no
        // views and is never bound.
        switch (viewType) {
            case MeVIPItem.Style.IMAGE: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_image, parent, false);
                viewHolder = new ViewHolderImage(convertView);
                break;
            }
            case MeVIPItem.Style.TITLE_BAR: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_titlebar, parent, false);
                viewHolder = new ViewHolderTitleBar(convertView);
                break;
            }
            case MeVIPItem.Style.BUTTON: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_button, parent, false);
                viewHolder = new ViewHolderButton(convertView);
                break;
            }
            case MeVIPItem.Style.GRID: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_grid_list, parent, false);
                viewHolder = new ViewHolderGrid(convertView);
                break;
            }
            case MeVIPItem.Style.DIVIDER_THICK: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_divider_thick, parent, false);
                viewHolder = new ViewHolderDivider(convertView);
                break;
            }
            case MeVIPItem.Style.DIVIDER_THIN: {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_divider_thin, parent, false);
                viewHolder = new ViewHolderDivider(convertView);
                break;
            }
            default: {
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Context ctx = getContext();

        if (ctx == null) {
            return;
        }

        final MeVIPItem item = getItem(position);

        if (item == null) {
            return;
        }

        final int style = item.getStyle();

        // Each case casts holder to the class that onCreateViewHolder built for the same style;
        // this holds because an item's style is final and getItemViewType reports it unchanged.
        switch (style) {
            case MeVIPItem.Style.IMAGE: {
                ViewHolderImage viewHolder = (ViewHolderImage) holder;
                String imageURL = item.getImageURL();

                // With no URL the placeholder is set directly, which also replaces any image left
                // over in a recycled holder.
                if (TextUtils.isEmpty(imageURL)) {
                    viewHolder.ivImage.setImageResource(R.drawable.shape_placeholder);
                } else {
                    ImageLoader.loadImage(viewHolder.ivImage, imageURL, R.drawable.shape_placeholder);
                }

                break;
            }
            case MeVIPItem.Style.TITLE_BAR: {
                final ViewHolderTitleBar viewHolder = (ViewHolderTitleBar) holder;
                // A new listener is attached on every bind, and it reads
                // holder.getAdapterPosition() at click time rather than the position passed to
                // bind, so it reports the row's current place even after rows above it are
                // inserted or removed.
                viewHolder.convertLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                // Icon, title and subtitle are filled by the private overload that takes the title
                // bar holder and the item.
                onBindViewHolder(viewHolder, item);
                break;
            }
            case MeVIPItem.Style.BUTTON: {
                ViewHolderButton viewHolder = (ViewHolderButton) holder;
                viewHolder.tvTitle.setText(item.getTitle());
                // For button rows only the title text view is made clickable, and it reports the
                // same row position as a title bar does.
                viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case MeVIPItem.Style.GRID: {
                List<MobileListV5Entity.HitDocEntity> list = item.getVIPLibraryEntityList();

                // An empty or null list is bound as empty, so every cell from a recycled holder is
                // blanked below.
                if (ConditionChecker.isEmpty(list)) {
                    list = Collections.emptyList();
                }

                ViewHolderGrid viewHolder = (ViewHolderGrid) holder;
                int numOfItem = list.size();

                // More than three entries need the second row; with three or fewer it is GONE so
                // it takes no space. For example, with 4 entries the second row shows the entry at
                // index 3 and hides its cells at indices 4 and 5.
                if (numOfItem <= 3) {
                    UserInterfaceHelper.setVisibility(viewHolder.rowView[1].rootLayout, View.GONE);
                } else {
                    UserInterfaceHelper.setVisibility(viewHolder.rowView[1].rootLayout, View.VISIBLE);
                }

                for (int rowNum = 0, numOfRow = viewHolder.rowView.length; rowNum < numOfRow; rowNum++) {
                    ViewHolderGrid.RowView rowView = viewHolder.rowView[rowNum];

                    for (int gridNum = 0, numOfGrid = rowView.gridView.length; gridNum < numOfGrid; gridNum++) {
                        ViewHolderGrid.RowView.GridView gridView = rowView.gridView[gridNum];

                        // Cells are filled row by row with index = row * 3 + cell, so row 0 holds
                        // entries 0 to 2 and row 1 holds entries 3 to 5; entries past index 5 are
                        // never shown.
                        final int index = rowNum * numOfGrid + gridNum;
                        MobileListV5Entity.HitDocEntity entity = null;

                        // An index past the end of the list makes get throw; the exception is
                        // swallowed and entity stays null, so that cell is hidden below.
                        try {
                            entity = list.get(index);
                        } catch (Exception e) {
                            // ignore
                        }

                        if (entity == null) {
                            // INVISIBLE rather than GONE keeps the empty cell's space in the row,
                            // and the listener is cleared so a recycled empty cell no longer
                            // responds to taps.
                            UserInterfaceHelper.setVisibility(gridView.rootLayout, View.INVISIBLE);
                            gridView.rootLayout.setOnClickListener(null);
                            continue;
                        }

                        UserInterfaceHelper.setVisibility(gridView.rootLayout, View.VISIBLE);
                        // The click stores this cell's list index on the item before notifying,
                        // because the listener only receives the grid row's adapter position; it
                        // can then read getVIPLibraryCurClickedIndex to learn which entry was
                        // tapped.
                        gridView.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                item.setVIPLibraryCurClickedIndex(index);
                                if (getOnItemClickListener() != null) {
                                    getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                                }
                            }
                        });
                        // The placeholder drawable is passed to the loader as its fallback, and
                        // the title is always set, so a recycled cell's old text is replaced.
                        ImageLoader.loadImage(gridView.ivImage, entity.s_imgVerticalMpp, R.drawable.shape_placeholder);
                        gridView.tvTitle.setText(entity.title);

                        MobileListV5Entity.RightCorner rightCorner = entity.rightCorner;

                        // The corner badge shows only when it has text; its background comes from
                        // parsing the entity's corlor string, with color_F06000 passed as the
                        // default.
                        if (rightCorner != null && !TextUtils.isEmpty(rightCorner.text)) {
                            UserInterfaceHelper.setVisibility(gridView.tvRightCorner, View.VISIBLE);
                            int defColor = ContextCompat.getColor(ctx, R.color.color_F06000);
                            gridView.tvRightCorner.setBackgroundColor(UserInterfaceHelper.parseColor(rightCorner.corlor, defColor));
                            gridView.tvRightCorner.setText(rightCorner.text);
                        } else {
                            UserInterfaceHelper.setVisibility(gridView.tvRightCorner, View.GONE);
                        }

                        // Both branches set visibility, as the badge branches above do, so a
                        // recycled cell never keeps the previous entry's info text.
                        if (TextUtils.isEmpty(entity.updateInfo)) {
                            UserInterfaceHelper.setVisibility(gridView.tvInfo, View.GONE);
                        } else {
                            UserInterfaceHelper.setVisibility(gridView.tvInfo, View.VISIBLE);
                            gridView.tvInfo.setText(entity.updateInfo);
                        }
                    }
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Removes the VALIDITY row together with a divider directly before and after it, then removes
     * every BUTTON-style row; an empty list is left as it is.
     */
    public void resetVIPUnknown() {
        if (isEmpty()) {
            return;
        }

        removeItemValidity();
        removeItemButton();
    }

    /**
     * Swaps in a new library grid. The first item with ID LIBRARY_LIST is removed, and the new
     * item is appended at the bottom only if its own ID is LIBRARY_LIST; passing null or an item
     * with another ID just removes the current one.
     */
    public void resetLibraryList(final MeVIPItem item) {
        MeVIPItem curItem = getItemByID(MeVIPItem.ID.LIBRARY_LIST);

        if (curItem != null) {
            remove(curItem);
        }

        if (item != null && MeVIPItem.ID.LIBRARY_LIST == item.getID()) {
            addBottom(item);
        }
    }

    /**
     * Scans the list in order and returns the first item whose ID equals id, or null when none
     * matches or the list is empty. Items made with the one-argument MeVIPItem constructor carry
     * ID.UNKNOWN, so a lookup for UNKNOWN returns the first of them.
     */
    public MeVIPItem getItemByID(final byte id) {
        if (isEmpty()) {
            return null;
        }

        for (MeVIPItem item : getListRef()) {
            if (item.getID() == id) {
                return item;
            }
        }

        return null;
    }

    /**
     * Fills a title bar from the item's ID. When getIconResID returns 0 the icon is cleared, so a
     * recycled holder does not keep an old icon.
     */
    private void onBindViewHolder(@NonNull final ViewHolderTitleBar viewHolder, @NonNull final MeVIPItem item) {
        Context ctx = getContext();

        if (ctx == null) {
            return;
        }

        byte id = item.getID();
        int iconResID = getIconResID(id);

        if (iconResID == 0) {
            viewHolder.ivIcon.setImageDrawable(null);
        } else {
            viewHolder.ivIcon.setImageResource(iconResID);
        }

        String title = item.getTitle();

        // A missing title falls back to the ID's default string and is written back to the item,
        // so later binds skip the lookup. IDs without a default text keep their null or empty
        // title.
        if (TextUtils.isEmpty(title)) {
            int textResID = getTextResID(id);

            if (textResID != 0) {
                title = ctx.getString(textResID);
                item.setTitle(title);
            }
        }

        viewHolder.tvTitle.setText(title);

        // The subtitle depends on the ID: VALIDITY and LIBRARY show fixed strings, COUPON shows
        // the item's own subtitle only when it is non-empty, and every other ID hides it.
        if (MeVIPItem.ID.VALIDITY == id) {
            UserInterfaceHelper.setVisibility(viewHolder.tvSubTitle, View.VISIBLE);
            viewHolder.tvSubTitle.setText(R.string.me_vip_item_validity_subtitle);
        } else if (MeVIPItem.ID.COUPON == id) {
            String subTitle = item.getSubTitle();

            if (TextUtils.isEmpty(subTitle)) {
                UserInterfaceHelper.setVisibility(viewHolder.tvSubTitle, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(viewHolder.tvSubTitle, View.VISIBLE);
                viewHolder.tvSubTitle.setText(subTitle);
            }
        } else if (MeVIPItem.ID.LIBRARY == id) {
            UserInterfaceHelper.setVisibility(viewHolder.tvSubTitle, View.VISIBLE);
            viewHolder.tvSubTitle.setText(R.string.me_vip_item_library_subtitle);
        } else {
            UserInterfaceHelper.setVisibility(viewHolder.tvSubTitle, View.GONE);
        }
    }

    /**
     * Works on the list in place and looks only at the two direct neighbours of the VALIDITY item,
     * removing each one that is a thick or thin divider.
     */
    private void removeItemValidity() {
        if (isEmpty()) {
            return;
        }

        MeVIPItem validityItem = getItemByID(MeVIPItem.ID.VALIDITY);

        if (validityItem == null) {
            return;
        }

        List<MeVIPItem> listRef = getListRef();
        int index = listRef.indexOf(validityItem);
        MeVIPItem anotherItem = null;

        // For example, [A, divider, VALIDITY, divider, B] becomes [A, B]. With VALIDITY at index
        // 0, get(-1) throws and is ignored, so only the following neighbour is checked.
        try {
            anotherItem = listRef.get(index - 1);
        } catch (Exception e) {
            // ignore
        }

        if (anotherItem != null) {
            int style = anotherItem.getStyle();

            if (MeVIPItem.Style.DIVIDER_THICK == style || MeVIPItem.Style.DIVIDER_THIN == style) {
                listRef.remove(anotherItem);
            }
        }

        anotherItem = null;

        try {
            // position may have shifted if the preceding divider was removed
            anotherItem = listRef.get(listRef.indexOf(validityItem) + 1);
        } catch (Exception e) {
            // ignore
        }

        if (anotherItem != null) {
            int style = anotherItem.getStyle();

            if (MeVIPItem.Style.DIVIDER_THICK == style || MeVIPItem.Style.DIVIDER_THIN == style) {
                listRef.remove(anotherItem);
            }
        }

        // The item itself is removed last, so both indexOf lookups above can still find it.
        listRef.remove(validityItem);
    }

    private void removeItemButton() {
        if (isEmpty()) {
            return;
        }

        // Removing through the iterator lets rows be deleted during the scan without breaking the
        // loop, so every BUTTON row is removed, not just the first.
        Iterator<MeVIPItem> iterator = getListRef().iterator();

        while (iterator.hasNext()) {
            MeVIPItem item = iterator.next();

            if (MeVIPItem.Style.BUTTON == item.getStyle()) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the default title string for an ID, or 0 when there is none; only COUPON, ORDER and
     * LIBRARY have one.
     */
    private int getTextResID(final byte id) {
        int resID = 0;

        switch (id) {
            case MeVIPItem.ID.COUPON: {
                resID = R.string.me_vip_item_coupon;
                break;
            }
            case MeVIPItem.ID.ORDER: {
                resID = R.string.me_vip_item_order;
                break;
            }
            case MeVIPItem.ID.LIBRARY: {
                resID = R.string.me_vip_item_library;
                break;
            }
            default: {
                break;
            }
        }

        return resID;
    }

    /**
     * Returns the icon drawable for an ID, or 0 when there is none; VALIDITY, COUPON, ORDER and
     * LIBRARY have icons, so title bars with any other ID show none.
     */
    private int getIconResID(final byte id) {
        int resID = 0;

        switch (id) {
            case MeVIPItem.ID.VALIDITY: {
                resID = R.drawable.icon_me_vip_validity;
                break;
            }
            case MeVIPItem.ID.COUPON: {
                resID = R.drawable.icon_me_vip_coupon;
                break;
            }
            case MeVIPItem.ID.ORDER: {
                resID = R.drawable.icon_me_vip_order;
                break;
            }
            case MeVIPItem.ID.LIBRARY: {
                resID = R.drawable.icon_me_vip_library;
                break;
            }
            default: {
                break;
            }
        }

        return resID;
    }

    /**
     * Dividers need only their inflated view; nothing is bound to them.
     */
    private static final class ViewHolderDivider extends RecyclerView.ViewHolder {

        public ViewHolderDivider(final View itemView) {
            super(itemView);
        }
    }

    private static final class ViewHolderGrid extends RecyclerView.ViewHolder {

        /**
         * Two rows, taken from the row1 and row2 views. The bind loop runs over rowView.length, so
         * this size together with three cells per row sets the six-entry limit.
         */
        private RowView[] rowView = new RowView[2];

        public ViewHolderGrid(final View itemView) {
            super(itemView);
            rowView[0] = new RowView(itemView.findViewById(R.id.row1));
            rowView[1] = new RowView(itemView.findViewById(R.id.row2));
        }

        private static final class RowView {

            private View rootLayout;
            private GridView[] gridView;

            public RowView(final View itemView) {
                rootLayout = itemView;
                // Three cells per row, taken from item1 to item3; this length is numOfGrid in the
                // bind's index formula.
                gridView = new GridView[3];
                gridView[0] = new GridView(itemView.findViewById(R.id.item1));
                gridView[1] = new GridView(itemView.findViewById(R.id.item2));
                gridView[2] = new GridView(itemView.findViewById(R.id.item3));
            }

            private static final class GridView {

                private View rootLayout;
                private ImageView ivImage;
                private TextView tvTitle;
                private TextView tvRightCorner;
                private TextView tvInfo;

                public GridView(final View itemView) {
                    rootLayout = itemView;
                    ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                    tvTitle = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvTitle);
                    tvRightCorner = (TextView) itemView.findViewById(R.id.tvRightCorner);
                    tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);

                    // resize
                    Context appCtx = ImgoApplication.getContext();
                    int screenWidth = ScreenUtil.getScreenWidth(appCtx);
                    // The cell width is the screen width less four dp_11 gaps, split three ways,
                    // and the image height is that width divided by 0.714. For example, a 1080 px
                    // screen with dp_11 at 33 px gives (1080 - 132) / 3 = 316 and (int) (316 /
                    // 0.714) = 442. This runs once per holder, not once per bind.
                    int divider = appCtx.getResources().getDimensionPixelSize(R.dimen.dp_11) * 4;
                    int width = (screenWidth - divider) / 3;
                    float aspectRatio = 0.714f;
                    ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
                    lp.height = (int) (width / aspectRatio);
                    ivImage.setLayoutParams(lp);
                }
            }
        }
    }

    private static final class ViewHolderButton extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHolderButton(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvTitle);
        }
    }

    private static final class ViewHolderImage extends RecyclerView.ViewHolder {

        private ImageView ivImage;

        public ViewHolderImage(final View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);

            // resize
            Context appCtx = ImgoApplication.getContext();
            int screenWidth = ScreenUtil.getScreenWidth(appCtx);
            // The image height is half the screen width, so a 1080 px wide screen gives 540 px; it
            // is set once, when the holder is built.
            float aspectRatio = 2f;
            ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
            lp.height = (int) (screenWidth / aspectRatio);
            ivImage.setLayoutParams(lp);
        }
    }

    private static final class ViewHolderTitleBar extends RecyclerView.ViewHolder {

        /**
         * The tappable area of a title bar; bind attaches the item click listener here rather than
         * to itemView.
         */
        private View convertLayout;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvSubTitle;

        public ViewHolderTitleBar(final View itemView) {
            super(itemView);
            convertLayout = itemView.findViewById(R.id.convertLayout);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
        }
    }
}
