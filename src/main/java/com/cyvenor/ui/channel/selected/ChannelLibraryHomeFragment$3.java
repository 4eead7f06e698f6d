/*
 * Comparator that orders ad beans by their row field read as an integer. Null beans come first,
 * then beans with a null row.
 */
package com.cyvenor.ui.channel.selected;

import com.cyvenor.net.entity.ChannelLibraryEntity;

import java.util.Comparator;

class ChannelLibraryHomeFragment$3 implements Comparator<ChannelLibraryEntity.DataBean.LibAdBean> {
    final ChannelLibraryHomeFragment this$0;

    ChannelLibraryHomeFragment$3(ChannelLibraryHomeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public int compare(ChannelLibraryEntity.DataBean.LibAdBean o1, ChannelLibraryEntity.DataBean.LibAdBean o2) {
        byte result = 0;
        if (o1 == null && o2 == null) {
            return result;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        } else if (o1.row == null && o2.row == null) {
            return result;
        } else if (o1.row == null) {
            return -1;
        } else {
            // Rows compare as numbers, so "2" sorts before "10". A row that is not a valid integer
            // makes Integer.parseInt throw NumberFormatException out of compare.
            return o2.row == null ? 1 : Integer.compare(Integer.parseInt(o1.row), Integer.parseInt(o2.row));
        }
    }
}
