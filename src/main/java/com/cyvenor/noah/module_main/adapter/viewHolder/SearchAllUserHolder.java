/*
 * Binds an UpperInfo item to a user row that shows an avatar, a nickname and a fans-count label,
 * and makes a tap on the row report the click and open that user's page. The constructor finds the
 * three views once, and update fills them for each bound item and installs a new row click
 * listener.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;

public class SearchAllUserHolder extends AbstractViewHolder {
    private UpperInfo user;
    private NoahDrawView avatarView;
    private TextView                 nameTv;
    private final TextView           fansCountTv;


    @Override
    public void update(Object o) {
        // Items of any other type, including null, are skipped, and the row keeps its earlier
        // contents and listener.
        if (o instanceof UpperInfo) {
            user = (UpperInfo) o;

            // The label is the localized fans-count string, then a colon and a space, then the
            // count as formatted by CommonUtils.formatNumber.
            fansCountTv.setText(itemView.getContext().getString(ResourceIds.string.noah_search_fans_count) + ": " + CommonUtils.formatNumber(user.getFansCount()));
            avatarView.setNetImage(user.getAvatarString());
            nameTv.setText(CommonUtils.safeText(user.getNickName()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the user field when the row is tapped, so it acts on the
                    // item bound most recently; a user with an empty uuid does nothing.
                    if (user != null && !TextUtils.isEmpty(user.getUuid())) {
                        BusinessReporter.reportClick(user.getRdata());

                        PlayListManager.getInstance().openUserPage(view.getContext(), user.getUuid());
                    }
                }
            });

        }
    }

    public SearchAllUserHolder(View root) {
        super(root);

        avatarView = (NoahDrawView) root.findViewById(ResourceIds.id.avatarIm);
        nameTv = (TextView) root.findViewById(ResourceIds.id.nameTv);
        fansCountTv = (TextView) root.findViewById(ResourceIds.id.fansCount);
    }

}
