/*
 * Turns a log server's reply into a status of 0 for success or 1 for failure, and carries that
 * status and a message through Android parcels. The parse method only acts on strings: the literal
 * "1" means success, text with no brace means failure, and JSON is judged by its "a" field (1 is
 * success) or else by its "status" field (200 is success). Any parse exception also sets failure.
 */
package com.elbera.support.log.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.ADJsonEntityImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

import org.json.JSONObject;

public class ADLogParser extends ADAbsBean {

	protected int status;
	protected String msg;
	private static final String OK_STATUS = "1";
	private static final String OK_STATUS_TAG = "a";
	private static final String STATUS = "status";

	public ADLogParser() {
		super();
	}
	/**
	 * Fields must be read in the order writeToParcel writes them: superclass data first, then
	 * status, then msg.
	 */
	protected ADLogParser(Parcel in) {
		super(in);
		status = in.readInt();
		msg = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(status);
		dest.writeString(msg);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<ADLogParser> CREATOR = new Parcelable.Creator<ADLogParser>() {
		@Override
		public ADLogParser createFromParcel(Parcel in) {
			return new ADLogParser(in);
		}

		@Override
		public ADLogParser[] newArray(int size) {
			return new ADLogParser[size];
		}
	};

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	@Override
	public ADAbsBean parse(Object object) {
		try {
			if (object instanceof String) {
				if (object.equals(OK_STATUS)) {// 正确
					status = 0;
					return this;
				}
				// For example, "0" has no brace and gives 1, while {"status":200} reaches the JSON
				// step and gives 0.
				if (!((String) object).contains("{")) {// 错误
					status = 1;
					return this;
				}
				JSONObject json = new JSONObject(object.toString());
				if (json.has(OK_STATUS_TAG)) {
					status = json.getInt(OK_STATUS_TAG) == 1 ? 0 : 1;
					return this;
				}
				// If the JSON has neither key, status keeps whatever value it had before.
				if (json.has(STATUS)) {
					status = json.getInt(STATUS) == 200 ? 0 : 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 1;
		}
		return this;

	}

	@Override
	public <T extends IADAbsParserHelper> T getParserHelper(Object object) {
		// Helper instances are returned as they are, strings are wrapped with ADJsonEntityImp, and
		// any other object gets this parser itself.
		return (T) (object instanceof IADAbsParserHelper ? object : object instanceof String ? ADJsonEntityImp
				.newInstance(String.valueOf(object)) : this);
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

}
