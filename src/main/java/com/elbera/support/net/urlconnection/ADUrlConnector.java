/*
 * Performs one HTTP exchange over HttpURLConnection and turns it into an ADResponse. For each
 * attempt, sendRequest opens a connection into the shared mHttpConn field, sets method, timeouts
 * and headers, writes the body and reads the response headers. The subclass's isTargetServer then
 * decides whether to accept the response. Every helper reads mHttpConn, so they act on whichever
 * connection was opened last. Non-200 results and exceptions become failure JSON run through the
 * request's parser, while downloads hand back the still-open stream.
 */
package com.elbera.support.net.urlconnection;

import android.content.Context;
import android.text.TextUtils;

import com.elbera.support.log.statistics.ADLog;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.delegate.IADConnector;
import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.http.ADHttpMethod;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.util.ADFileUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description Url获取网络数据的逻辑
 */
public abstract class ADUrlConnector<T> implements IADConnector<T> {

	private static final String TAG = ADUrlConnector.class.getSimpleName();

	/**
	 * Maximum attempts per sendRequest; only a rejected GET leads to another attempt, and a value
	 * of zero or less skips the loop so sendRequest returns null.
	 */
	private int mRequestTimes = 3;

	private HttpURLConnection mHttpConn;

	/**
	 * Milliseconds, used for both connect and read timeouts; 60 * 1000 is one minute.
	 */
	private int mTimeOut = 60 * 1000;

	private void closeStream(DataOutputStream out) throws IOException {
		if (out != null) {
			out.flush();
			out.close();
		}
	}

	/**
	 * 返回失败的消息
	 */
	private ADResponse getFailResponse(IADHttpRequest request, String msg) {
		// Encodes the failure as {"status":500,"msg":...} and runs it through the same parse path
		// as real data. Because that text is non-empty, the ADResponse itself reports SUCCESS, and
		// the failure shows only in the parsed result. If building the JSON fails, the literal
		// text error is parsed instead.
		ADResponse response;
		try {
			// 以json方式把失败信息交给解析类
			JSONObject jo = new JSONObject();
			jo.put("status", 500);
			jo.put("msg", msg);
			response = new ADResponse().parse(request.getParse(), jo.toString(), request
					.getPageId(), request.getADPosition());
		} catch (JSONException e) {
			e.printStackTrace();
			response = new ADResponse().parse(request.getParse(), "error", request
					.getPageId(), request.getADPosition());
		}
		return response;
	}

	private ADResponse getResponse(Context context, IADHttpRequest request, Map<String, String> header) throws IOException {
		ADResponse response;
		// Reads the code before opening the stream. For codes of 400 and above,
		// HttpURLConnection.getInputStream throws IOException, so those responses end in
		// sendRequest's catch rather than the Get Data Fail branch.
		int statusCode = mHttpConn.getResponseCode();
		InputStream in = getHttpInputStream(header);
		if (!request.getMethod().isDownload()) {
			if (statusCode == HttpURLConnection.HTTP_OK) {
				String data = readContentFromResponse(in);
				response = new ADResponse().parse(request.getParse(), data, request
						.getPageId(), request.getADPosition());
			} else {
				response = getFailResponse(request, "Get Data Fail");
			}
		} else {
			// Downloads skip parsing and keep the stream open for the caller to read and close;
			// the length is -1 when the server sends none.
			response = new ADResponse();
			response.setInputStream(in);
			response.setContentLength(mHttpConn.getContentLength());
		}
		ADLog.info(getClass(), "----- statusCode:" + statusCode);
		response.setResponseCode(statusCode);
		return response;
	}

	/**
	 * Parses bundled sample JSON for the request's page id through the same parse path as network
	 * data, without opening a connection.
	 */
	private ADResponse getSimpleResponse(Context context, IADHttpRequest request) {
		String data = getSampleJson(context, request.getPageId());
		ADResponse response = new ADResponse().parse(request.getParse(), data, request.getPageId(),
				request.getADPosition());
		return response;
	}
	
	private void writeConnectionBody(IADHttpRequest request, String paramJson) throws IOException {
		
		// Every method other than GET gets a body. A content stream takes precedence over
		// paramJson, and file parts are appended after whichever was written.
		if (!request.getMethod().isGet()) {
			DataOutputStream out = new DataOutputStream(mHttpConn.getOutputStream());
			// 是否输入是二进制流形式
			if (request.getContent() != null) {
				writeStreamBody(out, request.getContent());
			} else {
				writeStringBody(out, paramJson);
			}
			// 是否包含文件
			writeFileBody(out, request.getFiles());
			closeStream(out);
		}
	}

	public void cancle(Context context, IADHttpRequest request) {
		if(mHttpConn!=null){
			mHttpConn.disconnect();
		}
	}
	
	public ADResponse<T> delete(Context context, String url, String paramJson, IADHttpRequest request) {
		return sendRequest(context, url, paramJson, request);
	}

	public ADResponse<T> get(Context context, String url, IADHttpRequest request) {
		return sendRequest(context, url, null, request);
	}

	public void getHttpConnection(Context context, String url) throws IOException {
		// Because the URL is built first, a malformed address throws MalformedURLException, an
		// IOException, even on the cmwap branch.
		URL mURL = new URL(url);
		// 手机设置为cmwap时，走cmwap连接
		if (ADNetworkStatus.isCmwap(context)) {
			mHttpConn = ADNetworkStatus.getCmwapConnect(url);
		} else {
			mHttpConn = (HttpURLConnection) mURL.openConnection();
		}
	}

    /**
     * 按响应头处理gzip压缩的流
     */
    @Override
    public InputStream getHttpInputStream(Map<String, String> responseHeader) throws IOException {
        InputStream in = mHttpConn.getInputStream();
        String encoding = responseHeader.get("content-encoding");
        // Any content-encoding value containing gzip wraps the stream so callers read decompressed
        // bytes; the lowercase key matches because getHttpResponseHeader lowercases names.
        if (encoding != null && encoding.indexOf("gzip") >= 0) {
            in = new GZIPInputStream(in);
        }
        return in;
    }

    public Map<String, String> getHttpResponseHeader() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (mHttpConn != null) {
            String key;
            String value;
            // Walks header fields by index until a value is null. Index 0 is usually the status
            // line, whose null key is skipped, and a repeated name keeps its last value.
            for (int i = 0; (value = mHttpConn.getHeaderField(i)) != null; i++) {
                key = mHttpConn.getHeaderFieldKey(i);
                if (key != null) {
                    map.put(key.toLowerCase(Locale.CHINA), value);
                }
            }
        }
        return map;
    }

    /**
     * Receives the lowercased response headers; returning false rejects the response, which ends
     * the loop for non-GET requests and retries a GET.
     */
    protected abstract boolean isTargetServer(Map<String, String> resheaders);


    public ADResponse<T> post(Context context, String url, String paramJson, IADHttpRequest request) {
        return sendRequest(context, url, paramJson, request);
    }
	
	public ADResponse<T> put(Context context, String url, String paramJson, IADHttpRequest request) {
		return sendRequest(context, url, paramJson, request);
	}

	public String readContentFromResponse(InputStream in) throws IOException {
		InputStreamReader inst = new InputStreamReader(in);
		BufferedReader bufr = new BufferedReader(inst);
		StringBuilder sb = new StringBuilder();
		String temp = null;
		// Joins lines without their terminators, so a body of "a\nb" becomes "ab".
		while ((temp = bufr.readLine()) != null) {
			byte[] data = temp.getBytes();
			sb.append(new String(data, "utf-8"));
		}
		bufr.close();
		return sb.toString();
	}
	
	public ADResponse<T> sendRequest(Context context, String url, String paramJson, IADHttpRequest request) {

		ADLog.info(ADUrlConnector.class, "request url:" + url);
		ADResponse response = null;
		try {
			// Each attempt opens a fresh connection. A rejected non-GET stops at once so its body
			// is not sent again, and a rejected GET tries again. If every attempt is rejected,
			// response stays null and null is returned.
			for (int i = 0; i < mRequestTimes; i++) {
				getHttpConnection(context, url);
				setConnectionProperty(request.getHeader(), request.getMethod());
				writeConnectionBody(request, paramJson);
                Map<String, String> responseheader = getHttpResponseHeader();
                if (isTargetServer(responseheader)) {
					response = getResponse(context, request, responseheader);
					ADLog.info(ADUrlConnector.class, "request response: state:" + response.getStatus() + "  data:" + response
                            .getData());
					break;
				} else {
					if (!request.getMethod().isGet()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			// A response built before the exception is kept; otherwise the exception message
			// becomes the failure message.
			if (response == null) {
				response = getFailResponse(request, e.getMessage());
			}
			e.printStackTrace();
		}
		return response;
	}

	public void setConnectionProperty(HashMap<String, String> header, ADHttpMethod method)
			throws ProtocolException {

		// 设置请求方式
		mHttpConn.setRequestMethod(method.value());
		mHttpConn.setConnectTimeout(mTimeOut);
		mHttpConn.setReadTimeout(mTimeOut);
		mHttpConn.setInstanceFollowRedirects(true);
		// GET and DOWNLOAD only read, so output is enabled and caching turned off just for the
		// other methods.
		if (!method.isGet() && !method.isDownload()) {
			mHttpConn.setDoOutput(true);// 发送POST请求必须设置为true
			mHttpConn.setDoInput(true);
			mHttpConn.setUseCaches(false);// Post 请求不能使用缓存
		}
		setRequestHeader(header, method);
	}

	public void setRequestHeader(HashMap<String, String> header, ADHttpMethod method) {
		if (mHttpConn != null) {
			// Adds the JSON content type only for methods that carry a body. Caller headers follow
			// with lowercased names, each replacing any earlier value for that name, and null keys
			// are skipped.
			if (!method.isDownload() && !method.isGet()) {
				mHttpConn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
			}
			if (header != null) {
				for (Map.Entry<String, String> entry : header.entrySet()) {
					if (entry.getKey() == null) {
						continue;
					}
					mHttpConn.setRequestProperty(entry.getKey().toLowerCase(Locale.CHINA), entry.getValue
							());
				}
			}
		}
	}
	
	public void setRequestTimes(int times) {
		this.mRequestTimes = times;
	}
	
	public void setTimeOut(int time) {
		this.mTimeOut = time;
	}
	
	public void writeFileBody(DataOutputStream out, String[] files) throws IOException {
		if (files != null && files.length > 0) {
			int length = files.length;
			for (int i = 0; i < length; i++) {
				String file = files[i];
				// The filename is the text after the last slash; e.g. "/sdcard/a.png" is sent as
				// a.png in part file0, and a path without a slash is used whole.
				String fileName = file.substring(file.lastIndexOf("/") + 1);
				out.writeBytes("--" + "*****" + "\r\n");
				out.writeBytes("Content-Disposition: form-data; name=\"file" + i + "\";filename=\""
						+ fileName + "\"" + "\r\n");
				out.writeBytes("\r\n");
				FileInputStream fileInput = new FileInputStream(file);
				try {
					int bytes = 0;
					byte[] bufferOut = new byte[1024];
					while ((bytes = fileInput.read(bufferOut)) != -1) {
						out.write(bufferOut, 0, bytes);
					}
					out.writeBytes("\r\n");
				} finally {
					fileInput.close();
				}
			}
			// A single closing boundary with the fixed ***** marker ends the multipart section
			// after all files.
			out.writeBytes("--" + "*****" + "--" + "\r\n");
		}
	}
	
	public void writeStreamBody(DataOutputStream out, InputStream in) throws IOException {
		int bytes = 0;
		byte[] bufferOut = new byte[1024 * 100];
		while ((bytes = in.read(bufferOut)) != -1) {
			out.write(bufferOut, 0, bytes);
		}
		// The request's content stream is consumed and closed here, so it cannot be read again.
		in.close();
	}
	
	public void writeStringBody(DataOutputStream out, String param) throws IOException {
		if (!TextUtils.isEmpty(param)) {
			out.write(param.getBytes());
		}
	}

	/**
	 * Maps a page id to a bundled asset file; ids 1 and 220 both read samples_mine.json, and any
	 * unlisted id falls back to samples_mine2.json.
	 */
	public String getSampleJson(Context context, int action){
		String result = "";
		switch (action){
			case 201://启动页
				result = ADFileUtil.readAssets(context, "samples_splash.json");
				break;
			case 202://首页
				result = ADFileUtil.readAssets(context, "samples_home.json");
				break;
			case 204://排行
				result = ADFileUtil.readAssets(context, "samples_rank.json");
				break;
			case 208://发现
				result = ADFileUtil.readAssets(context, "samples_found.json");
				break;
			case 1://我的
				result = ADFileUtil.readAssets(context, "samples_mine.json");
				break;
			case 220://我的
				result = ADFileUtil.readAssets(context, "samples_mine.json");
				break;
            case 221://我的-游戏
                result = ADFileUtil.readAssets(context, "samples_mine_game.json");
                break;
			case 219://消息
                result = ADFileUtil.readAssets(context, "samples_message.json");
                break;
            case 212:// 我的-礼包
                result = ADFileUtil.readAssets(context, "samples_mine_gift.json");
                break;
			case 210://搜索联想
				result = ADFileUtil.readAssets(context, "samples_search_think.json");
				break;
			case 209://搜索热词
				result = ADFileUtil.readAssets(context, "samples_search_hotword.json");
				break;
			case 216://更新
                result = ADFileUtil.readAssets(context, "samples_update.json");
				break;
			case 205://游戏详情
                result = ADFileUtil.readAssets(context, "samples_game_detail.json");
				break;
			case 211://搜索结果
                result = ADFileUtil.readAssets(context, "samples_search_result.json");
				break;
			case 217://排行标签切换
                result = ADFileUtil.readAssets(context, "samples_rank_title.json");
				break;
			default:
                result = ADFileUtil.readAssets(context, "samples_mine2.json");
				break;
		}
		return result;
	}
	
}
