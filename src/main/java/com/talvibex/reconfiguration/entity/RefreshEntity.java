package com.talvibex.reconfiguration.entity;

import java.util.List;

/**
 * A page of a choiceness module's "more" list: result code ("200" on success) and the page's items,
 * with whether it is the last page.
 */
public class RefreshEntity {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean lastPage;
        private List<ChoicenessEntity.ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ChoicenessEntity.ListBean> getList() {
            return list;
        }
    }
}
