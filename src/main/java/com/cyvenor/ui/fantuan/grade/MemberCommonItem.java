package com.cyvenor.ui.fantuan.grade;

import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;

import java.util.List;

/**
 * One row of the members page (MembersAdapter): its type and what it shows, such as the manager
 * or creator list, one contributor, or the period line with its text.
 */
public class MemberCommonItem<T> {

    private final int itemType;
    private final T content;
    /** The period text of the period line. */
    private String text;
    /** True while the row shows its "no members" view. */
    private boolean noDataShown;

    public MemberCommonItem(int itemType, T content) {
        this.itemType = itemType;
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public T getContent() {
        return content;
    }

    /** The content as the given class, or null when it is something else. */
    public <E> E getObject(Class<E> type) {
        return type.isInstance(content) ? type.cast(content) : null;
    }

    /** The members of a manager or creator row. */
    @SuppressWarnings("unchecked")
    public List<ManagerOrCreativeEntity.ItemBean> getMemberList() {
        return content instanceof List ? (List<ManagerOrCreativeEntity.ItemBean>) content : null;
    }

    public boolean hasNoMember() {
        List<ManagerOrCreativeEntity.ItemBean> list = getMemberList();
        return list == null || list.isEmpty();
    }

    public void setNoDataShown(boolean shown) {
        noDataShown = shown;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimeLine() {
        return text;
    }
}
