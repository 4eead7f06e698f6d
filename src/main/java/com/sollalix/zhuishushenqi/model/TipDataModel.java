/*
 * Builds the two tip lists from the book-city table. getDragTips reads rows with first query
 * argument 0 and getAddTips reads rows with 1, both passing 1 as the second argument. Each row
 * becomes a BookCityBean with its title, its stored id and a position id.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;

import java.util.ArrayList;
import java.util.List;

public class TipDataModel {

	public static List<BookCityBean> getDragTips(Context context) {
		ArrayList<BookCityInfo> m1 = BookCityDao.getInstance().getBookCityList(0, 1);
		List<BookCityBean> list = new ArrayList<BookCityBean>();
		if (m1.size() > 0) {
			for (int i = 0; i < m1.size(); i++) {
				BookCityBean cityBean = new BookCityBean();
				cityBean.setTitle(m1.get(i).getBookCity_Title());
				cityBean.set_id(m1.get(i).getBookCity_Id());
				// Position ids run 0, 1, 2 in query order; getAddTips numbers its rows on from the
				// end of this range.
				cityBean.setId(i);
				list.add(cityBean);
			}

		}
		return list;
	}

	public static List<BookCityBean> getAddTips(Context context) {
		ArrayList<BookCityInfo> m1 = BookCityDao.getInstance().getBookCityList(1, 1);
		// The drag list is queried again only for its size, so the offset matches what getDragTips
		// would return at this moment.
		int dragCount = BookCityDao.getInstance().getBookCityList(0, 1).size();
		List<BookCityBean> list = new ArrayList<BookCityBean>();
		if (m1.size() > 0) {
			for (int i = 0; i < m1.size(); i++) {
				BookCityBean cityBean = new BookCityBean();
				cityBean.setTitle(m1.get(i).getBookCity_Title());
				// Offsets by the drag list's size, so add ids follow the drag ids. For example, with
				// 5 drag rows, 3 add rows get ids 5, 6 and 7.
				cityBean.setId(dragCount + i);
				cityBean.set_id(m1.get(i).getBookCity_Id());
				list.add(cityBean);
			}

		}
		return list;
	}

}
