/*
 * Fragment-side listener for the definition panel. A placeholder tap only hides the panel. A row
 * tap records user interaction, hides the panel, and then either shows a pay dialog with the
 * entry's tips or switches playback to the chosen definition.
 */
package com.cyvenor.ui.interactvod;

import android.support.annotation.NonNull;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.ui.interactvod.data.InteractVodAuthResponse;

class InteractPlayerFragment$20 implements InteractDefinitionView.DefinitionSelectListener {
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$20(InteractPlayerFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onPlaceholderClicked() {
        this.fragment.hideDefinitionView();
    }

    @Override
    public void onDefinitionSelected(@NonNull InteractVodAuthResponse.DataBean.DefinitionListBean dataBean) {
        this.fragment.interactManager.onUserInteraction();
        this.fragment.hideDefinitionView();
        // A paid entry needs the dialog unless the session user is a VIP, and a null UserInfo
        // counts as not VIP; with needPay 1 and no user the dialog shows, while a VIP user
        // switches directly.
        boolean showPayDialog = dataBean.needPay == 1;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isVIP()) {
            showPayDialog = false;
        }
        if (showPayDialog) {
            this.fragment.showPayDefinitionDialog(dataBean.tips);
            return;
        }
        // The chosen entry is kept on the fragment before changeDefinition starts the switch.
        this.fragment.selectedDefinitionItem = dataBean;
        this.fragment.changeDefinition(dataBean.definition);
    }
}
