/*
 * Shows medal images in an AdapterView, one image per row, with at most ten rows. The list is
 * supplied through setMedals, and each row's image is loaded by Glide into a cached ImageView.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallerel.mglive.data.user.MedalModel;
import com.rallerel.mglive.sdk.R;

import java.util.List;

public class MedalsAdapter extends BaseAdapter {
    private List<MedalModel> mMedals;
    private Context mContext;

    public MedalsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at ten, so 14 medals give 10 rows and 3 medals give 3 rows. A null
        // list gives 0.
        return mMedals != null ? (mMedals.size() > 10 ? 10 : mMedals.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMedals != null && position < mMedals.size() ? mMedals.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_medal_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mMedal = (ImageView) convertView.findViewById(R.id.iv_medal);
            convertView.setTag(holder);
        }

        MedalModel model = mMedals.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Glide.with(mContext).load(model.getImage()).into(holder.mMedal);

        return convertView;
    }

    /**
     * Stores the list without refreshing; the caller must call notifyDataSetChanged.
     */
    public void setMedals(List<MedalModel> list) {
        mMedals = list;
    }

    private class ViewHolder {
        ImageView mMedal;
    }
}
