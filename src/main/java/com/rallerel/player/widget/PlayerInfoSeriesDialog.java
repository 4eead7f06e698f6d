package com.rallerel.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The series picker of the details page: lists the series by title, marks the one playing, and on
 * a choice shows its title and hands the shared list, its views and the chosen clip id on to the
 * SeriesChoose listener, which refills the list.
 */
public class PlayerInfoSeriesDialog extends Dialog {

    public interface SeriesChoose {
        void seriesChoose(List list, RecyclerView recyclerView, RelativeLayout rlContainer, String clipId);
    }

    private final int mLayout;
    private SeriesChoose mSeriesChoose;

    public PlayerInfoSeriesDialog(Context context, int theme, int layout) {
        super(context, theme);
        mLayout = layout;
    }

    public void setSeriesChooseListener(SeriesChoose seriesChoose) {
        mSeriesChoose = seriesChoose;
    }

    public void createSeriesDialog(final List<PlayerInfoEntity.VideoInfo.SeriesBean> series, final String clipId,
                                   final List data, final RecyclerView recyclerView,
                                   final RelativeLayout rlContainer, final TextView tvTitle) {
        setContentView(mLayout);
        final List<String> titles = new ArrayList<>();
        for (PlayerInfoEntity.VideoInfo.SeriesBean bean : series) {
            titles.add(bean.title == null ? "" : bean.title);
        }
        ListView listView = (ListView) findViewById(R.id.lvSeries);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                boolean playing = TextUtils.equals(series.get(position).clipId, clipId);
                view.setTextColor(playing ? Color.parseColor("#F06000") : Color.parseColor("#333333"));
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PlayerInfoEntity.VideoInfo.SeriesBean chosen = series.get(position);
            dismiss();
            if (TextUtils.equals(chosen.clipId, clipId)) {
                return;
            }
            if (tvTitle != null) {
                tvTitle.setText(chosen.title);
            }
            if (mSeriesChoose != null) {
                mSeriesChoose.seriesChoose(data, recyclerView, rlContainer, chosen.clipId);
            }
        });
        show();
    }
}
