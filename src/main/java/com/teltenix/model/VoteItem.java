package com.teltenix.model;

/**
 * One choice of a vote ad: its text, picture, colour, votes and whether the user picked it.
 */
public class VoteItem {

    private int id;
    private int typeId;
    private int fstlvlId;
    private String progromName;
    private String time;
    private String itemText;
    private String content;
    private String imageUrl;
    private String color;
    private String url;
    private int totalvote;
    private int counter;
    private boolean best;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getFstlvlId() {
        return fstlvlId;
    }

    public void setFstlvlId(int fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public String getProgromName() {
        return progromName;
    }

    public void setProgromName(String progromName) {
        this.progromName = progromName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTotalvote() {
        return totalvote;
    }

    public void setTotalvote(int totalvote) {
        this.totalvote = totalvote;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Unselects every item of the list, so that only the one picked next is selected. */
    public static void clearSelection(java.util.List<VoteItem> items) {
        if (items == null) {
            return;
        }
        for (VoteItem item : items) {
            if (item != null) {
                item.setSelected(false);
            }
        }
    }
}
