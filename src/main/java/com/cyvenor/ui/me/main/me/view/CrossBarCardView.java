/*
 * Shows a full-width card row with one icon and one title, both taken from the first module of the
 * bound card data, and routes a click on the whole row through CardRouter. bindData stores that
 * module as the root view's tag and onClick reads it back, so a click routes with whatever module
 * the latest successful bind left there.
 */
package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.main.me.util.CardRouter;
import com.cyvenor.ui.me.main.me.bean.CardData;

/**
 * 我的主界面卡-L1（通栏）
 */

public class CrossBarCardView extends BaseCardView {
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.title)
    TextView mTitle;

    public CrossBarCardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Inflates without a parent, so the root's layout params come from whatever container
        // later adds it.
        return LayoutInflater.from(context).inflate(com.rallerel.imgo.activity.R.layout.item_main_me_title, null);
    }


    @Override
    public void bindData(CardData.CardDataBean data) {
        // Null data or an empty module list leaves the previous icon, title, tag and listener
        // unchanged; only the first module is ever used.
        if (data != null && data.moduleData != null && !data.moduleData.isEmpty()) {
            CardData.CardModuleData module = data.moduleData.get(0);
            ImageLoader.display(mIcon, module.image, ImageRequest2.create(ImageLoader.DEFAULT)
                    .setSmallStorage(ImgoApplication.isDeviceInSmallInternalStorageState)
                    .placeholder(com.rallerel.imgo.activity.R.drawable.my_icon_play_record).build(), null);
            mTitle.setText(module.name);
            // The tag set here is the module onClick hands to CardRouter.
            mRootView.setTag(module);
            mRootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        CardRouter.route(mContext, (CardData.CardModuleData) mRootView.getTag());
    }
}
