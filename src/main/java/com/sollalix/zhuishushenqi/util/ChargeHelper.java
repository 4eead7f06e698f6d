/*
 * Fetches the account's charge types on a background task, keeps only the two accepted payment
 * types and their plans priced 10 or more, turns them into pay-sheet items and opens
 * NewChargeActivity with them. An optional Source and page number, set through the second
 * constructor, go to that activity as extras. A failed fetch or an empty item list shows a toast
 * instead.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChargeHelper {
	private Activity activity;

	private Source source;

	/**
	 * Stays -1 unless the three-argument constructor sets it, and is sent only together with a
	 * non-null source.
	 */
	private int pageNo = -1;

	public ChargeHelper(final Activity activity) {
		this.activity = activity;
	}

	public ChargeHelper(final Activity activity, Source source,
			final int pageNo) {
		this.activity = activity;
		this.source = source;
		this.pageNo = pageNo;
	}

	/**
	 * Returns at once; the network call runs in FetchChargeTypesTask and the result is handled
	 * when it completes.
	 */
	public final void loadChargeTypes() {
		new FetchChargeTypesTask(this.activity).start(new Void[0]);
	}

	final class FetchChargeTypesTask extends ActivityAsyncTask {
		public FetchChargeTypesTask(Activity activity) {
			super(activity);
		}

		/**
		 * Any exception from reading the token or calling the API is printed and gives null, which
		 * onPostExecute2 reports with a toast.
		 */
		private ChargeTypes fetchChargeTypes() {
			ChargeTypes chargeTypes = null;
			try {
				ApiClient.getInstance();
				Account account = AccountUtil.getAccount();
				String token = account.getToken();
				chargeTypes = ApiClient.getApi().getChargeTypes(token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return chargeTypes;
		}

		@Override
		public final Object doInBackground2(Object[] params) {
			return fetchChargeTypes();
		}

		@Override
		public final void onPostExecute2(Object result) {
			ChargeTypes chargeTypes = (ChargeTypes) result;
			if (chargeTypes == null || !chargeTypes.isOk()
					|| chargeTypes.getTypes() == null) {
				ToastUtil.show(ChargeHelper.this.activity,
						"获取支付信息失败，请重试");
				return;
			}
			try {
				ChargeType[] typeArray = chargeTypes.getTypes();
				// Fewer than two types ends the handler with no toast and no screen opened.
				if ((typeArray == null)
						|| (typeArray.length < 2)) {
					return;
				}
				List<ChargeType> typeList = new ArrayList();
				for (int i = 0; i < typeArray.length; i++) {
					ChargeType chargeType = typeArray[i];
					String type = chargeType.getType();
					// Only these two type strings are kept; every other type is skipped.
					if (!"mgalipay".equals(type) && !"mgweixinpay".equals(type)) {
						continue;
					}

					ChargePlan[] plans = chargeType.getPlan();
					// This check runs before the price filter, so a type whose plans are all below
					// 10 is still added, with an empty plan array.
					if (plans == null || plans.length <= 0) {
						continue;
					}

					// Drop plans priced below 10
					List<ChargePlan> tempPlans = new ArrayList(
							Arrays.asList(plans));
					for (int j = 0; j < tempPlans.size(); j++) {
						ChargePlan plan = (ChargePlan) tempPlans.get(j);
						if (plan.getPrice() < 10.0D) {
							tempPlans.remove(plan);
							// Removal shifts the next plan into index j, so j steps back to test
							// it; with prices 6 and 12, 6 is removed at j 0, j returns to 0 and 12
							// is kept.
							j--;
						}

					}

					chargeType.setPlan((ChargePlan[]) tempPlans
							.toArray(new ChargePlan[tempPlans.size()]));
					typeList.add(chargeType);
				}
				typeArray = (ChargeType[]) typeList
						.toArray(new ChargeType[typeList.size()]);
				List<PaySheetItem> paySheetItemsTemp = PaySheetItem
						.getItems(ChargeHelper.this.activity,
								typeArray);
				// The last item with id -1 is removed; its charge type goes to the item with id 2
				ChargeType extraChargeType = null;
				PaySheetItem removeItem = null;
				for (PaySheetItem item : paySheetItemsTemp) {
					if (item.getId() == -1) {
						extraChargeType = item.getChargeType();
						removeItem = item;
					}
				}
				if (removeItem != null) {
					paySheetItemsTemp.remove(removeItem);
				}

				if (!paySheetItemsTemp.isEmpty()) {
					for (int k = 0; k < paySheetItemsTemp.size(); k++) {
						PaySheetItem item = paySheetItemsTemp.get(k);

						if (item.getId() == 2) {
							if (extraChargeType != null)
								item.setExtras(extraChargeType);
						}
						// Ids become list positions 0 to size minus 1; the check for id 2 runs on
						// the old id earlier in the same pass.
						item.setId(k);
					}

					Intent intent = new Intent(ChargeHelper.this.activity,
							NewChargeActivity.class);
					intent.putExtra("items", (Serializable) paySheetItemsTemp);
					if (ChargeHelper.this.source != null) {
						// The source is sent as its numeric string, for example READER as "2".
						intent.putExtra("source",
								ChargeHelper.this.source.getValue());
						intent.putExtra("source_pageno",
								ChargeHelper.this.pageNo);
					}
					ChargeHelper.this.activity.startActivity(intent);
					return;
				}

				ToastUtil.show(ChargeHelper.this.activity,
						"没有支付方式，请联系客服");
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static enum Source {
		MINE(1), READER(2), WELFARE(3), DOWNLOAD(4), ACTIVITYLINK(5);

		private final int value;

		private Source(int value) {
			this.value = value;
		}

		/**
		 * Returns the constructor number as text, such as "5" for ACTIVITYLINK.
		 */
		public final String getValue() {
			return String.valueOf(this.value);
		}
	}
}
