package com.cyvenor.personalcenter.area;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * The area screen and what its presenter tells it.
 */
public interface AreaContract {

    interface AreaView {
        void setList(@Nullable List<AreaItem> items);

        void notifyDataSetChanged();

        void onSelectItem(@Nullable AreaEntity entity);

        void showLoading();

        void hideLoading();

        void onFinish();
    }
}
