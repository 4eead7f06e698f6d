/*
 * User search page built on SearchSimpleFragment with list type 1, reading the session's user
 * list. It also handles one more message carrying an UpperInfo, copying its followed flag onto the
 * entry with the same uuid and then redrawing the list.
 */
package com.cyvenor.noah.module_main.Page.search;

import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.adapter.SearchSimpleAdapter;
import com.cyvenor.noah.module_main.adapter.SearchUserAdapter;
import com.cyvenor.noah.module_main.util.SearchCountProvider;

import java.util.List;

public class SearchUserFragment extends SearchSimpleFragment<UpperInfo> {

    /**
     * Kept in a field so that createAdapter returns the adapter that onCreateContentView
     * installed, which onOtherEvent relies on.
     */
    private SearchUserAdapter userAdapter = new SearchUserAdapter();

    @Override
    protected SearchSimpleAdapter createAdapter() {
        return userAdapter;
    }

    @Override
    protected int getExpectedMessageType() {
        return 3044;
    }

    // 1:用户，2:专题，4:视频
    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected List<UpperInfo> getItems() {
        SearchCountProvider provider = getDataProvider();
        return provider == null ? null : provider.getUsers();
    }

    @Override
    protected void onOtherEvent(int msgType, Object busOjb) {
        if (msgType == 3054) {
            UpperInfo follow = (UpperInfo) busOjb;
            List<UpperInfo> list = getItems();
            if (list == null) {
                return;
            }
            for (UpperInfo user : list) {
                // Entries are matched by uuid, not by identity; the payload is cast without a
                // check, so for this message type it must be an UpperInfo.
                if (user.getUuid().equals(follow.getUuid())) {
                    user.setFollowed(follow.isFollowed());
                    createAdapter().updateData(list);
                    createAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
