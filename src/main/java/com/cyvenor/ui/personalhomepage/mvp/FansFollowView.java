package com.cyvenor.ui.personalhomepage.mvp;

import com.cyvenor.ui.personalhomepage.entity.FansFollowEntity;
import com.cyvenor.ui.personalhomepage.entity.FantuanItemEntity;

/**
 * The personal page's follow, fans and fan-group lists (FansFollowFantuanFragment), as
 * FansFollowPresenter answers them. refresh: the answer is for the first page.
 */
public interface FansFollowView {

    void onFansSuccess(FansFollowEntity entity, boolean refresh);

    void onFansFailure(int errCode, String errMsg, boolean refresh);

    void onFollowSuccess(FansFollowEntity entity, boolean refresh);

    void onFollowFailure(int errCode, String errMsg, boolean refresh);

    void onFantuanSuccess(FantuanItemEntity entity, boolean refresh);

    void onFantuanFailure(int errCode, String errMsg, boolean refresh);

    void onAddOrRemoveFollowSuccess(String uuid, int pos, boolean add);

    void onAddOrRemoveFollowFailure(String uuid, int pos, boolean add);

    void onAddOrRemoveFantuanSuccess(String uuid, int pos, boolean add);

    void onAddOrRemoveFantuanFailure(String uuid, int pos, boolean joined);
}
