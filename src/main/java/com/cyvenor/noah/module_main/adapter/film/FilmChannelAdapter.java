/*
 * Lays out a channel page as a vertical list of template modules behind an optional header from
 * HeaderRecyclerAdapter. Each module's modType picks its row: 1 gives a banner, 2 a titled
 * two-column video grid and 3 a titled three-column grid. Other types fall to the base adapter,
 * whose item holder here is a bare empty View that binds nothing. The banner row's holder stores
 * its banner view in the adapter so that pauseBanner, setBannerActive and release can act on it.
 * setData releases that banner before replacing the modules.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.film.FilmTemplateModule;
import com.cyvenor.noah.module_main.ui.film.FilmChannelBannerView;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilmChannelAdapter extends HeaderRecyclerAdapter {
    /**
     * View types for modType 1, 2 and 3 respectively; getItemViewType returns them, and the create
     * and bind methods switch on them.
     */
    private static final int TYPE_BANNER = 100;
    private static final int TYPE_TWO_COLUMN = 101;
    private static final int TYPE_THREE_COLUMN = 102;

    private ArrayList<FilmTemplateModule> modules = new ArrayList<>();
    /**
     * The last banner view bound by a BannerViewHolder. It stays null until a banner row binds,
     * and with several banner rows only the latest is kept.
     */
    private FilmChannelBannerView bannerView;

    public void setData(List<FilmTemplateModule> data) {
        // Releases the current banner before the list changes, since the stored banner may belong
        // to a module that is about to be replaced.
        release();
        modules.clear();
        // Null data leaves an empty list rather than failing.
        if (data != null) {
            modules.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<FilmTemplateModule> getAllItem() {
        // Returns the adapter's own list, so changes made through it alter the rows without
        // notifying the RecyclerView.
        return modules;
    }

    private FilmTemplateModule getModuleAt(int index) {
        // Out-of-range indexes, including -1 when the header slot is looked up, give null instead
        // of throwing.
        if (index >= 0 && index < modules.size()) {
            return modules.get(index);
        }
        return null;
    }

    private FilmTemplateModule getModuleForPosition(int position) {
        // With a header, adapter position 1 maps to module index 0; without one, positions and
        // indexes match.
        int index = hasNoHeader() ? position : position - 1;
        return getModuleAt(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_film_channel_row_banner,
                    parent, false);
            mViewHolder = new BannerViewHolder(view);
        } else if (viewType == TYPE_TWO_COLUMN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_film_channel_row_two,
                    parent, false);
            mViewHolder = new TwoColumnViewHolder(view);
        } else if (viewType == TYPE_THREE_COLUMN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_film_channel_row_three,
                    parent, false);
            mViewHolder = new ThreeColumnViewHolder(view);
        } else {
            // The header and unrecognised types are built by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is recomputed from the position, so it matches how getItemViewType classified
        // this module.
        int itemViewType = getItemViewType(i);
        if (itemViewType == TYPE_BANNER) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            bannerViewHolder.bind(getModuleForPosition(i));
        } else if (itemViewType == TYPE_TWO_COLUMN) {
            TwoColumnViewHolder twoColumnViewHolder = (TwoColumnViewHolder) viewHolder;
            twoColumnViewHolder.bind(getModuleForPosition(i));
            return;
        } else if (itemViewType == TYPE_THREE_COLUMN) {
            ThreeColumnViewHolder threeColumnViewHolder = (ThreeColumnViewHolder) viewHolder;
            threeColumnViewHolder.bind(getModuleForPosition(i));
            return;
        }
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Modules with an unknown modType get a plain empty View, so they occupy a list slot but
        // show nothing.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Header slots are classified by the base adapter before any module lookup.
        if (isHeaderPosition(position)) {
            return super.getItemViewType(position);
        }

        FilmTemplateModule module = getModuleForPosition(position);
        if (module != null) {
            // For example, a module with modType 2 becomes TYPE_TWO_COLUMN, while a null module or
            // any value other than 1 to 3 falls back to the base type.
            if (module.getModType() == 1) {
                return TYPE_BANNER;
            } else if (module.getModType() == 2) {
                return TYPE_TWO_COLUMN;
            } else if (module.getModType() == 3) {
                return TYPE_THREE_COLUMN;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getRealCount() {
        // Counts modules only, with no slot for the header.
        return modules.size();
    }

    /**
     * Acts only on the banner recorded by the latest banner bind, and does nothing before one
     * exists.
     */
    public void pauseBanner() {
        if (bannerView != null) {
            bannerView.play();
        }
    }

    public void setBannerActive(boolean isActive) {
        if (bannerView != null) {
            bannerView.pause(isActive);
        }
    }

    /**
     * Called by setData as well as from outside; the bannerView reference itself is kept after
     * release.
     */
    public void release() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private FilmChannelBannerView banner;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(ResourceIds.id.banner_film_channel_row);
        }

        void bind(FilmTemplateModule module) {
            banner.setBannerData(module.getId(), module.getData());
            // Recording this holder's banner is what lets the adapter's banner controls reach it;
            // a rebind overwrites the same reference.
            bannerView = banner;
        }
    }

    private class TwoColumnViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView mRecyclerView;
        private FilmChannelTwoAdapter twoColumnAdapter;

        TwoColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            tvTitle = itemView.findViewById(ResourceIds.id.tv_film_channel_row_two);
            mRecyclerView = itemView.findViewById(ResourceIds.id.rv_film_channel_row_two);
            // Each two-column holder owns one nested grid and adapter, created once and refilled
            // on every bind.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            twoColumnAdapter = new FilmChannelTwoAdapter();
            mRecyclerView.setAdapter(twoColumnAdapter);
        }

        void bind(FilmTemplateModule module) {
            tvTitle.setText(module.getTitle());
            // The module id is handed over so that clicks inside the grid are reported against
            // this module.
            twoColumnAdapter.setModuleId(module.getId());
            twoColumnAdapter.setData(module.getData());
        }
    }

    private class ThreeColumnViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView mRecyclerView;
        private FilmChannelThreeAdapter threeColumnAdapter;

        ThreeColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            tvTitle = itemView.findViewById(ResourceIds.id.tv_film_channel_row_three);
            mRecyclerView = itemView.findViewById(ResourceIds.id.rv_film_channel_row_three);
            // Same structure as the two-column row, but with three spans and the three-column cell
            // adapter.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            threeColumnAdapter = new FilmChannelThreeAdapter();
            mRecyclerView.setAdapter(threeColumnAdapter);
        }

        void bind(FilmTemplateModule module) {
            tvTitle.setText(module.getTitle());
            threeColumnAdapter.setModuleId(module.getId());
            threeColumnAdapter.setData(module.getData());
        }
    }

    /**
     * Placeholder holder for modules that the adapter cannot display.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
