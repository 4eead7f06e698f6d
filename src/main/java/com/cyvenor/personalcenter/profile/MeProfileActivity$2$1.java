/*
 * Success callback for DistrictHelper that reaches through the outer item-click listener to the
 * activity and calls its showPickerView.
 */
package com.cyvenor.personalcenter.profile;

class MeProfileActivity$2$1 implements DistrictHelper.SuccessCallback {
    final /* synthetic */ MeProfileActivity$2 this$1;

    MeProfileActivity$2$1(MeProfileActivity$2 meProfileActivity$2) {
        this.this$1 = meProfileActivity$2;
    }

    @Override
    public void onSuccess() {
        this.this$1.this$0.showPickerView();
    }
}
