/*
 * Builds playback addresses for live and on-demand streams. The live RTSP and HLS paths fetch a
 * Base64 parameter string over HTTP for a channel and player type, then decode it into key=value
 * pairs. They rebuild those pairs and, when both ip and port are present, re-encode them with a
 * random key into an http address of the form ip:port/encoded plus an extension. The FLV path only
 * formats a fixed address, and the on-demand path returns the server's raw reply. Network calls
 * block the caller and report failure as "" or "Error".
 */
package imgo.mobile;

import com.rallerel.imgo.util.TLog;
import net.iharder.Base64;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PlayerUrl {
	private static final String TAG = "PlayerUrl";
	public enum Resolution { phone, pad };
	
	private static final String rtsp_phone_live_playerId = "3";
	private static final String rtsp_pad_live_playerId = "6";
	private static final String http_phone_live_playerId = "4";
	private static final String http_pad_live_playerId = "5";
	private static final String http_pad_flv_playerId = "1";
	
	/**
	 * Takes the six characters after the leading "0." of a random double, so 0.123456789 gives
	 * "123456". The result is used as the vcode query value and as the key appended before
	 * encoding.
	 */
	private static String CreatRandCode(){
		return String.valueOf(Math.random()).substring(2, 8);
	}
	
	public static String GetRtspLiveStreamUrl(String ch_id, Resolution type){
		String strResult = null;
		if(type == Resolution.phone){
			strResult = GetLivePlayPars(ch_id, rtsp_phone_live_playerId);
		}else{
			strResult = GetLivePlayPars(ch_id, rtsp_pad_live_playerId);
		}
		String[] pars_array=strResult.split("&");	//分解得到的各会话参数
		// An "Error" reply is returned unchanged; anything else is rebuilt.
		if (!"Error".equals(strResult)) {
			String ip = "";
			String port = "";

			strResult = "";
			// Only entries that split into exactly two parts survive, so "a=b=c" or a bare "a" is
			// dropped. configid is trimmed, parsed and increased by one, so "configid=2" becomes
			// "configid=3", and each kept pair gets a trailing '&'.
			for (int p = 0; p < pars_array.length; ++p) {
				String[] value_array = pars_array[p].split("=");
				if (value_array.length == 2
						&& (value_array[0].compareTo("ip") == 0)) {
					ip = value_array[1];
					strResult += "ip=" + value_array[1] + "&";
				} else {
					if (value_array.length == 2
							&& (value_array[0].compareTo("port") == 0)) {
						port = value_array[1];
						strResult += "port=" + value_array[1] + "&";
					} else {
						if (value_array.length == 2
								&& (value_array[0].compareTo("configid") == 0)) {
							int configid_int = Integer.parseInt(value_array[1]
									.trim()) + 1;
							strResult += "configid="
									+ String.valueOf(configid_int) + "&";
						} else {
							if (value_array.length == 2) {
								strResult += value_array[0] + "="
										+ value_array[1] + "&";
							}
						}
					}
				}
			}
			// Without both ip and port, the rebuilt query is returned as is, trailing '&'
			// included; an empty reply ends as "".
			if (ip.compareTo("") != 0 && port.compareTo("") != 0) {
				strResult = "http://" + Struct_Play_Url(ip, port, strResult, ".sdp");
			}
			TLog.i(TAG, "kkurl:" + strResult);
		}
		return strResult;
	}

	/**
	 * Uses the same rebuild as the RTSP path but with no configid change and no "Error" check, and
	 * the extension is .m3u8. An "Error" reply has no '=' and is dropped, so the result is "".
	 */
	public static String GetHttpLiveStreamUrl(String ch_id, Resolution type) {
		String strResult = null;
		if(type == Resolution.phone){
			strResult = GetLivePlayPars(ch_id, http_phone_live_playerId);
		}else{
			strResult = GetLivePlayPars(ch_id, http_pad_live_playerId);
		}
		String[] pars_array=strResult.split("&");	// 分解得到的各会话参数
		
		String ip = "";
		String port = "";

		strResult = "";
		for(int p = 0; p < pars_array.length; ++p){
			String[] value_array = pars_array[p].split("=");
			if(value_array.length == 2 && (value_array[0].compareTo("ip") == 0)){
				ip = value_array[1];
				strResult += "ip=" + value_array[1] + "&";
			}else if(value_array.length == 2 && (value_array[0].compareTo("port") == 0)){
				port = value_array[1];
				strResult += "port=" + value_array[1] + "&";
			}else if(value_array.length == 2){
				strResult += value_array[0] + "=" + value_array[1] + "&";
			}
		}
		
		if(ip.compareTo("") != 0 && port.compareTo("") != 0){				
			strResult = Struct_Play_Url(ip, port, strResult, ".m3u8");
			strResult = "http://" + strResult;
		}
		
		return strResult;
	}
	

	/**
	 * Makes no request. The phone variant reuses the RTSP phone player id as pid, while the pad
	 * variant uses the FLV pad id.
	 */
	public static String GetHttpFlvStreamUrl(String ch_id, Resolution type) {
		String res = null;

		String titile = "Vidora Channel";
		res = "http://mlive.vidora.example/android/vidora.swf?mt=";
		res += titile;
		res += "&lv=true&ad=0&as=true";
		if(type == Resolution.phone){
		   res += "&cid=" + ch_id + "&pid=" + rtsp_phone_live_playerId;
		}else{
		   res += "&cid=" + ch_id + "&pid=" + http_pad_flv_playerId;
		}
		
		return res;
	}
	
	
	
	/**
	 * The split pairs are not used; the server reply is returned verbatim, or "" on failure.
	 */
	public static String GetHttpVodStreamUrl(String cid, String fid, String tid){
		String play_pars_url = "http://www.vidora.example/getplayerurl.aspx?tid=" + tid +
				"&cid=" + cid + "&fid=" + fid + "&vcode=" + CreatRandCode();
		
		String strResult = GetPlayPars(play_pars_url);
		String[] pars_array=strResult.split("&");	//分解得到的各会话参数
		for(int p = 0; p < pars_array.length; ++p){

		}
		
		return strResult;
	}

	/**
	 * Appends key=<random code>, Base64-encodes the platform-default bytes, maps '=' to '-' and
	 * '/' to '^', and drops line breaks. GetLivePlayPars applies the reverse mapping, which is
	 * unambiguous because neither '-' nor '^' is in the standard Base64 alphabet.
	 */
	private static String Struct_Play_Url(String svr_ip, String svr_port, String par_url, String ext_name){
		String par = par_url;
		par += "key=" + CreatRandCode();
		par = Base64.encodeBytes(par.getBytes());
		par = par.replace("=", "-").replace("/", "^").replace("\r", "").replace("\n", "");
		
		return svr_ip + ":" + svr_port + "/" + par + ext_name;
	}

	/**
	 * Returns "Error" when the reply contains that word anywhere, and the decoded text when
	 * decoding succeeds. It returns "" when the reply is empty, contains "html" or '<', fails to
	 * decode, or decodes to itself. An empty resolved address skips the request.
	 */
	private static String GetLivePlayPars(String chid, String pid) {
		String svrip = GetHostByName("mlive.vidora.example");
		String strResult="";
		if(svrip.equals("")){
			return strResult;
		}
		String tvsite="http://"+svrip+"/bcEPG/GetBCPara.aspx";
		String vcode = CreatRandCode();
		String play_pars_url = tvsite + "?ChannelId=" + chid + "&ClientTypeId="
				+ pid + "&vcode=" + vcode;
		strResult = GetPlayPars(play_pars_url);
		TLog.i(TAG, "=====strResult=====:"+strResult+"==");
		if (strResult.indexOf("Error") >= 0) {
			strResult = "Error";
		} else {
			if (strResult.compareTo("") != 0 && !strResult.contains("html")
					&& !strResult.contains("<")) {
				// Undoes the character mapping of Struct_Play_Url before decoding.
				strResult = strResult.replace("^", "/").replace("-", "=")
						.replace("\r", "").replace("\n", "");
				try {
					TLog.i("jdoe", "==========:"+strResult+"==");
					byte[] strbyte = Base64.decode(strResult.getBytes());
					String strtemp = new String(strbyte, 0,
							strbyte.length);
					if (strResult.equals(strtemp)) {
						strResult = "";
					} else {
						strResult = strtemp;
					}
				} catch (IOException e) {
					e.printStackTrace();
					strResult = "";
				} catch (Exception e) {
					e.printStackTrace();
					strResult = "";
				}
			} else {
				TLog.e(TAG,strResult);
				strResult = "";
			}
		}
		return strResult;
	}
	
	/**
	 * Uses a new client per call and shuts its connection manager down afterwards. Any status
	 * other than 200, an exception or a missing response leaves the result "".
	 */
	private static String GetPlayPars(String url){
		String strResult= "";
		HttpGet httpRequest=new HttpGet(url);
		HttpClient httpclient = new DefaultHttpClient();      
        HttpResponse httpResponse = null;
        try {
			httpResponse = httpclient.execute(httpRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

        if(httpResponse != null && httpResponse.getStatusLine().getStatusCode()==200){
        	try {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        httpclient.getConnectionManager().shutdown();
        return strResult;
	}
	
	
	/**
	 * Falls back to a fixed address when the lookup throws.
	 */
	public static String GetHostByName(String hostname)
	{
			String svr_ip="203.0.113.10";
		
			try  
			{  
			    InetAddress svr_host=InetAddress.getByName(hostname);  
			    svr_ip=svr_host.getHostAddress();
			 }
			catch (UnknownHostException e)
			{
			      e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return svr_ip;
	}

}
