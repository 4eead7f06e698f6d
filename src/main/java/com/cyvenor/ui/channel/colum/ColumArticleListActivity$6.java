/*
 * Callback for the column author's info request. On success it stores the response's data in the
 * activity's userInfo and sends message 1 to the activity, while a cached preview is ignored.
 * onPostExecute clears requestInFlight once the base handling has run.
 */
package com.cyvenor.ui.channel.colum;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ColumnUserInfoEntity;
import com.cyvenor.task.http.HttpResponseObject;

class ColumArticleListActivity$6 extends ImgoHttpCallBack {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$6(final ColumArticleListActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(final Object data) {
        this.previewUserInfo((ColumnUserInfoEntity) data);
    }

    @Override
    public void success(final Object data) {
        this.handleUserInfo((ColumnUserInfoEntity) data);
    }

    public void previewUserInfo(final ColumnUserInfoEntity columUserInfoEntity) {
    }

    public void handleUserInfo(final ColumnUserInfoEntity columUserInfoEntity) {
        // A null response leaves userInfo unchanged and sends no message.
        if (columUserInfoEntity != null) {
            this.this$0.userInfo = columUserInfoEntity.data;
            this.this$0.sendMessage(1);
        }
    }

    @Override
    public void onPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        this.this$0.requestInFlight = false;
    }

    /** The entity this raw callback hands on: the answer is parsed to it, not left as a JSON tree. */
    @Override
    public java.lang.reflect.Type getResultType() {
        return ColumnUserInfoEntity.class;
    }
}
