package com.renvivel.viewgroup.convenientbanner.holder;

/**
 * Makes the page item that draws one banner page; ConvenientBanner.setPages takes one.
 */
public interface ItemFactory<Holder> {
    Holder createItem(int position);
}
