package com.teltenix.model;

import com.renvivel.viewgroup.dynamicview.BubbleEntry;
import com.renvivel.viewgroup.dynamicview.BubbleRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice a float ad's bubble list offers: its two menu items, shown as one option bubble, and
 * the bubbles that follow each choice.
 */
public class AdOptionMessage {

    private final List<String> optionMenus = new ArrayList<>();
    private final List<BubbleEntry> leftEntries = new ArrayList<>();
    private final List<BubbleEntry> rightEntries = new ArrayList<>();

    public void addOptionMenu(String menuItem) {
        optionMenus.add(menuItem);
    }

    /** The option bubble: the first menu item on the left, the second on the right. */
    public BubbleEntry toBubbleEntry() {
        BubbleEntry entry = new BubbleEntry();
        entry.setType(BubbleRecyclerViewAdapter.TYPE_OPTION);
        entry.setLeftText(optionMenus.size() > 0 ? optionMenus.get(0) : null);
        entry.setRightText(optionMenus.size() > 1 ? optionMenus.get(1) : null);
        return entry;
    }

    /** The bubbles shown after the left choice. */
    public List<BubbleEntry> getLeftEntries() {
        return leftEntries;
    }

    /** The bubbles shown after the right choice. */
    public List<BubbleEntry> getRightEntries() {
        return rightEntries;
    }
}
