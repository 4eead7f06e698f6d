package com.sollalix.zhuishushenqi.ui;

/** The end page's overflow button opens its menu. */
class MoreMenuClickListener implements BaseActivity.ActionBarClickCallback {
    private final ReaderSlideEndPageActivity activity;

    MoreMenuClickListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ReaderSlideEndPageActivity.showMorePopup(activity);
    }
}
