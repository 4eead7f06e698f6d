package com.cyvenor.widget.dynamicgrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items the user rearranges by dragging: in edit mode (startEditMode) the item
 * under the finger is lifted (shown larger) and, as it is dragged over another item, the two
 * change places in the {@link DynamicGridAdapter}. Header views take whole rows above the items,
 * so grid positions count numColumns cells per header row (getHeaderPositionCount).
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int originalPosition, int newPosition);
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean inEditMode);
    }

    public interface OnSelectedItemBitmapCreationListener {
        void onPreSelectedItemBitmapCreation(View selectedView, int position, long itemId);

        void onPostSelectedItemBitmapCreation(View selectedView, int position, long itemId);
    }

    private final List<View> mHeaders = new ArrayList<>();
    private ListAdapter mAdapter;
    private boolean mEditMode;
    private boolean mWobbleInEditMode = true;
    private float mScaleSize = 1f;
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;
    private OnDragListener mDragListener;
    private OnEditModeChangeListener mEditModeListener;
    private OnSelectedItemBitmapCreationListener mBitmapListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header row above the items; it is added before setAdapter. */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        mHeaders.add(view);
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    private void releaseHeaderAdapter() {
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).release();
        }
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    /** Grid positions that the header rows take. */
    public int getHeaderPositionCount() {
        return mHeaders.size() * Math.max(1, getNumColumns());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        releaseHeaderAdapter();
        super.setAdapter(adapter == null || mHeaders.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    public void setScaleSize(float scaleSize) {
        mScaleSize = scaleSize;
    }

    /** Whether items shake in edit mode; this grid keeps them still. */
    public void setWobbleInEditMode(boolean wobble) {
        mWobbleInEditMode = wobble;
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        mEditModeListener = listener;
    }

    public void setOnSelectedItemBitmapCreationListener(OnSelectedItemBitmapCreationListener listener) {
        mBitmapListener = listener;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /** Enters edit mode without lifting an item. */
    public void startEditMode() {
        if (!mEditMode) {
            mEditMode = true;
            if (mEditModeListener != null) {
                mEditModeListener.onEditModeChanged(true);
            }
        }
    }

    /** Enters edit mode and lifts the item at the grid position (headers counted) for dragging. */
    public void startEditMode(int position) {
        startEditMode();
        lift(position);
    }

    public void stopEditMode() {
        drop();
        if (mEditMode) {
            mEditMode = false;
            if (mEditModeListener != null) {
                mEditModeListener.onEditModeChanged(false);
            }
        }
    }

    private void lift(int position) {
        drop();
        int dataPosition = position - getHeaderPositionCount();
        DynamicGridAdapter<?> adapter = dynamicAdapter();
        if (adapter == null || dataPosition < 0 || dataPosition >= adapter.getCount() || !adapter.canReorder(dataPosition)) {
            return;
        }
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) {
            return;
        }
        long id = adapter.getItemId(dataPosition);
        if (mBitmapListener != null) {
            mBitmapListener.onPreSelectedItemBitmapCreation(view, position, id);
        }
        view.setScaleX(mScaleSize);
        view.setScaleY(mScaleSize);
        if (mBitmapListener != null) {
            mBitmapListener.onPostSelectedItemBitmapCreation(view, position, id);
        }
        mDragView = view;
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    private void drop() {
        if (mDragView != null) {
            mDragView.setScaleX(1f);
            mDragView.setScaleY(1f);
        }
        mDragView = null;
        mDragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(pointToPosition((int) ev.getX(), (int) ev.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop();
                return true;
            default:
                return true;
        }
    }

    /** The lifted item changes place with the item at target, when both may move. */
    private void moveTo(int target) {
        DynamicGridAdapter<?> adapter = dynamicAdapter();
        int from = mDragPosition - getHeaderPositionCount();
        int to = target - getHeaderPositionCount();
        if (adapter == null || target == INVALID_POSITION || target == mDragPosition || to < 0
                || to >= adapter.getCount() || !adapter.canReorder(to)) {
            return;
        }
        int original = mDragPosition;
        adapter.reorderItems(from, to);
        if (mDragView != null) {
            mDragView.setScaleX(1f);
            mDragView.setScaleY(1f);
        }
        mDragPosition = target;
        if (mDragListener != null) {
            mDragListener.onDragPositionsChanged(original, target);
        }
        if (mDragPosition != INVALID_POSITION) {
            mDragView = getChildAt(mDragPosition - getFirstVisiblePosition());
            if (mDragView != null) {
                mDragView.setScaleX(mScaleSize);
                mDragView.setScaleY(mScaleSize);
            }
        }
    }

    private DynamicGridAdapter<?> dynamicAdapter() {
        return mAdapter instanceof DynamicGridAdapter ? (DynamicGridAdapter<?>) mAdapter : null;
    }

    /** A header view stretched over the grid's whole width. */
    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = DynamicGridView.this.getMeasuredWidth() - DynamicGridView.this.getPaddingLeft()
                    - DynamicGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** The items after numColumns cells per header: the header in the first, empty cells after it. */
    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mWrapped;
        private final List<FullWidthLayout> mContainers = new ArrayList<>();
        private final DataSetObserver mObserver;

        HeaderAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
            for (View header : mHeaders) {
                FullWidthLayout container = new FullWidthLayout(getContext());
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                container.addView(header);
                mContainers.add(container);
            }
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            wrapped.registerDataSetObserver(mObserver);
        }

        void release() {
            mWrapped.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return getHeaderPositionCount() + mWrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int data = position - getHeaderPositionCount();
            return data < 0 ? null : mWrapped.getItem(data);
        }

        @Override
        public long getItemId(int position) {
            int data = position - getHeaderPositionCount();
            return data < 0 ? -1 - position : mWrapped.getItemId(data);
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            int data = position - getHeaderPositionCount();
            return data >= 0 && mWrapped.isEnabled(data);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int data = position - getHeaderPositionCount();
            if (data >= 0) {
                int type = mWrapped.getItemViewType(data);
                return type == IGNORE_ITEM_VIEW_TYPE ? type : type + 2;
            }
            return position % Math.max(1, getNumColumns()) == 0 ? IGNORE_ITEM_VIEW_TYPE : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int data = position - getHeaderPositionCount();
            if (data >= 0) {
                return mWrapped.getView(data, convertView, parent);
            }
            int columns = Math.max(1, getNumColumns());
            FullWidthLayout container = mContainers.get(position / columns);
            if (position % columns == 0) {
                return container;
            }
            View filler = convertView != null ? convertView : new View(getContext());
            filler.setVisibility(INVISIBLE);
            filler.setMinimumHeight(container.getHeight());
            return filler;
        }
    }
}
