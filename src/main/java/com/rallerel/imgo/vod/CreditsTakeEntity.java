/*
 * Response model for a credits action. The data block holds credits earned, balance, a link with
 * its text, sign-in fields and a list of promoted products.
 */
package com.rallerel.imgo.vod;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class CreditsTakeEntity extends JsonEntity {
	private static final long serialVersionUID = -689909115606056591L;
	public DataBean data;

	public static class DataBean implements JsonInterface {
		private static final long serialVersionUID = -4746770225799969307L;
		
		public int credits;
		public String link_text;
		public String link;
		public int balance;
		public int firstSign;
		public List<ProductBean> products;
		
		public static class ProductBean  implements JsonInterface {
			public String link;
			public String cover;
			public String title;
			public String link_text;
		}

        /**
         * Although it is declared after the nested class, curDay is still a field of DataBean.
         */
        public int curDay;
	}
}
