package com.rallerel.imgo.widget.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.widget.indicator.slidebar.ScrollBar;

/**
 * A row of tabs made by an {@link IndicatorAdapter}; one of them is selected, and a listener is
 * told when the user selects another.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    /** Selects the tab without telling the listener. */
    void setCurrentItem(int item);

    /** Selects the tab and tells the listener. */
    void setCurrentItemWithCallBack(int item);

    int getCurrentItem();

    /** Told when a tab is selected: its view, its position and the position before. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Restyles a tab as it becomes selected (percent 1) or not (percent 0). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Makes the tabs' views. */
    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** The tabs are made anew. */
        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
