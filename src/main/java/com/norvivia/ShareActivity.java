/*
 * Builds a share form whose fields are recipients, sender and signature, with a message taken from
 * the share text of the ConfigFile chosen by the SPACE_ID extra. That text is split into head,
 * content and end parts at blank lines. Contacts are loaded once in onCreate into contactNames and
 * contactMap, using the legacy Contacts tables on releases whose version starts with "1." and the
 * com.android.contacts provider otherwise. ContactPickerDialog shows them as an expandable list
 * and appends a picked number or address to the recipients field. The send button checks the
 * fields, then hands SmsSendTask to the shared scheduler, which posts the fields and the filled-in
 * message to the configured gateway.
 */
package com.norvivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ShareActivity extends Activity implements View.OnClickListener {

	private EditText recipientsInput;

	private EditText senderInput;

	private EditText signatureInput;

	private TextView messageView;

	/**
	 * Add-contact icon, shown only when contacts were found. It is made unclickable while the
	 * picker is open, and ContactPickerDialog.cancel makes it clickable again.
	 */
	ImageView adImage;

	/**
	 * Looked up from NorviViaAdView.configs by the SPACE_ID extra; SmsSendTask reads its subject
	 * from here.
	 */
	ConfigFile config;

	private Dialog contactDialog;

	/**
	 * Holds the "head", "content" and "end" keys set in onCreate; SmsSendTask reads them when it
	 * builds the request.
	 */
	HashMap<String, String> messageParts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String spaceId = getIntent().getStringExtra("SPACE_ID");
		config = NorviViaAdView.configs.get(spaceId);
		// Without a matching config nothing can be shown or sent, so the activity closes before
		// building any views.
		if (config == null) {
			finish();
			return;
		}
		ScrollView sv = new ScrollView(this);
		LinearLayout mainPanel = new LinearLayout(this);
		mainPanel.setPadding(5, 5, 5, 5);
		mainPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mainPanel.setOrientation(LinearLayout.VERTICAL);
		sv.addView(mainPanel);

		TableRow trRecipients = new TableRow(this);
		TableRow trSender = new TableRow(this);
		TableRow trSignature = new TableRow(this);

		TableLayout headerPanel = new TableLayout(this);
		// Column 1 holds the input fields, so it stretches and shrinks to take whatever width the
		// labels and icon leave.
		headerPanel.setColumnShrinkable(1, true);
		headerPanel.setColumnStretchable(1, true);
		headerPanel.addView(trRecipients);
		headerPanel.addView(trSender);
		headerPanel.addView(trSignature);
		mainPanel.addView(headerPanel);

		trRecipients.addView(createLabel("收件人：", 0xFFFFFFFF));
		recipientsInput = initEditText(recipientsInput);
		trRecipients.addView(recipientsInput);
		// Both loaders fill contactNames and contactMap through findOrCreateEntry; an empty result
		// below hides the add icon.
		if (Build.VERSION.RELEASE.startsWith("1.")) {
			loadContacts();
		} else {
			loadContactsFromProvider();
		}
		if (contactNames.size() == 0) {
			hasContacts = false;
		}
		if (hasContacts) {
			try {
				InputStream addStream = AdUtils.openAsset(this,
						"add.png");
				Bitmap btmap = BitmapFactory.decodeStream(addStream);
				if (addStream != null) {
					addStream.close();
				}
				adImage = new ImageView(this);
				adImage.setImageBitmap(btmap);
				adImage.setOnClickListener(this);
				// onClick uses this id to tell the add icon apart from the send button; every
				// other view is treated as send.
				adImage.setId(0xFF);
				/* 获取屏幕参数 */
				int iheight = AdUtils.getInstance().getScreenHeight(this);
				int iwidth = AdUtils.getInstance().getScreenWidth(this);
				double adwidth = 24;
				double adheight = 24;
				// Chooses the icon size from the screen's pixel count: 240x320 = 76800 gives 24,
				// 320x480 = 153600 gives 36, 480x800 = 384000 gives 50.
				long size = iheight * iwidth;
				if (size < 112 * 1000) {
					adwidth = 24;
					adheight = 24;
				} else if (size < 230400) {
					adwidth = 36;
					adheight = 36;
				} else if (size < 344400) {
					adwidth = 40;
					adheight = 40;
				} else {
					adwidth = 50;
					adheight = 50;
				}
				RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(
						(int) adwidth, (int) adheight);
				FrameLayout fl = new FrameLayout(this);
				fl.addView(adImage, addParams);
				TableRow.LayoutParams lp = new TableRow.LayoutParams();
				lp.gravity = Gravity.CENTER_VERTICAL;
				trRecipients.addView(fl, lp);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		trRecipients.addView(createLabel("*", 0xFFFF0000));

		trSender.addView(createLabel("发件人：", 0xFFFFFFFF));
		senderInput = initEditText(senderInput);
		InputFilter[] lengthFilters = new InputFilter[] { new InputFilter.LengthFilter(
				50) };
		senderInput.setFilters(lengthFilters);
		trSender.addView(senderInput);
		
		trSignature.addView(createLabel("签　名：", 0xFFFFFFFF));
		signatureInput = initEditText(signatureInput);
		InputFilter[] lengthFilters2 = new InputFilter[] { new InputFilter.LengthFilter(
				12) };
		signatureInput.setFilters(lengthFilters2);
		trSignature.addView(signatureInput);
		if (hasContacts) {
			// An empty cell stands in for the icon column so this row's asterisk lines up with the
			// recipients row.
			trSignature.addView(new TextView(this));
		}
		trSignature.addView(createLabel("*", 0xFFFF0000));

		messageView = new TextView(this);

		String messageRaw = config.shareInfo.message;
		HashMap<String, String> messageParts = new HashMap<String, String>();
		// Only doubled CRLF pairs are turned into "\n\n", so the searches below need to look for
		// one separator form only.
		messageRaw = messageRaw.replace("\r\n\r\n", "\n\n");
		// Worked example: "A\n\nB\n\nC" gives head "A", content "B", end "C"; "A\n\nB" gives head
		// "A", content "B", end ""; text with no blank line becomes all content.
		int lastSeparator = messageRaw.lastIndexOf("\n\n");
		int firstSeparator = messageRaw.indexOf("\n\n");
		if (firstSeparator != -1) {
			messageParts.put("head", messageRaw.substring(0, firstSeparator));
			if (lastSeparator == -1) {
				messageParts.put("end", "");
				messageParts.put("content",
						messageRaw.substring(firstSeparator + 2));
			} else {
				if (firstSeparator == lastSeparator) {
					messageParts.put("head",
							messageRaw.substring(0, firstSeparator));
					messageParts.put("content",
							messageRaw.substring(firstSeparator + 2));
					messageParts.put("end", "");
				} else {
					messageParts.put("end",
							messageRaw.substring(lastSeparator + 2));
					messageParts.put("content", messageRaw.substring(
							firstSeparator + 2, lastSeparator));
				}
			}
		} else {
			messageParts.put("head", "");
			messageParts.put("end", "");
			messageParts.put("content", messageRaw);
		}
		
		// The local map shadows the field, so it is copied here for SmsSendTask to read later.
		this.messageParts = messageParts;
		
		// Only the content part is shown; head and end keep their {USERNAME}/{USERPHONE}
		// placeholders until send time.
		messageView.setText(messageParts.get("content"));
		messageView.setPadding(0, 15, 0, 15);
		
		LinearLayout.LayoutParams lpMessage = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lpMessage.weight = 1;
		mainPanel.addView(messageView, lpMessage);
		Button send = new Button(this);
		send.setText("发送分享");
		send.setOnClickListener(this);
		mainPanel.addView(send, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(sv, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * The fields are still null when onCreate calls this, so each call makes a new single-line
	 * EditText.
	 */
	private EditText initEditText(EditText t) {
		if (t == null) {
			t = new EditText(this);
			t.setSingleLine(true);
		}
		return t;
	}

	/**
	 * White counts as "no color": the label then keeps the theme's default text color.
	 */
	private View createLabel(String label, int color) {
		TextView tv = new TextView(this);
		tv.setText(label);
		if (color != 0xFFFFFFFF) {
			tv.setTextColor(color);
		}
		return tv;
	}

	public void onClick(View view) {
		boolean hasEnough;
		if (view.getId() == 0xFF) {
			// hasEnoughRecipients(5) is true for 0 to 4 entries, so the picker opens only while at
			// least one more recipient fits under the limit of 5.
			if (!hasEnoughRecipients(5)) {
				Toast.makeText(this.getApplicationContext(), "仅限5人分享",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is built once and reused, so its adapter keeps reading the same contact
			// collections.
			if (contactDialog == null) {
				contactDialog = new ContactPickerDialog(this);
			}
			adImage.setClickable(false);
			contactDialog.show();
		} else {
			String recipients = recipientsInput.getText().toString().trim();
			String signature = signatureInput.getText().toString().trim();
			String sender = senderInput.getText().toString().trim();

			// A limit of 6 accepts 1 to 5 recipients; the empty case is caught by the first check.
			hasEnough = hasEnoughRecipients(6);
			if (recipients.length() == 0) {
				Toast.makeText(this.getApplicationContext(), "收件人不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (signature.length() <= 0) {
				Toast.makeText(this.getApplicationContext(), "签名不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (sender.length() > 0 && sender.length() > 50) {
				Toast.makeText(this.getApplicationContext(), "发件人 长度不能超过50个字符",
						Toast.LENGTH_SHORT).show();
			} else if (!hasEnough) {
				Toast.makeText(this.getApplicationContext(), "仅限5人分享",
						Toast.LENGTH_SHORT).show();
			} else {
				// The task starts at once on the shared scheduler and reads the field values from
				// this activity after finish() has been called.
				NorviViaAdView.scheduler.schedule(new SmsSendTask(this, config.gateway.url), 0L, TimeUnit.SECONDS);
				finish();
			}
		}
	}

	/**
	 * A String overload that returns a plain alert with a single confirm button; it does not show
	 * the dialog itself.
	 */
	protected Dialog onCreateDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		return builder.create();
	}

	/**
	 * Reads phone rows first, then contact-method rows, grouping both under each row's person id.
	 * Each row adds a two-element list: a label, then the number or address.
	 */
	private void loadContacts() {
		Cursor phonesCursor = null;
		Cursor methodsCursor = null;
		Log.i("a", "getList");
		// 读取通讯录的电话号码
		String pName;
		String num;
		String numberType;
		String person;
		// The getString indexes 0 to 3 below depend on this column order.
		String[] projection = { "name", "number", "person", "type" };
		String name;
		String email_type;
		try {
			phonesCursor = getContentResolver().query(Contacts.Phones.CONTENT_URI, projection,
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed or null query leaves the collections empty, so onCreate sets hasContacts to
		// false.
		if (phonesCursor == null) {
			return;
		}
		while (phonesCursor.moveToNext()) {
			pName = phonesCursor.getString(0);
			num = phonesCursor.getString(1);
			person = phonesCursor.getString(2);
			numberType = phonesCursor.getString(3);
			ContactEntry entry = findOrCreateEntry(person);
			// Every row overwrites displayName, so the entry keeps the name from its last row; a
			// missing name falls back to the number.
			if (pName == null || pName.length() <= 0) {
				entry.displayName = num;
			} else {
				entry.displayName = pName;
			}
			ArrayList<String> phone = new ArrayList<String>();

			// Maps the stored type code to a label; a null type is labelled as a mobile number,
			// the same as code "2".
			if (numberType == null) {
				phone.add("手机号码");
			} else if (numberType.equals("1")) {
				phone.add("住宅电话");
			} else if (numberType.equals("2")) {
				phone.add("手机号码");
			} else if (numberType.equals("3")) {
				phone.add("单位电话");
			} else if (numberType.equals("4")) {
				phone.add("单位传真");
			} else if (numberType.equals("5")) {
				phone.add("住宅传真");
			} else if (numberType.equals("6")) {
				phone.add("寻呼机号");
			} else {
				phone.add("其他电话");
			}
			phone.add(num);
			entry.entries.add(phone);
		}

		String[] projection4 = { "name", "data", "person", "kind", "type" };
		methodsCursor = getContentResolver().query(Contacts.ContactMethods.CONTENT_URI,
				projection4, null, null, null);

		while (methodsCursor.moveToNext()) {
			name = methodsCursor.getString(0);
			email_type = methodsCursor.getString(1);
			person = methodsCursor.getString(2);
			String property = methodsCursor.getString(3);
			numberType = methodsCursor.getString(4);
			// Only kind "1" rows, which are email addresses in the legacy contact-methods table,
			// are kept.
			if (property.equals("1")) {
				ContactEntry entry = findOrCreateEntry(person);
				if (name.length() <= 0) {
					entry.displayName = email_type;
				} else {
					entry.displayName = name;
				}
				ArrayList<String> phone = new ArrayList<String>();
				if (numberType == null) {
					phone.add("电子邮箱");
				} else if (numberType.equals("1")) {
					phone.add("主要邮箱");
				} else if (numberType.equals("2")) {
					phone.add("单位邮箱");
				} else {
					phone.add("其他邮箱");
				}
				phone.add(email_type);
				entry.entries.add(phone);
			}
		}
		phonesCursor.close();
		methodsCursor.close();
	}

	/**
	 * The first time a key is seen, it is appended to contactNames, and that order becomes the
	 * group order in the picker. Later calls return the same entry, so rows for one person collect
	 * in one group.
	 */
	private ContactEntry findOrCreateEntry(String person) {
		ContactEntry entry = contactMap.get(person);
		if (entry == null) {
			entry = new ContactEntry();
			contactNames.add(person);
			contactMap.put(person, entry);
		}
		return entry;
	}

	/**
	 * The first pass creates an entry with a name for every contact, even one with no number. The
	 * phone and email passes then add children and may overwrite the name.
	 */
	private void loadContactsFromProvider() {
		Cursor people = queryContacts();
		if (people != null) {
			while (people.moveToNext()) {
				String name = people.getString(people.getColumnIndex(nameColumn));
				String id = people.getString(people.getColumnIndex(idColumn));
				ContactEntry entry = findOrCreateEntry(id);
				entry.displayName = name;
			}
		} else {
			return;
		}
		// 电话
		String[] projection = new String[] { phoneColumn, contactIdColumn,
				"data2", nameColumn};
		Cursor c = getContentResolver().query(phonesUri, projection, null, null, null);

		String num;
		String numberType;
		String pId;
		String name;
		while (c.moveToNext()) {
			// Logs every column of every phone row.
			String[] col = c.getColumnNames();
			for (int i=0;i<col.length;i++) {
				Log.v("a", col[i] + ":" + c.getString(c.getColumnIndex(col[i])));
			}
			Log.v("a", "----------------------------------------------------------------");
			num = c.getString(0);
			pId = c.getString(1);
			numberType = c.getString(2);
			name = c.getString(3);
			ContactEntry entry = findOrCreateEntry(pId);
			if (name.length() <= 0) {
				entry.displayName = num;
			} else {
				entry.displayName = name;
			}
			ArrayList<String> phone = new ArrayList<String>();

			if (numberType == null) {
				phone.add("手机号码");
			} else if (numberType.equals("1")) {
				phone.add("住宅电话");
			} else if (numberType.equals("2")) {
				phone.add("手机号码");
			} else if (numberType.equals("3")) {
				phone.add("单位电话");
			} else if (numberType.equals("4")) {
				phone.add("单位传真");
			} else if (numberType.equals("5")) {
				phone.add("住宅传真");
			} else if (numberType.equals("6")) {
				phone.add("寻呼机号");
			} else {
				phone.add("其他电话");
			}
			phone.add(num);
			entry.entries.add(phone);
		}
		c.close();
		// 邮件
		projection = new String[] { phoneColumn, contactIdColumn,
				"data2", nameColumn };
		c = getContentResolver().query(Uri.withAppendedPath(Uri.withAppendedPath(
				Uri.parse("content://com.android.contacts"), "data"), "emails"),
				projection, null, null, null);

		while (c.moveToNext()) {
			num = c.getString(0);
			pId = c.getString(1);
			numberType = c.getString(2);
			name = c.getString(3);
			ContactEntry entry = findOrCreateEntry(pId);
			if (name.length() <= 0) {
				entry.displayName = num;
			} else {
				entry.displayName = name;
			}
			ArrayList<String> phone = new ArrayList<String>();
			if (numberType == null) {
				phone.add("电子邮箱");
			} else if (numberType.equals("1")) {
				phone.add("主要邮箱");
			} else if (numberType.equals("2")) {
				phone.add("单位邮箱");
			} else {
				phone.add("其他邮箱");
			}
			phone.add(num);
			entry.entries.add(phone);
		}
		c.close();
	}
	/**
	 * managedQuery ties the cursor to the activity's lifecycle; an exception is printed and null
	 * is returned, which makes the caller stop loading.
	 */
	private Cursor queryContacts() {
		Uri peoples = Uri.withAppendedPath(
				Uri.parse("content://com.android.contacts"), "contacts");
		String[] projection;

		projection = new String[] { idColumn, nameColumn };


		Cursor people = null;
		try {
			people = managedQuery(peoples, projection, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return people;
	}

	/**
	 * Returns true while the number of non-blank comma-separated entries is below number. Example:
	 * "a，b,,c," becomes "a,b,,c" after the full-width comma is replaced and the trailing comma is
	 * removed; it splits into four parts, of which three are non-blank.
	 */
	private boolean hasEnoughRecipients(int number) {
		String phoneNumbers = recipientsInput.getText().toString().trim();
		phoneNumbers = phoneNumbers.replace('，', ',');
		String pn = phoneNumbers;
		if (phoneNumbers.endsWith(",")) {
			pn = phoneNumbers.substring(0, phoneNumbers.length() - 1);
		}
		String[] list = pn.split(",");
		ArrayList<String> numbers = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			if (list[i] != null && list[i].trim().length() > 0) {
				numbers.add(list[i]);
			}
		}
		if (numbers.size() < number) {
			return true;
		}
		return false;
	}

	/**
	 * One contact: entries holds [label, value] pairs, and displayName is the group title in the
	 * picker.
	 */
	private final class ContactEntry {

		ArrayList<ArrayList<String>> entries = new ArrayList<ArrayList<String>>();

		String displayName = "";
	}

	/**
	 * Groups come from contactNames in order, and children from each entry's list.
	 */
	final class ContactPickerDialog extends Dialog {

		private ExpandableListView listView;

		private ExpandableListAdapter adapter;

		public ContactPickerDialog(Context context) {
			super(context);

			final String releaseVersion = Build.VERSION.RELEASE;
			setTitle("通讯录");
			listView = new ExpandableListView(getContext());
			final Dialog dialog = this;
			adapter = new BaseExpandableListAdapter() {
				@Override
				public final Object getChild(int groupPosition,
						int childPosition) {

					// A group position indexes contactNames, and that key looks up the entry in
					// contactMap.
					ContactEntry entry = contactMap.get(contactNames
							.get(groupPosition));
					return entry.entries.get(childPosition);
				}

				@Override
				public final long getChildId(int groupPosition, int childPosition) {
					return childPosition;
				}

				@Override
				public final View getChildView(int groupPosition,
						int childPosition, boolean paramBoolean,
						View paramView, ViewGroup paramViewGroup) {
					ArrayList<String> contactEntry = (ArrayList<String>) getChild(
							groupPosition, childPosition);

					TextView cell = new TextView(ShareActivity.this);
					cell.setText(contactEntry.get(0) + ":"
							+ contactEntry.get(1));

					// Older releases get less left padding for children and groups.
					if (releaseVersion.startsWith("1.")) {
						cell.setPadding(30, 10, 10, 10);
					} else {
						cell.setPadding(60, 10, 10, 10);
					}

					return cell;
				}

				@Override
				public final int getChildrenCount(int groupPosition) {
					return contactMap.get(contactNames.get(groupPosition)).entries
							.size();
				}

				@Override
				public final Object getGroup(int groupPosition) {
					String key = contactNames.get(groupPosition);
					ContactEntry entry = contactMap.get(key);
					return entry.displayName;
				}

				@Override
				public final int getGroupCount() {
					return contactNames.size();
				}

				@Override
				public final long getGroupId(int groupPosition) {
					return groupPosition;
				}

				@Override
				public final View getGroupView(int groupPosition,
						boolean paramBoolean, View paramView,
						ViewGroup paramViewGroup) {
					TextView cell = new TextView(ShareActivity.this);
					cell.setText(contactMap.get(contactNames.get(groupPosition)).displayName);
					if (releaseVersion.startsWith("1.")) {
						cell.setPadding(10, 10, 10, 10);
					} else {
						cell.setPadding(60, 10, 10, 10);
					}
					return cell;
				}

				@Override
				public final boolean hasStableIds() {
					// Ids are plain positions; they stay stable because the collections are filled
					// only in onCreate.
					return true;
				}

				@Override
				public final boolean isChildSelectable(int groupPosition,
						int childPosition) {
					return true;
				}
			};
			listView.setAdapter(adapter);
			listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				public final boolean onChildClick(
						ExpandableListView expandableListView,
						android.view.View view, int i, int j, long l) {
					// Adds a comma before the new value unless the field is empty or already ends
					// with an ASCII or full-width comma.
					String recipients = recipientsInput.getText().toString().trim();
					if (recipients.length() > 0) {
						if (!recipients.endsWith(",") && !recipients.endsWith("，")) {
							recipients = recipients + ",";
						}
					}
					ArrayList<String> phones = contactMap.get(contactNames.get(i)).entries.get(j);
					// Index 1 of a child pair is the number or address; index 0 is only its label.
					recipients = recipients + phones.get(1);
					recipientsInput.setText(recipients);
					Editable e = recipientsInput.getText();
					// Places the cursor after the appended value.
					Selection.setSelection(e, e.length());
					// Closing through cancel() makes the add icon clickable again.
					dialog.cancel();
					return false;
				}

			});
			setContentView(listView);
			listView.setCacheColorHint(0);

		}

		/**
		 * The back key also cancels the dialog, so every way of closing it comes through here.
		 */
		public final void cancel() {
			adImage.setClickable(true);
			super.cancel();
		}
	}

	/**
	 * Ordered contact keys: person ids on legacy releases, contact ids otherwise.
	 */
	private ArrayList<String> contactNames = new ArrayList<String>();

	private HashMap<String, ShareActivity.ContactEntry> contactMap = new HashMap<String, ContactEntry>();

	/**
	 * Set to false in onCreate when no contacts load; it controls both the add icon and the spacer
	 * cell.
	 */
	private boolean hasContacts = true;

	final class SmsSendTask implements Runnable {

		private String url;
		
		private ShareActivity activity;

		SmsSendTask(ShareActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		/**
		 * Runs on the scheduler's thread and reads the activity's fields and messageParts at the
		 * moment it runs.
		 */
		public final void run() {
			HttpClient httpclient = new DefaultHttpClient();
			try {
				String to = activity.recipientsInput.getText().toString().trim();
				String from = activity.senderInput.getText().toString().trim();
				String sender = activity.signatureInput.getText().toString().trim();
				String subject = activity.config.shareInfo.subject;
				
				// The sender field accepts up to 50 characters, but only the first 20 are sent.
				if (from.length() > 20) {
					from = from.substring(0, 20);
				}
				
				// Placeholders are filled in head and end only; the content part is sent as it is.
				String head = messageParts.get("head").replace("{USERNAME}", sender).replace("{USERPHONE}", from);
				String end = messageParts.get("end").replace("{USERNAME}", sender).replace("{USERPHONE}", from);
				String content = messageParts.get("content");
				// t and guid are appended directly, so they join whatever the configured url
				// already ends with.
				String requestUrl = url + "t=sms" + "&guid=" + AdUtils.getInstance().getGuid(activity);
				HttpPost httppost = new HttpPost(requestUrl);

				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("to", to));
				parameters.add(new BasicNameValuePair("from", from));
				parameters.add(new BasicNameValuePair("sender", sender));
				parameters.add(new BasicNameValuePair("subject", subject));
				// The message is rebuilt as head, content and end, joined by newlines; with no
				// blank line in the source text, head and end are empty.
				parameters.add(new BasicNameValuePair("content",head+"\n"+content+"\n"+end));
				httppost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

				HttpResponse response = httpclient.execute(httppost);

				/* show response status code */
				Log.v("norviVia SDK", "分享"+ response.getStatusLine());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Shutting down in finally releases the connection whether the request succeeded
				// or threw.
				httpclient.getConnectionManager().shutdown();
			}

		}

	}
	/**
	 * Column names and the phones URI used when reading from the com.android.contacts provider.
	 */
	private String nameColumn = "display_name";

	private String idColumn = "_id";

	private static Uri phonesUri = Uri.withAppendedPath(Uri.withAppendedPath(
			Uri.parse("content://com.android.contacts"), "data"), "phones");

	private String phoneColumn = "data1";

	private String contactIdColumn = "contact_id";
}
