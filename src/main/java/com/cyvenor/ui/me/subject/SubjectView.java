package com.cyvenor.ui.me.subject;

import android.support.annotation.Nullable;

import com.cyvenor.ui.base.MVPBaseView;

import java.util.List;

/**
 * The subject screen as its presenter drives it: loading shown or hidden, and the subject's entries.
 */
public interface SubjectView extends MVPBaseView {
    void showLoading();

    void hideLoading();

    void showSubjects(@Nullable List<SubjectItem> items);
}
