/*
 * Static helpers that build and show the app's pop-up dialogs. The feed intro, shelf sign-in and
 * reader table of contents are fragments added through a FragmentTransaction under a fixed tag,
 * after any fragment holding that tag is removed; the voucher, gender, VIP-expiry and VIP-grant
 * dialogs are plain AlertDialogs shown directly on the activity. Each AlertDialog helper first
 * asks AccountUtil.shouldSkipDialog with the activity's simple class name and shows nothing if it
 * answers true or the activity is finishing. The only shared state is the tocDialogShowing flag,
 * which blocks a second table of contents. Clicks go to listener objects built with the dialog
 * and, for some, the activity.
 */
package com.sollalix.zhuishushenqi.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.reader.ReaderTocDialog;

import java.io.IOException;

public final class DialogUtil {
	/**
	 * Set true when a table-of-contents transaction is queued and false again if adding it throws;
	 * while true, showReaderToc returns without doing anything.
	 */
	static boolean tocDialogShowing = false;

	/**
	 * Replaces any fragment tagged dialog_feed_intro with a new FeedIntroDialog that back and
	 * outside taps cannot close; a null activity shows nothing, and an exception from the commit
	 * is ignored.
	 */
	public static void showFeedIntro(FragmentActivity activity) {
		if (activity == null)
			return;
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		Fragment fragment = fragmentManager
				.findFragmentByTag("dialog_feed_intro");
		// Removing the old fragment in the same transaction as the add keeps at most one dialog
		// under this tag.
		if (fragment != null)
			transaction.remove(fragment);
		FeedIntroDialog feedIntroDialog = new FeedIntroDialog();
		feedIntroDialog.setCancelable(false);
		try {
			transaction.add(feedIntroDialog,
					"dialog_feed_intro");
			// commitAllowingStateLoss lets the dialog be added even after the activity has saved
			// its state, where commit would throw; the dialog can then be lost if the activity is
			// restored.
			transaction.commitAllowingStateLoss();
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Hands the sign-in details to the ShelfSignDialog constructor and shows it the same way as
	 * the feed intro, but cancelable, under the tag shelf_sign_dialog.
	 */
	public static void showShelfSignDialog(FragmentActivity activity,
			int vipDays, String signText, UserSignResult.ShareBean shareBean, String signType, boolean isBigPacket, int daysToBigPacket, int daysUntilNextPacket, int signedDays) {
		if (activity == null) {
			return;
		}
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		Fragment fragment = fragmentManager
				.findFragmentByTag("shelf_sign_dialog");
		if (fragment != null)
			transaction.remove(fragment);
		ShelfSignDialog shelfSignDialog = new ShelfSignDialog(activity, vipDays, signText, shareBean, signType, isBigPacket, daysToBigPacket, daysUntilNextPacket, signedDays);
		shelfSignDialog.setCancelable(true);
		try {
			transaction.add(shelfSignDialog,
					"shelf_sign_dialog");
			transaction.commitAllowingStateLoss();
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Returns without action when the dialog is null, is already added, or an earlier call has set
	 * tocDialogShowing.
	 */
	public static void showReaderToc(FragmentActivity activity,
			ReaderTocDialog tocDialog) {
		if (tocDialog == null)
			return;
		if (tocDialog.isAdded())
			return;
		if (tocDialogShowing)
			return;
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		Fragment fragment = fragmentManager
				.findFragmentByTag("ReaderTocDialog");
		if (fragment != null)
			transaction.remove(fragment);
		try {
			transaction.add(tocDialog,
					"ReaderTocDialog");
			// The flag is set before the commit, and a runnable is posted on this thread's Handler
			// to run one second later.
			tocDialogShowing = true;
			new Handler().postDelayed(new TocDialogDelayRunnable(), 1000L);
			transaction.commitAllowingStateLoss();
			return;
		} catch (Exception e) {
			// Clearing the flag after a failure lets the next call try again.
			tocDialogShowing = false;
			e.printStackTrace();
		}
	}

	/**
	 * Shows a title-less dialog with a transparent background whose image is loaded from
	 * ApiService.IMAGE_BASE_URL followed by imageUrl; the image and the cancel icon get listeners
	 * holding the dialog.
	 */
	public static void showNewUserVoucherDialog(final Activity activity,String imageUrl) {
		try {
			if ((activity == null)
					|| (AccountUtil.shouldSkipDialog(activity,
							activity.getClass().getSimpleName()))
					|| (activity.isFinishing()))
				return;
			try {
				View view = View.inflate(activity,
						R.layout.new_user_send_vour_layout, null);
				final AlertDialog dialog = new AlertDialog.Builder(
						activity).create();
				// The feature must be requested before show(), because show() creates the window
				// content.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				// Setting the content after show() replaces the default AlertDialog layout with
				// the inflated view.
				dialog.getWindow().setContentView(view);
				view.findViewById(R.id.iv_task_center_cancel)
						.setOnClickListener(new NewUserVoucherCloseListener(dialog));
				ImageView bigPacketBg = (ImageView) view.findViewById(R.id.iv_bigPacket_bg);
				// The same default drawable serves as placeholder and failure image; RGB_565 uses
				// two bytes per pixel against four for ARGB_8888, and the image is cached in
				// memory and on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.activity_intro_image_default)
                .showImageOnFail(R.drawable.activity_intro_image_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage(ApiService.IMAGE_BASE_URL+imageUrl, bigPacketBg, options);
				bigPacketBg.setOnClickListener(new NewUserVoucherClickListener(activity,
						dialog));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the dialog is shown or after an inner or outer exception was caught; the
		// early return above skips it.
		StatUtil.logFirstChargeDialogShown(activity, "首充三重奏弹窗显示");
	}

	/**
	 * Shows the old-user voucher gift. The dialog is not cancelable, so back and outside taps do
	 * not close it; the voucher and cancel views get listeners holding the dialog.
	 */
	public static void showSendVoucherDialog(final Activity activity) {
		try {
			if ((AccountUtil.shouldSkipDialog(activity,
					activity.getClass().getSimpleName()))
					|| (activity.isFinishing()))
				return;
			View view = View.inflate(activity,
					R.layout.layout_update_send_voucher, null);
			((TextView) view.findViewById(R.id.txtPrompt1))
					.setText("恭喜你获得老用户福利");
			TextView promptTextView = (TextView) view
					.findViewById(R.id.txtPrompt2);
			// An empty sSendVoucherNum falls back to 5000; a value of 300 shows 300追书券.
			if ("".equals(ZSPlugin.sSendVoucherNum))
				promptTextView.setText("5000追书券");
			else {
				promptTextView.setText(ZSPlugin.sSendVoucherNum + "追书券");
			}
			ImageView cancelImageView = (ImageView) view
					.findViewById(R.id.imgCancel);
			Button getVoucherButton = (Button) view
					.findViewById(R.id.get_voucher);
			final AlertDialog dialog = new AlertDialog.Builder(
					activity).create();
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.show();
			dialog.setContentView(view);
			getVoucherButton.setOnClickListener(new GetVoucherClickListener(dialog));
			cancelImageView.setOnClickListener(new SendVoucherCloseListener(dialog));
			// Cleared only once the dialog is shown; an exception before this line leaves the flag
			// as it was.
			ZSPlugin.isSendVoucher = false;
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the chosen gender with the account token on a background thread; with no account or
	 * after an IOException the result is null and nothing is posted.
	 */
	static final class ChangeGenderTask extends ActivityAsyncTask {
		private String gender;

		public ChangeGenderTask(Activity activity, String gender) {
			super(activity);
			this.gender = gender;
		}

		private ChangeGenderRoot changeGender() {
			Account account = AccountUtil.getAccount();
			ChangeGenderRoot genderRoot = null;
			if (account != null)
				try {
					ApiClient.getInstance();
					genderRoot = ApiClient.getApi().changeGender(
							account.getToken(), gender);
				} catch (IOException e) {
					e.printStackTrace();
				}
			return genderRoot;
		}

		@Override
		public final Object doInBackground2(Object[] params) {
			return changeGender();
		}

		@Override
		public final void onPostExecute2(Object result)
        {
            ChangeGenderRoot genderRoot = (ChangeGenderRoot)result;
            if (genderRoot != null)
            {
                try
                {
                    // Any non-null reply, whatever its contents, posts UserInfoChangedEvent on the
                    // bus so that subscribers learn of the change.
                    BusProvider.getInstance().post(new UserInfoChangedEvent());
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
	}

	/**
	 * Builds its dialog from dialog_feed_intro with a transparent window background; the button's
	 * listener receives this fragment.
	 */
	public static class FeedIntroDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_feed_intro, null);
			((Button) view.findViewById(R.id.dialog_feed_intro_btn))
					.setOnClickListener(new FeedIntroButtonListener(this));
			AlertDialog dialog = new AlertDialog.Builder(
					getActivity()).setView(view).create();
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			return dialog;
		}
	}

	public static void showGenderChooseDialog(final Activity activity) {
		// Here the skip and finishing checks are inverted into one guard around the body. The
		// dialog is not cancelable, and the two gender views get listeners holding the activity
		// and the dialog.
		if ((!AccountUtil.shouldSkipDialog(activity, activity.getClass()
				.getSimpleName()))
				&& (!activity.isFinishing())) {
			View view = View.inflate(activity,
					R.layout.dialog_gender_choose, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			AlertDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			view.findViewById(R.id.gender_male).setOnClickListener(
					new GenderMaleClickListener(activity, dialog));
			view.findViewById(R.id.gender_female).setOnClickListener(
					new GenderFemaleClickListener(activity, dialog));
			dialog.setContentView(view);
		}
	}

	/**
	 * type picks the text: "currentDay" says the membership ends today and records
	 * vip_over_time_second_showed, while "threeDay" says three days are left and records
	 * vip_over_time_first_showed. Any other value keeps the layout's texts and records nothing,
	 * yet the dialog is still shown and logged.
	 */
	public static void showVipOvertimeDialog(final Activity activity,
			String type) {
		if ((AccountUtil.shouldSkipDialog(activity, activity.getClass()
				.getSimpleName()))
				|| (activity.isFinishing()))
			return;
		View view = View.inflate(activity,
				R.layout.dialog_vip_overtime, null);
		TextView second = (TextView) view
				.findViewById(R.id.tv_vip_over_time_second);
		TextView days = (TextView) view
				.findViewById(R.id.tv_vip_over_time_days);
		TextView firstSentence = (TextView) view
				.findViewById(R.id.tv_vip_over_time_first);
		if("currentDay".equals(type)){
			firstSentence.setText("您的会员");
			days.setText("今天");
			second.setText("到期");
			AppUtil.put(activity, "vip_over_time_second_showed", true);
		}else if("threeDay".equals(type)){
			firstSentence.setText("您的会员还有");
			days.setText("3");
			second.setText("天到期");
			AppUtil.put(activity, "vip_over_time_first_showed", true);
		}
		AlertDialog dialog = new AlertDialog.Builder(
				activity).create();
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		view.findViewById(R.id.iv_vip_overtime_cancel)
				.setOnClickListener(new VipOvertimeCloseListener(dialog));
		view
				.findViewById(R.id.iv_vip_overtime_charge)
				.setOnClickListener(
						new VipOvertimeChargeClickListener(activity, dialog));
		dialog.setContentView(view);
		StatUtil.logVipExpiryDialogShown(activity, "包月到期提醒弹框提示");
	}

	/**
	 * Back closes this dialog but an outside tap does not; the ok view's listener holds the
	 * dialog.
	 */
	public static void showGetMgVipDialog(final Activity activity) {
		if ((AccountUtil.shouldSkipDialog(activity, activity.getClass()
				.getSimpleName()))
				|| (activity.isFinishing()))
			return;
		View view = View.inflate(activity, R.layout.dlg_get_mg_vip, null);
		AlertDialog dialog = new AlertDialog.Builder(
				activity).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		view.findViewById(R.id.tv_ok)
				.setOnClickListener(new GetMgVipOkListener(dialog));
		dialog.setContentView(view);
	}

	/**
	 * Keeps the sign-in result given to its constructor, and in onCreateDialog shows either the
	 * big-packet panel or the normal panel, hiding every view of the other.
	 */
	public static class ShelfSignDialog extends DialogFragment {
		private FragmentActivity activity;

		private int vipDays;
		private UserSignResult.ShareBean shareBean;
		private String signType;
		private boolean isBigPacket;
		private int daysToBigPacket;
		private int daysUntilNextPacket;
		private int signedDays;
		/**
		 * Keeps onCreateDialog from adding vipDays more than once on the same instance; it is not
		 * saved, so a recreated fragment starts at false.
		 */
		private boolean balanceCredited;

		/**
		 * The no-argument constructor is used when the system recreates the fragment. All fields
		 * are then unset and activity is null, so the dialog keeps the layout's default texts.
		 */
		public ShelfSignDialog() {
		}

		@SuppressLint({ "ValidFragment" })
		public ShelfSignDialog(FragmentActivity activity,
				int vipDays, String signText,
				UserSignResult.ShareBean shareBean, String signType, boolean isBigPacket, int daysToBigPacket, int daysUntilNextPacket, int signedDays) {
			this.vipDays = vipDays;
			this.activity = activity;
			this.shareBean = shareBean;
			this.signType = signType;
			this.isBigPacket = isBigPacket;
			this.daysToBigPacket = daysToBigPacket;
			this.daysUntilNextPacket = daysUntilNextPacket;
			this.signedDays = signedDays;
		}

		@Override
		@NonNull
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// super builds a plain Dialog, whose window is changed before any content is set.
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			// The balance grows by vipDays once per dialog instance, and only for voucher
			// sign-ins. For example, 30 plus 5 gives 35.
			if (!balanceCredited && !"day".equals(signType)) {
				balanceCredited = true;
				int balance = AppUtil
						.get(getActivity(), "user_voucher_balance", 0);
				AppUtil.put(getActivity(), "user_voucher_balance",
						balance + this.vipDays);
			}
			// The window feature is requested before setContentView at the end, which is when the
			// content is installed.
			dialog.getWindow().requestFeature(1);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(true);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.shelf_sign_dialog_layout, null);

			RelativeLayout bigPacketSign = (RelativeLayout) view.findViewById(R.id.fl_bigPacketSign); // 大礼包
			ImageView bigPacketBg = (ImageView) view.findViewById(R.id.iv_bigPacket_bg);
			TextView bigPacketVoucherTv = (TextView) view.findViewById(R.id.bigpacket_voucher);
			TextView nextBigPacketTV = (TextView) view.findViewById(R.id.tv_next_bigPacket);
			TextView bigPacketShare = (TextView) view.findViewById(R.id.tv_big_packet_share);

			RelativeLayout normalSign = (RelativeLayout) view.findViewById(R.id.fl_normalSign); // 普通签到
			ImageView normalBg = (ImageView) view.findViewById(R.id.iv_normal_bg);
			TextView normalVoucherTv = (TextView) view.findViewById(R.id.tv_normal_voucher);
			TextView normalNextBigPacketTV = (TextView) view.findViewById(R.id.normal_next_big_packet);
			TextView shareTv = (TextView) view.findViewById(R.id.tv_normal_share);
			
			ImageView bigPacketCancelIv = (ImageView) view.findViewById(R.id.iv_task_center_cancel);
			ImageView normalSignCancelIv = (ImageView) view.findViewById(R.id.iv_normal_task_center_cancel);
			
			normalSignCancelIv.setOnClickListener(new NormalSignCloseListener(this,
					dialog));
			bigPacketCancelIv.setOnClickListener(new BigPacketSignCloseListener(this,
					dialog));
			
			try {
				// isBigPacket picks the panel: the big-packet views become VISIBLE and the normal
				// ones GONE, or the reverse.
				if(isBigPacket){
					bigPacketSign.setVisibility(View.VISIBLE);
					bigPacketBg.setVisibility(View.VISIBLE);
					nextBigPacketTV.setVisibility(View.VISIBLE);
					bigPacketShare.setVisibility(View.VISIBLE);
					bigPacketVoucherTv.setVisibility(View.VISIBLE);
					normalSign.setVisibility(View.GONE);
					normalBg.setVisibility(View.GONE);
					normalVoucherTv.setVisibility(View.GONE);
					normalNextBigPacketTV.setVisibility(View.GONE);
					shareTv.setVisibility(View.GONE);
					
					if(signType!=null){
						// A "day" sign-in reports days of membership trial; any other non-null
						// signType reports vouchers as coloured spans, and a null signType keeps
						// the layout's texts.
						if(signType.equals("day")){
							bigPacketVoucherTv.setText("恭喜您获得" + this.vipDays + "天包月体验");
							nextBigPacketTV.setText("下一个大礼包在" + daysUntilNextPacket + "天之后");
						}else{
							bigPacketVoucherTv.setText("");
							AccountUtil.appendColoredText(activity, bigPacketVoucherTv, "已签", 18, Color.parseColor("#353535"));
							// The count shown is signedDays plus one, so signedDays 6 reads 已签7天.
							AccountUtil.appendColoredText(activity, bigPacketVoucherTv, ""+(signedDays+1), 18, Color.parseColor("#f12235"));
							AccountUtil.appendColoredText(activity, bigPacketVoucherTv, "天,获得", 18, Color.parseColor("#353535"));
							AccountUtil.appendColoredText(activity, bigPacketVoucherTv, ""+vipDays, 18, Color.parseColor("#f12235"));
							AccountUtil.appendColoredText(activity, bigPacketVoucherTv, "书券", 18, Color.parseColor("#353535"));
							normalNextBigPacketTV.setText("随机获得5到20之间的书券");
							
							nextBigPacketTV.setText("下一个大礼包在" + daysUntilNextPacket + "天之后");
						}
					}
					
				}else{
					bigPacketSign.setVisibility(View.GONE);
					bigPacketBg.setVisibility(View.GONE);
					nextBigPacketTV.setVisibility(View.GONE);
					bigPacketShare.setVisibility(View.GONE);
					bigPacketVoucherTv.setVisibility(View.GONE);
					normalSign.setVisibility(View.VISIBLE);
					normalBg.setVisibility(View.VISIBLE);
					normalVoucherTv.setVisibility(View.VISIBLE);
					normalNextBigPacketTV.setVisibility(View.VISIBLE);
					shareTv.setVisibility(View.VISIBLE);
					
					if(signType!=null){
						if(signType.equals("day")){
							normalVoucherTv.setText("恭喜您获得" + this.vipDays + "天包月体验");
							// daysToBigPacket is inserted as given, so 3 gives 再签3天即可获得大礼包.
							normalNextBigPacketTV.setText("—— 再签"+ daysToBigPacket + "天即可获得大礼包!  ——");
						}else{
							normalVoucherTv.setText("");
							AccountUtil.appendColoredText(activity, normalVoucherTv, "签到成功,获得", 18, Color.parseColor("#353535"));
							AccountUtil.appendColoredText(activity, normalVoucherTv, ""+vipDays, 18, Color.parseColor("#f12235"));
							AccountUtil.appendColoredText(activity, normalVoucherTv, "书券", 18, Color.parseColor("#353535"));
							normalNextBigPacketTV.setText("随机获得5到20之间的书券");
						}
					}
					
				}
				// The share label is disabled so it only shows text: the share name when there is
				// one, otherwise a fixed text. A null shareBean throws here and is caught, after
				// both panels are already set up.
				bigPacketShare.setEnabled(false);
				if(this.shareBean.getName()==null){
					bigPacketShare.setText("恭喜获得书券");
				}else{
					bigPacketShare.setText(this.shareBean.getName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The content is set even if building the texts threw, so the dialog still shows
			// whatever was set before the exception.
			dialog.setContentView(view);
			return dialog;
		}
	}
}
