/*
 * Reads the envelope of a JSON response held in the inherited mJson: the status code, the message
 * text, the raw "data" string, and beans parsed from a named object or array. Beans are built by
 * reflection: for each JSON fragment a new instance of the given class is made through its
 * no-argument constructor, and its parse method is invoked with the fragment's text. getInfo and
 * getInfos take their class and key as a two-element varargs call, and any other number of
 * arguments gives null.
 */
package com.elbera.frame.helper;

import android.text.TextUtils;

import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.ui.helper.ADJsonInfo;
import com.elbera.support.util.ADJsonParseUtil;
import com.elbera.support.util.ADRefInvoke;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADJsonEntityImp extends ADJsonInfo implements IADEntityParserHelper {

	public static final String STATUS = "status";

	public static final String MESSAGE = "message";

	public static final String MSG = "msg";

	public ADJsonEntityImp(String json) {
		super(json);
	}

	// Reads the array under the given key (default "b"), falling back to "data" when it is missing or empty.
	private List<ADAbsBean> getList(Class<?> clazz, String... key) {
		List<ADAbsBean> list = new ArrayList<ADAbsBean>();
		// With no key the array is read from "b"; for example getList(clazz) with an empty "b" and
		// a two-element "data" array returns the two parsed "data" entries.
		JSONArray jsonArray = ADJsonParseUtil.getJsonArray(mJson, key != null && key.length > 0 ? key[0] : "b");
		if (jsonArray == null || jsonArray.length() == 0) {
			jsonArray = ADJsonParseUtil.getJsonArray(mJson, "data");
		}
		if (jsonArray == null || jsonArray.length() <= 0) {
			return list;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				String json = jsonArray.getString(i);
				if (!TextUtils.isEmpty(json)) {
					// Empty strings are skipped, and an element whose construction or parse throws
					// is printed and left out, so one bad entry does not stop the rest of the
					// loop.
					Object object = clazz.newInstance();
					ADAbsBean absBean = (ADAbsBean) ADRefInvoke.invokeMethod(clazz, "parse", object, new Class[]{Object.class}, new Object[]{json});
					list.add(absBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(list);
	}

	private List<ADAbsBean> handleResult(List<ADAbsBean> list) {
		return list;
	}

	public static ADJsonEntityImp newInstance(String json) {
		return new ADJsonEntityImp(json);
	}

	@Override
	public String getData() {
		return ADJsonParseUtil.getString(mJson, "data");
	}

	@Override
	public ADAbsBean getInfo(Object... params) {
		// params[0] must be a Class and params[1] the key, which String.valueOf turns into text.
		if (params != null && params.length == 2) {
			Class<?> clazz = (Class<?>) params[0];
			String key = String.valueOf(params[1]);
			try {
				JSONObject jsonObject = ADJsonParseUtil.getJsonObject(mJson, key);
				if (jsonObject == null) {
					return null;
				}
				String json = jsonObject.toString();
				if (TextUtils.isEmpty(json)) {
					return null;
				}
				Object object = clazz.newInstance();
				Object obj = ADRefInvoke.invokeMethod(clazz, "parse", object, new Class[]{Object.class}, new Object[]{json});
				// A parse result that is not an ADAbsBean falls through to the final null.
				if (obj instanceof ADAbsBean) {
					ADAbsBean absBean = (ADAbsBean) obj;
					return absBean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public List<ADAbsBean> getInfos(Object... params) {
		if (params != null && params.length == 2) {
			Class<?> clazz = (Class<?>) params[0];
			String key = String.valueOf(params[1]);
			return getList(clazz, key);
		}
		// Unlike getList, which returns an empty list when nothing is found, a wrong argument
		// count gives null.
		return null;
	}

	public String getMessage() {
		return ADJsonParseUtil.getString(mJson, MESSAGE);
	}

	@Override
	public String getMsg() {
		// If "message" is empty the "msg" key is read instead; otherwise "message" is read a
		// second time.
		return getMessage().isEmpty() ? ADJsonParseUtil.getString(mJson, MSG) : ADJsonParseUtil.getString(mJson, MESSAGE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IADAbsParserHelper> T getParserHelper(Object obj) {
		// Returns this same object as whatever helper type the caller asks for.
		return (T) this;
	}

    // 200 maps to 0; 500, 502 and 404 map to 1; other codes pass through
    @Override
    public int getStatus() {
        int status = ADJsonParseUtil.getInt(mJson, "status");
        if(status == 200){
            status =  0;
        }else if(status == 500||status == 502||status == 404){
            status =  1;
        }
        return status;
    }

}
