/*
 * Shows notice messages for one message center tab, with the message kind taken from its tab
 * index. onInitializeUI builds a MessageNoticeAdapter for that kind, attaches it to the base
 * class's mRecyclerView and routes item taps by link type. updateData merges incoming notice lists
 * at the head or tail, as getUpdateKind says, and reports whether the list is empty afterwards.
 * The tab index is set through withTabIndex, which the activity calls when building its pages.
 */
package com.cyvenor.ui.me.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.net.entity.MessageGetListNoticeEntity;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.message.model.MessageListItem;

import java.util.List;

/**
 * 通知消息 Fragment
 */
public final class NoticeFragment extends BaseMessageFragment {

    /*===================================
     *             Adapter
     *===================================*/

    private MessageNoticeAdapter listAdapter;

    /*===================================
     *             Overrides
     *===================================*/

    @Override
    protected BaseMessageFragment createFragment(int tabIndex) {
        // Delegates to withTabIndex, whose call to super.createFragment records the index; going
        // through super means this override is not called again.
        return withTabIndex(tabIndex);
    }

    @Override
    protected void onInitializeUI(View rootView) {
        super.onInitializeUI(rootView);

        // getTabIndex must already hold the index set by withTabIndex, since it picks the kind
        // given to the adapter.
        listAdapter = new MessageNoticeAdapter(getContext(),
                MessageTypes.MessageTabKinds.getKind(getTabIndex()));
        listAdapter.setOnItemClickListener(new RecyclerItemCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MessageGetListNoticeEntity.DataEntity.MessageEntity messageEntity = listAdapter.getItem(position);
                if (messageEntity != null) {
                    // Link types 1 and 2 open the link as a schema through the router, 3 opens it
                    // as a web page and 4 opens the VIP page for a result; any other type does
                    // nothing.
                    switch (messageEntity.linkType) {

                        // app-schema
                        case 1:
                        case 2:
                            Context context = getContext();
                            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", messageEntity.link).build().open(context);
                            break;

                        // web-url
                        case 3:
                            WebActivity.startWebActivity(getContext(), messageEntity.link);
                            break;

                        // open-vip
                        case 4:
                            Context mContext = getContext();
                            MppEvent mppEvent = MppEvent.createEvent(mContext);
                            MppEvent.setAct_clocation("21101");
                            // Launched for a result with MessageCenterActivity.WEB_REQUEST_CODE,
                            // which the activity passes to its presenter in onActivityResult.
                            WebActivity.startWebActivityForResult(mContext, mppEvent.getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                                    "VM", "", "", "","","","","","vip", "0", "", ""), MessageCenterActivity.WEB_REQUEST_CODE);

                            break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    protected boolean updateData(@Nullable MessageListItem data) {

        // just return 'isEmpty'
        if (listAdapter == null) {
            // Before onInitializeUI there is no adapter to add to, and isEmpty then reports true.
            return isEmpty();
        }
        // Captured before merging so every early exit returns the unchanged state.
        boolean isEmpty = listAdapter.isEmpty();

        // check args
        if (data == null || !(data instanceof MessageGetListNoticeEntity)) {
            return isEmpty;
        }

        MessageGetListNoticeEntity noticeEntity = (MessageGetListNoticeEntity) data;

        // check data
        if (noticeEntity.data == null || CollectionUtil.isEmpty(noticeEntity.data.messageList)) {
            return isEmpty;
        }

        List<MessageGetListNoticeEntity.DataEntity.MessageEntity> entities = noticeEntity.data.messageList;

        // Update kind 2 appends, 1 prepends, and any other kind leaves the adapter untouched and
        // skips the refresh.
        switch (getUpdateKind()) {
            case 2:
                // add data to the tail of the list
                listAdapter.addListBottom(entities);
                break;

            case 1:
                // add data to the head of the list
                listAdapter.addListFront(entities);
                break;

            default:
                // nothing to do
                return isEmpty;
        }

        listAdapter.notifyDataSetChanged();

        // The result reflects the merged list, e.g. an empty adapter given two entries returns
        // false.
        return listAdapter.isEmpty();
    }

    /*===================================
     *             Methods
     *===================================*/

    protected NoticeFragment withTabIndex(int tabIndex) {
        // Stores the index through the base class and returns this, so it can be chained after the
        // constructor as the activity does.
        super.createFragment(tabIndex);
        return this;
    }

    /*===================================
     *             Logic
     *===================================*/

    @Override
    protected boolean isEmpty() {
        return listAdapter == null || listAdapter.isEmpty();
    }

}
