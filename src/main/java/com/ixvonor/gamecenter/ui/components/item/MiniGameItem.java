/*
 * Empty list item type that extends ImgoRecyclerItem and adds nothing.
 */
package com.ixvonor.gamecenter.ui.components.item;

public class MiniGameItem extends ImgoRecyclerItem {
}
