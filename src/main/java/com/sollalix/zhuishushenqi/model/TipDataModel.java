package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;

import java.util.ArrayList;
import java.util.List;

public class TipDataModel {

	/**
	 * Ids are list positions 0 to n-1 from the query with first argument 0. getAddTips numbers its
	 * entries after these.
	 */
	public static List<BookCityBean> getDragTips(Context context) {
		ArrayList<BookCityInfo> m1 = BookCityDao.getInstance().getBookCityList(0, 1);
		List<BookCityBean> list = new ArrayList<BookCityBean>();
		if (m1.size() > 0) {
			for (int i = 0; i < m1.size(); i++) {
				BookCityBean cityBean = new BookCityBean();
				cityBean.setTitle(m1.get(i).getBookCity_Title());
				cityBean.set_id(m1.get(i).getBookCity_Id());
				cityBean.setId(i);
				list.add(cityBean);
			}

		}
		return list;
	}

	public static List<BookCityBean> getAddTips(Context context) {
		ArrayList<BookCityInfo> m1 = BookCityDao.getInstance().getBookCityList(1, 1);
		List<BookCityBean> list = new ArrayList<BookCityBean>();
		if (m1.size() > 0) {
			for (int i = 0; i < m1.size(); i++) {
				BookCityBean cityBean = new BookCityBean();
				cityBean.setTitle(m1.get(i).getBookCity_Title());
				// Offsets by this list's own size, not by the drag list's size. For example, 3 add
				// rows get ids 3, 4 and 5, whatever the drag count is.
				cityBean.setId(m1.size() + i);
				cityBean.set_id(m1.get(i).getBookCity_Id());
				list.add(cityBean);
			}

		}
		return list;
	}

}
