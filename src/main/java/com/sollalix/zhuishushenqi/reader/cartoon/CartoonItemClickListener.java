package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * The comic reader's menu items: back leaves the reader (as the back key), the table of contents opens.
 */
class CartoonItemClickListener implements MenuLayout.OnItemClickListener {
	private final CartoonReaderActivity activity;

	CartoonItemClickListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int item) {
		if (item == MenuLayout.ITEM_BACK) {
			activity.onBackPressed();
		} else if (item == MenuLayout.ITEM_TOC) {
			activity.menuLayout.showToc();
		}
	}
}