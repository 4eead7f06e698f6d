/*
 * Base for template views. The constructor keeps the context, logs the concrete class name and
 * builds the root view by calling the subclass's initView.
 */
package com.cyvenor.live.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.live.tools.data.template.ModuleData;
import com.cyvenor.live.tools.data.template.ModuleDataModel;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.card.core.TemplateInterface;

public abstract class BaseView implements TemplateInterface {

    private Context mContext;

    private View mView;

    public BaseView(Context context) {
        mContext = context;
        Logger.d(BaseView.class.getSimpleName(), getClass().getSimpleName());
        // initView runs inside this constructor, before any subclass constructor body or field
        // initializer runs.
        mView = initView();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void initUI(Object data) {
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the module's own jump URL if it has one; otherwise it joins the rule and target with
     * "?", e.g. rule "r" and target "t" give "r?t". Returns null if either argument is null.
     */
    protected String getJumpUrl(ModuleData moduleDataList, ModuleDataModel mModuleDataModel) {
        String jumpUrl = null;

        if (moduleDataList != null && mModuleDataModel != null) {
            jumpUrl = moduleDataList.getJumpUrl();
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = mModuleDataModel.getJumpRule() + "?" + moduleDataList.getTarget();
            }
        }

        return jumpUrl;
    }

}
