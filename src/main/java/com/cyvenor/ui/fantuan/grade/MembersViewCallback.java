package com.cyvenor.ui.fantuan.grade;

import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FansContributionEntity;
import com.cyvenor.ui.fantuan.entity.FansInfoEntity;
import com.cyvenor.ui.fantuan.entity.FansIsMemberEntity;
import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;
import com.cyvenor.ui.fantuan.entity.PeriodListEntity;

/**
 * What MembersPresenter hands to the members page (FantuanMembersFragment). type is
 * FantuanMembersFragment.TYPE_MANAGER or TYPE_CREATIVE.
 */
public interface MembersViewCallback {

    void onFantuanLeaderMembers(ManagerOrCreativeEntity entity, boolean refresh);

    void onCreativeMembers(ManagerOrCreativeEntity entity, boolean refresh);

    void onContributionMembers(FansContributionEntity entity, boolean refresh);

    void onFansInfo(FansInfoEntity entity, boolean showToast, int type);

    void onIsMember(int type, FansIsMemberEntity entity);

    void onFailure(int type, String str);

    void onApplyResult(int type, EmptyEntity entity);

    void onPeriodList(PeriodListEntity entity);
}
