/*
 * Removes one picture from a MediaResultAdapter's list when that row's delete button is clicked,
 * redraws the whole list, and passes the list after the change to the adapter's picture listener
 * if one is set.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class DeletePictureListener implements View.OnClickListener {
    final MediaResultAdapter adapter;
    final RecyclerView.ViewHolder holder;

    DeletePictureListener(MediaResultAdapter mediaResultAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = mediaResultAdapter;
        this.holder = viewHolder;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        // The position is read from the holder at click time, not at bind time, so it still
        // matches the row after earlier deletions have shifted it.
        int adapterPosition = this.holder.getAdapterPosition();
        // A holder with no position gives a negative value, and a stale index can be past the end;
        // either case skips removal but still redraws and notifies.
        if (adapterPosition >= 0 && this.adapter.mList.size() > adapterPosition) {
            this.adapter.mList.remove(adapterPosition);
        }
        this.adapter.notifyDataSetChanged();
        if (this.adapter.pictureListener != null) {
            this.adapter.pictureListener.onPicturesChanged(this.adapter.mList);
        }
    }
}
