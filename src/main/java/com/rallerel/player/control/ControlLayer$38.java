/*
 * Animation-end callback that removes the showing panel, resets mShowingView to mNoneView and, for
 * a non-null entity, reports and requests the definition change.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$38 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;
    final PlayerSourceRouterEntity val$entity;

    ControlLayer$38(ControlLayer controlLayer, PlayerSourceRouterEntity entity) {
        super();
        this.this$0 = controlLayer;
        this.val$entity = entity;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
        if (this.val$entity != null) {
            // Reported before msgChangeDefinition, with curdef from the entity and refdef from the
            // current mDefinition, as event 75.
            this.this$0.mControlData.reportClickEvent(75, "curdef=" + this.val$entity.definition + "&refdef=" + this.this$0.mControlData.mDefinition + "&pt=0");
            this.this$0.mMsgDispatch.msgChangeDefinition(this.val$entity);
        }
    }
}
