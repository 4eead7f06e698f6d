package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

class MeProfileActivity$3 implements OptionsPickerView.OnOptionsSelectListener {
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$3(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    @Override
    public void onOptionsSelect(int provinceIndex, int cityIndex, int option3, View view) {
        // Empty lists give empty strings instead of an index lookup. The city list is the row at
        // provinceIndex, so that index picks both.
        this.this$0.province = DistrictHelper.provinces.size() > 0 ? DistrictHelper.provinces.get(provinceIndex).getPickerViewText() : "";
        this.this$0.city = (DistrictHelper.cities.size() > 0 && DistrictHelper.cities.get(provinceIndex).size() > 0) ? DistrictHelper.cities.get(provinceIndex).get(cityIndex) : "";
        this.this$0.refreshAddressItem();
    }
}
