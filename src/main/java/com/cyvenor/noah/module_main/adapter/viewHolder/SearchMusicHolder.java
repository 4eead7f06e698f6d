/*
 * Shows a Music item as a search row with a cover, a title, an author prefixed with "@" and a
 * used-count label, and opens the music page after reporting the click. The constructor stores
 * from and dataSize and registers the holder once as the row's click listener. update casts the
 * item and passes it to bindMusic, which keeps it for onClick.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;

public class SearchMusicHolder extends AbstractViewHolder implements View.OnClickListener {
    private Music music;
    private NoahDrawView     coverView;
    private TextView         mNickName;
    private TextView         authorTv;
    private TextView         userCountTv;

    private View divider;

    private int from;
    private int dataSize;

    @Override
    public void update(Object o) {
        // A non-Music item throws ClassCastException here; null passes the cast and bindMusic then
        // ignores it.
        Music root = (Music) o;
        bindMusic(root);
    }

    public SearchMusicHolder(View root, int from, int dataSize) {
        super(root);

        this.from = from;
        this.dataSize = dataSize;
        coverView = (NoahDrawView) root.findViewById(ResourceIds.id.avatarIm);
        mNickName = (TextView) root.findViewById(ResourceIds.id.nickName);
        authorTv = (TextView) root.findViewById(ResourceIds.id.atTv);
        userCountTv = (TextView) root.findViewById(ResourceIds.id.userCount);
        divider = root.findViewById(ResourceIds.id.line);
        root.setOnClickListener(this);
    }


    public void bindMusic(Music root) {
        if (root != null) {
            music = root;
            mNickName.setText(CommonUtils.safeText(music.getTitle()));
            coverView.setNetImage(music.getCover());
            authorTv.setText("@" + CommonUtils.safeText(music.getAuthor()));
            // The used-count text is the raw count followed directly by a localized suffix, with
            // no separator added.
            userCountTv.setText(music.getUserCount() + itemView.getContext().getString(ResourceIds.string.noah_search_userd));

            // Only rows built with from equal to 1 change the divider, and it is hidden on the
            // last row: with dataSize 5, position 4 gets GONE and positions 0 to 3 get VISIBLE.
            // dataSize is the count given at construction.
            if (from == 1) {
                divider.setVisibility(getLayoutPosition() == dataSize - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap before any bind, or on music with an empty mid, does nothing.
        if (music != null && !TextUtils.isEmpty(music.getMid())) {
            BusinessReporter.reportClick(music.getRdata());

            MediumApi.openMusicPage(music.getMid());
        }
    }
}
