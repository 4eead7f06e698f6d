/*
 * Sends HTTP requests through a Volley queue as GET, POST or multipart upload, and turns each
 * outcome into listener and loader callbacks. A request is built by excuteVolleyRequest or
 * uploadImageMutipart. Its anonymous listeners get a back-reference to the request before it is
 * queued, then route successes to a doVolleySuc overload and errors to a doVolleyFailed overload.
 * The success handlers parse the body with fastjson, may read or write the response cache, keep
 * the stored session id current and report parse failures to an optional NetworkInfoReport.
 * Internal status codes are mapped to listener methods by callback and to loader state by
 * refreshLoader.
 */
package com.rallerel.imgo.net;

import com.rallerel.imgo.network.common.RequestParamsGenerator;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoRequest;
import com.android.volley.imgo.ImgoResponse;
import com.android.volley.imgo.MultipartRequest;
import com.rallerel.imgo.cache.BaseCacheManager;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.net.entity.APITimeMark;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.statistics.CTimeMarkManager;
import com.rallerel.imgo.net.view.Loader;
import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("rawtypes")
public abstract class BaseRequester {
	
    public static final String SP_KEY = "imgo_requester_netlib";
    // 代表使用默认的超时时长
    public static final int DEFAULT_TIME = -1;
	
    /**
     * Every request is added to this queue. It starts null and nothing in this class assigns it,
     * so a subclass must set it; until then excuteVolleyRequest returns null and
     * uploadImageMutipart sends nothing.
     */
    protected RequestQueue mQueue = null;
	protected Context mContext = null;
	/**
	 * Cache used by the cache-enabled success and failure paths. Like the time-mark manager below,
	 * it is fetched once in the constructor from a factory keyed on the context.
	 */
	protected BaseCacheManager mCacheManager = null;
	protected CTimeMarkManager mCTimeMarkManager = null;
    /**
     * Optional sink for error statistics, set through setNetworkInfoReport. Every report site
     * checks it for null, so leaving it unset only skips reporting.
     */
    protected NetworkInfoReport mNetworkInfoReport = null;
	
	public static final String VOLLEY_TAG = "imgo_volley_tag";

	/**
	 * Stores the context and fetches the two managers; the queue is left null for the subclass to
	 * provide.
	 */
	public BaseRequester(Context context) {
		mContext = context;
		
		mCacheManager = BaseCacheManager.getManager(context);
		mCTimeMarkManager = CTimeMarkManager.getManager(context);
	}
	
	/**
	 * Builds an ImgoRequest for realUrl and queues it, returning the request, or null when no
	 * queue is set. Null params become an empty map. The GET and POST branches differ only in the
	 * method constant: both success listeners record timing and then call the
	 * DirectRequestListener overload of doVolleySuc, and both error listeners call the
	 * four-argument doVolleyFailed.
	 */
	protected <T> ImgoRequest excuteVolleyRequest(boolean get, final boolean cache, final String realUrl, 
			final RequestParams params, final Class<T> clazz, final DirectRequestListener<T> listener,
			int timeout) {
	    ImgoRequest request;
        if (mQueue == null) {
	        request = null;
	    } else {
    	    LogUtil.d("volley", "excuteVolleyRequest - " + realUrl);
    		
    		Map<String, String> realParams = null;
    		if (params == null) {
                realParams = new HashMap<String, String>();
    		} else {
    			realParams = params.getParamsMap();
    		}
    
    		Response.Listener<ImgoResponse> responseListener = null;
    		Response.ErrorListener errorListener = null;
    		int method = -1;
    		if (get) {
    			responseListener = new Response.Listener<ImgoResponse>() {
    				
    			    // Filled in by setRequest before the request is queued, so onResponse can read
    			    // the request's timing and DNS context.
    			    private ImgoRequest request;
    			    
    				@Override
    				public void setRequest(Object request) {
    				    this.request = (ImgoRequest) request;
    				}
    
    				@Override
    				public void onResponse(ImgoResponse response) {
    		            LogUtil.d("volley", "response - code:" + response.statusCode + ", response:" + response.response);
    		            // This reads timing from the stored request, so it depends on setRequest
    		            // having run first; with a null request this line would throw.
    		            writeConsumeTimeInfo(realUrl, request.getRealTime(), request.getUseTime());
                        doVolleySuc(cache, request, response, realUrl, params, clazz, listener);
    				}
    				
    			};
    			
    			errorListener = new Response.ErrorListener() {
    
    				private ImgoRequest request;
    
    				@Override
    				public void setRequest(Object request) {
    					this.request = (ImgoRequest) request;
    				}
    
    				public void onErrorResponse(VolleyError error) {
    					LogUtil.d("volley", "get error, cuz:" + error.toString());
    
    					// Volley errors go to the pass-through failure path, which reports only
    					// errors that carry a network response.
    					doVolleyFailed(request, params, error, listener);
    				}
    
    			};
    			// The method constant is passed to the ImgoRequest constructor below; the POST
    			// branch sets its own.
    			method = ImgoRequest.Method.GET;
    		} else {
    			
    			responseListener = new Response.Listener<ImgoResponse>() {
    				
    			    private ImgoRequest request;
    			    
                    @Override
                    public void setRequest(Object request) {
    				    this.request = (ImgoRequest) request;
                    }
    
    				@Override
    				public void onResponse(ImgoResponse response) {
    		            LogUtil.d("volley", "response - code:" + response.statusCode + ", response:" + response.response);
                        writeConsumeTimeInfo(realUrl, request.getRealTime(), request.getUseTime());
                        doVolleySuc(cache, request, response, realUrl, params, clazz, listener);
    				}
    			};
    			
    			errorListener = new Response.ErrorListener() {
    
    				private ImgoRequest request;
    
    				@Override
    				public void setRequest(Object request) {
    					this.request = (ImgoRequest) request;
    				}
    
    				public void onErrorResponse(VolleyError error) {
    					LogUtil.d("volley", "get error, cuz:" + error.toString());
    
                        doVolleyFailed(request, params, error, listener);
    				}
    
    			};
    			
    			method = ImgoRequest.Method.POST;
    		}
    		
    		request = new ImgoRequest(method, realUrl, realParams, responseListener, errorListener);
    		// A timeout of DEFAULT_TIME (-1) keeps the request's own default. Any other value
    		// replaces it while keeping the default retry count and backoff multiplier.
    		if (timeout != DEFAULT_TIME) {
    		    request.setTimeoutMs(timeout, ImgoRequest.DEFAULT_RETRY_TIMES, ImgoRequest.DEFAULT_BACKOFF_MULTIPLIER);
    		}
    
    		// Attaches the session id that doVolleySuc saved from an earlier response, so later
    		// requests carry the same session. If none has been stored yet, the request goes out
    		// without one.
    		String sessionId = PreferencesUtil.getString("network_sessionId", null);
    		if (sessionId != null) {
    			request.setSessionId(sessionId);
    		}
    
    		// The listeners are created before the request exists, so they get their
    		// back-reference here. This must happen before mQueue.add, because the queue may
    		// deliver a result at any point after that.
    		responseListener.setRequest(request);
    		errorListener.setRequest(request);
    		mQueue.add(request);
	    }

	    return request;
	}

	/**
	 * Handles a successful HTTP response for entity types. With cache on, it first delivers the
	 * cached entity under code 20002 and notes whether one existed; that flag later stops
	 * refreshLoader from changing the loader. Next it saves any new session id and parses the body
	 * as clazz. It then passes err_code through callback, so 200 reaches onResultSuccess and other
	 * codes reach onError, and it closes with 20003, which maps to onFinish.
	 */
	protected <T extends JsonEntity> void doVolleySuc(Request request, ImgoResponse response, boolean cache, 
            String realUrl, RequestParams params, Class<T> clazz, Loader loader, RequestListener<T> listener) {

		// A null params is replaced by a generated one, so the log line, the cache key and the
		// error details below always have an object to use.
		RequestParamsGenerator paramsGen = new RequestParamsGenerator();
		if (params == null) {
			params = paramsGen.generate();
		}
		LogUtil.d("volley", "responseBody realUrl:" + realUrl + " params:" + params.toString());
	
		boolean hasCache = false;
		// Only an ImgoRequest carries a DNS context; callers may pass null.
		DNSContext dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
		if (cache) {
			T object = mCacheManager.getCache(realUrl, params, clazz);
			// Code 20002 maps to onCache, which is called even when no cache entry exists; the
			// data is then null.
			callback(dnsContext, realUrl, listener, 20002, null, object, 0);
			if (object != null) {
				hasCache = true;
			}
		}
		
		if (response.sessionId != null) {
	        LogUtil.d("volley", "receiving cookie:" + response.sessionId);
	        String newSessionId = response.sessionId;
	        String sessionId = PreferencesUtil.getString("network_sessionId", null);
			// Preferences are written only when nothing is stored yet, when the stored value is
			// empty, or when the server sent a different id, so repeat responses with the same id
			// cause no writes.
			if (sessionId == null || sessionId.isEmpty() || !newSessionId.equals(sessionId)) {
				LogUtil.d("volley", "save new cookie:" + response.sessionId);
				PreferencesUtil.putString("network_sessionId", newSessionId);
			}
		}
	
		String body = response.response;
		try {
			T object = JSON.parseObject(body, clazz);
            // Only bodies whose err_code is 200 are cached, so an error reply never overwrites a
            // good cached entry.
            if (object.err_code == 200 && cache) {
                mCacheManager.cache(realUrl, params, body);
            }
            callback(dnsContext, realUrl, listener, object.err_code, object.err_msg, object, 200);
            refreshLoader(loader, object.err_code, hasCache);
            // Sent after the result callback, so onFinish is always the last call on this path.
            // refreshLoader ignores 20003, so it is not passed there.
            callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.e("volley", e.getMessage(), e);
	
			// When the body does not fit clazz, it is parsed again as a bare JsonEntity. If that
			// gives a non-zero err_code, the server's code and message are delivered without data
			// and the method returns at once, with no parse-failure report and no 20003 callback.
			try {
				JsonEntity object = JSON.parseObject(body, JsonEntity.class);
				if (object != null && object.err_code != 0) {
	                callback(dnsContext, realUrl, listener, object.err_code, object.err_msg, null, 200);
	                refreshLoader(loader, object.err_code, hasCache);
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Picks the failure code from the body. A non-empty body that could not be parsed
			// gives "01.100001" and 100001; a null or empty body gives "01.100003" and 100004. The
			// numeric code reaches onResultFailure as its httpCode argument.
			String errcode = null;
			int oErrorCode = 0;
			if (body != null && !body.equals("")) {
				errcode = "01.100001";
	            oErrorCode = 100001;
			} else {
				errcode = "01.100003";
	            oErrorCode = 100004;
			}
	
			ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
			.addErrorCode(errcode)
			.addErrorDesc("http request success but parse json failured");
			if (params != null) {
				builder.addErrorDetail("url", realUrl + "?" + params.toString());
			} else {
				builder.addErrorDetail("url", realUrl);
			}
			builder.addErrorDetail("statusCode", 200)
			.addErrorDetail("response", body)
			.addErrorMessage(e);
	
			if (mNetworkInfoReport != null) {
				mNetworkInfoReport.onFailed(builder.build());
			}
	        // Code 20001 maps to onResultFailure; the loader shows failure unless a cached entity
	        // was already delivered.
	        callback(dnsContext, realUrl, listener, 20001, null, null, null, oErrorCode);
	        refreshLoader(loader, 20001, hasCache);

	        callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
		} catch (Exception e) {
            // Any other exception, including one thrown from inside a listener callback, is handed
            // to the failure path with status 200, which skips the statistics report there.
            doVolleyFailed(cache, request, 200, body, e, params, clazz, realUrl, listener, loader);
        }
	}
	
    /**
     * 不使用Entity，解析方式为由回调函数处理
     * 
     * @param cache 是否读取缓存
     * @param request {@link ImgoRequest}
     * @param response 请求响应包
     * @param realUrl 最终请求的地址
     * @param params 最终请求的参数
     * @param clazz 响应的类对象
     * @param listener 回调函数
     */
	protected <T> void doVolleySuc(boolean cache, ImgoRequest request, ImgoResponse response, 
	        String realUrl, RequestParams params, Class<T> clazz, DirectRequestListener listener) {
        // Does nothing beyond logging when listener is null. With cache true, only the simple
        // cache is read and passed to onCache, without onFinish; the network body is ignored.
        // Otherwise the body is stripped of tag-like text and then delivered raw or parsed.
        RequestParamsGenerator paramsGen = new RequestParamsGenerator();
        if (params == null) {
            params = paramsGen.generate();
        }

        LogUtil.d("volley", "responseBody realUrl:" + realUrl + " params:" + params.toString());

        if (listener != null) {
            DNSContext dnsContext = request == null ? null : request.getDnsContext();
            if (cache) {
                T object = mCacheManager.getSimpleCache(realUrl, params, clazz);
                listener.onCache(object);
            } else {
                String body = response.response;
                // Every "<...>" run is removed before any use of the body; for example "<b>ok</b>"
                // becomes "ok". This also applies before JSON parsing.
                body = replaceHtmlString(body);

                // Compares the class's simple name without regard to case, so String.class selects
                // delivery of the body text as is.
                if (clazz.getSimpleName().equalsIgnoreCase("String")) {
                    // 用户希望以 String 的方式返回
                    listener.onResultSuccess(body, dnsContext);
                    listener.onFinish();
                } else {
                    try {
                        T object = JSON.parseObject(body, clazz);
                        listener.onResultSuccess(object, dnsContext);
                        listener.onFinish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("volley", e.getMessage(), e);

                        String errcode = null;
                        int oErrorCode = 0;
                        if (body != null && !body.equals("")) {
                            errcode = "01.100001";
                            oErrorCode = 100001;
                        } else {
                            errcode = "01.100003";
                            oErrorCode = 100004;
                        }

                        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
                                .addErrorCode(errcode)
                                .addErrorDesc("http request success but parse json failured");
                        if (params != null) {
                            builder.addErrorDetail("url", realUrl + "?" + params.toString());
                        } else {
                            builder.addErrorDetail("url", realUrl);
                        }
                        builder.addErrorDetail("statusCode", 200).addErrorDetail("response", body)
                                .addErrorMessage(e);

                        if (mNetworkInfoReport != null) {
                            mNetworkInfoReport.onFailed(builder.build());
                        }
                        // The failure code is the 100001 or 100004 chosen above, with the parser's
                        // message and exception.
                        listener.onResultFailure(dnsContext, oErrorCode, e.getMessage(), e);
                        listener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        
                        // Other exceptions, such as one thrown by a listener, go to the
                        // pass-through path. That path calls onResultFailure only for a
                        // VolleyError with a network response and otherwise calls only onFinish.
                        doVolleyFailed(request, params, e, listener);
                    }
                }
            }
        }
	}
	
	/**
	 * Variant for params already turned into a string. It has no cache step and no session-id
	 * handling, and it always refreshes the loader as though no cache had been delivered.
	 * Otherwise it follows the same parse, fallback and report steps as the cache-aware overload.
	 */
	protected <T extends JsonEntity> void doVolleySuc(Request request, ImgoResponse response, 
	        String realUrl, String params, Class<T> clazz, Loader loader, RequestListener<T> listener) {
		LogUtil.d("volley", "responseBody realUrl:" + realUrl + "params:" + params);
	
		DNSContext dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
		String body = response.response;
		try {
			T object = JSON.parseObject(body, clazz);
            callback(dnsContext, realUrl, listener, object.err_code, object.err_msg, object, 200);
            refreshLoader(loader, object.err_code, false);
            callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.e("volley", e.getMessage(), e);
	
			try {
				JsonEntity object = JSON.parseObject(body, JsonEntity.class);
				if (object != null && object.err_code != 0) {
	                callback(dnsContext, realUrl, listener, object.err_code, object.err_msg, null, 200);
	                refreshLoader(loader, object.err_code, false);
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String errcode = null;
			int oErrorCode = 0;
			if (body != null && !body.equals("")) {
				errcode = "01.100001";
	            oErrorCode = 100001;
			} else {
				errcode = "01.100003";
	            oErrorCode = 100004;
			}
	
			ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
			.addErrorCode(errcode)
			.addErrorDesc("http request success but parse json failured");
			if (params != null) {
				builder.addErrorDetail("url", realUrl + "?" + params);
			} else {
				builder.addErrorDetail("url", realUrl);
			}
			builder.addErrorDetail("statusCode", 200)
			.addErrorDetail("response", body)
			.addErrorMessage(e);
	
			if (mNetworkInfoReport != null) {
				mNetworkInfoReport.onFailed(builder.build());
			}
	        callback(dnsContext, realUrl, listener, 20001, null, null, null, oErrorCode);
	        refreshLoader(loader, 20001, false);

	        callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
		} catch (Exception e) {
            // Exceptions other than parse errors go to the string-params failure path with status
            // 200, so no statistics report is sent.
            doVolleyFailed(request, 200, body, e, params, realUrl, listener);
        }
	}
	
	/**
	 * Failure path for entity listeners. With cache on, it first delivers any cached entity under
	 * 20002. It then builds an error code from statusCode: 0 gives "01.100002" (timeout), and any
	 * other value is appended to "01.100", so 404 gives "01.100404". Finally it sends 20001 with
	 * the error and statusCode, refreshes the loader unless a cache hit was shown, and sends
	 * 20003.
	 */
	protected <T extends JsonEntity> void doVolleyFailed(boolean cache, Request request, 
	        int statusCode, String body, Throwable error, RequestParams params, Class<T> clazz, 
	        String realUrl, RequestListener<T> listener, Loader loader) {
		RequestParamsGenerator paramsGen = new RequestParamsGenerator();
		if (params == null) {
			params = paramsGen.generate();
		}
		// error.toString() here means error must be non-null when this method is called; the null
		// checks further down do not cover this line.
		LogUtil.d("volley", "doVolleyFailed params:" + params.toString() + " responseBody:" + body + " error:" + error.toString());
	
		boolean hasCache = false;
		DNSContext dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
		if (cache) {
			T object = mCacheManager.getCache(realUrl, params, clazz);
			callback(dnsContext, realUrl, listener, 20002, null, object, 0);
			if (object != null) {
                hasCache = true;
            }
		}
		
		if (error != null && error instanceof VolleyError) {
			NetworkResponse response = ((VolleyError)error).networkResponse;
		}
		
		String errcode = null;
        String errDesc = null;
        if (statusCode == 0) {
            errcode = "01.100002";
            errDesc = "http request timeout";
        } else {
            errcode = "01.100" + statusCode;
            errDesc = "http request failured";
        }
		// Status 200 arrives only from doVolleySuc after a non-parse exception, and it is not
		// reported. Real HTTP failures and timeouts are reported.
		if (statusCode != 200) {
			ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
			.addErrorCode(errcode)
			.addErrorDesc(errDesc);
			if (params != null) {
				builder.addErrorDetail("url", realUrl + "?" + params.toString());
			} else {
				builder.addErrorDetail("url", realUrl);
			}
			builder.addErrorDetail("statusCode", statusCode)
			.addErrorDetail("response", body)
			.addErrorMessage(error);
			
			if (mNetworkInfoReport != null) {
				mNetworkInfoReport.onFailed(builder.build());
			} 
		}
        // statusCode travels as httpCode, so the listener sees the HTTP status, or 0 for a
        // timeout, next to code 20001.
        callback(dnsContext, realUrl, listener, 20001, null, null, error, statusCode);
		refreshLoader(loader, 20001, hasCache);
		if (error != null) {
			error.printStackTrace();
		}

        callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
	}
	
	/**
	 * Same steps as the cache-aware failure path, but with string params, no cache lookup and no
	 * loader.
	 */
	protected <T extends JsonEntity> void doVolleyFailed(Request request, 
	        int statusCode, String body, Throwable error, String params, String realUrl, RequestListener<T> listener) {
		// As in the other overloads, the log line calls error.toString(), so error must be
		// non-null.
		LogUtil.d("volley", "doVolleyFailed params:" + params + " responseBody:" + body + " error:" + error.toString());
	
		DNSContext dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
		if (error != null && error instanceof VolleyError) {
			NetworkResponse response = ((VolleyError)error).networkResponse;
		}
		
		String errcode = null;
		String errDesc = null;
		if (statusCode == 0) {
			errcode = "01.100002";
			errDesc = "http request timeout";
		} else {
			errcode = "01.100" + statusCode;
			errDesc = "http request failured";
		}
		if (statusCode != 200) {
			ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
			.addErrorCode(errcode)
			.addErrorDesc(errDesc);
			if (params != null) {
				builder.addErrorDetail("url", realUrl + "?" + params);
			} else {
				builder.addErrorDetail("url", realUrl);
			}
			builder.addErrorDetail("statusCode", statusCode)
			.addErrorDetail("response", body)
			.addErrorMessage(error);

			if (mNetworkInfoReport != null) {
				mNetworkInfoReport.onFailed(builder.build());
			}
		}
        callback(dnsContext, realUrl, listener, 20001, null, null, error, statusCode);
		if (error != null) {
			error.printStackTrace();
		}
        callback(dnsContext, realUrl, listener, 20003, null, null, null, 0);
	}

	/**
	 * 直接透传 volley 的错误信息给调用方
	 */
	protected void doVolleyFailed(Request request, RequestParams params, Throwable error, DirectRequestListener listener) {
        RequestParamsGenerator paramsGen = new RequestParamsGenerator();
        if (params == null) {
            params = paramsGen.generate();
        }
        LogUtil.d("volley", "doVolleyFailed params:" + params.toString() + " error:" + error.toString());

        DNSContext dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
        if (error != null && error instanceof VolleyError) {
            NetworkResponse response = ((VolleyError)error).networkResponse;
            if (response != null && listener != null) {
                listener.onResultFailure(dnsContext, response.statusCode, response.toString(), error);
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
	}

	public String getRealUrl(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return DominUrl.toServer(CUrl.BASE_URL + url);
		}
		return DominUrl.toServer(url);
	}

	/**
	 * Leaves the loader alone when it is null or a cached entity was already shown. Otherwise 200
	 * maps to loadSuccess, 20000 to loadStart and 20003 to nothing, while 20001 and every other
	 * code map to loadFailure; for example, a server err_code of 500 shows failure.
	 */
	protected void refreshLoader(Loader loader, int errorCode, boolean hasCache) {
		if (loader != null && !hasCache) {
			switch (errorCode) {
			case 200:
				loader.loadSuccess();
				break;
            case 20000:
				loader.loadStart();
				break;
            case 20001:
				loader.loadFailure();
				break;
			case 20003:
			    break;
			default:
				loader.loadFailure();
			}
		}
	}

	/**
	 * 响应回调
	 * 
	 * @param dnsContext 网络链接的参数
	 * @param realUrl 最终请求的地址
	 * @param listener 回调接口
	 * @param statusCode 状态码
	 * @param message 状态描述
	 * @param data 请求结果解析后的实体类对象
	 * @param httpCode http请求的状态码
	 */
    protected <T extends JsonEntity> void callback(DNSContext dnsContext, String realUrl,
            RequestListener<T> listener, int statusCode, String message, T data, int httpCode) {
        // Forwards to the full overload with no error object.
        callback(dnsContext, realUrl, listener, statusCode, message, data, null, httpCode);
    }

    /**
     * 响应回调
     * 
     * @param dnsContext 网络链接的参数
     * @param realUrl 最终请求的地址
     * @param listener 回调接口
     * @param statusCode 状态码
     * @param message 状态描述
     * @param data 请求结果解析后的实体类对象
     * @param error volley请求的错误对象
     * @param httpCode http请求的状态码
     */
	protected <T extends JsonEntity> void callback(DNSContext dnsContext, String realUrl,
	        RequestListener<T> listener, int statusCode, String message, T data, Throwable error, int httpCode) {
        // Nothing is delivered when the listener is null or reports itself invalid, whatever the
        // code. Codes 200, 20000, 20001, 20002 and 20003 each map to one listener method. Any
        // other value is a server err_code, for example 401, and is sent to both onError
        // overloads.
        if (listener != null && listener.isValid()) {
            switch (statusCode) {
            case 200:
                listener.onResultSuccess(data, dnsContext);
                LogUtil.d(Requester.class, realUrl + ": onSuccess()");
                break;
            case 20000:
                listener.onStart();
                LogUtil.d(Requester.class, realUrl + ": onStart()");
                break;
            case 20003:
                listener.onFinish();
                LogUtil.d(Requester.class, realUrl + ": onFinish()");
                break;
            case 20001:
                listener.onResultFailure(dnsContext, statusCode, httpCode, message, error);
                LogUtil.d(Requester.class, realUrl + ": onFailure()");
                break;
            case 20002:
                listener.onCache(data);
                LogUtil.d(Requester.class, realUrl + ": onCache()");
                break;
            default:
                listener.onError(statusCode, message, data, dnsContext);
                listener.onError(statusCode, message);
                LogUtil.d(Requester.class, realUrl + ": onError()");
                break;
            }
        }
    }
	
    /**
     * 以 get 方式访问网络，结果直接交给回调处理
     * 
     * @param cache 是否使用缓存
     * @param url 请求的接口
     * @param params 请求的参数
     * @param clazz 解析的实体类
     * @param listener 用户处理回调的接口
     */
    public <T> void getDirect(boolean cache, final String url, final RequestParams params, 
            final Class<T> clazz, final DirectRequestListener<T> listener) {
        // Resolves the url and sends a GET with the default timeout. The returned request, or null
        // without a queue, is discarded.
        LogUtil.d("volley", "getDirect - " + url);
        String realUrl = getRealUrl(url);
        excuteVolleyRequest(true, cache, realUrl, params, clazz, listener, DEFAULT_TIME);
    }

    /**
     * 以 post 方式访问网络，结果直接交给回调处理
     * 
     * @param cache 是否使用缓存
     * @param url 请求的接口
     * @param params 请求的参数
     * @param clazz 解析的实体类
     * @param listener 用户处理回调的接口
     */
    public <T> void postDirect(boolean cache, final String url, final RequestParams params, 
            final Class<T> clazz, final DirectRequestListener<T> listener) {
        // Same as getDirect except that the request is sent as POST.
        LogUtil.d("volley", "getDirect - " + url);
        String realUrl = getRealUrl(url);
        excuteVolleyRequest(false, cache, realUrl, params, clazz, listener, DEFAULT_TIME);
    }
    
    /**
     * 以 multipart 表单的方式上传文件
     * 
     * @param url 请求的接口
     * @param params 请求的参数
     * @param bean 要上传的文件及其表单名
     * @param clazz 解析的实体类
     * @param listener 用户处理回调的接口
     */
    public <T> void uploadImageMutipart(final String url, final RequestParams params, 
            final UploadFileBean bean, final Class<T> clazz, final DirectRequestListener<T> listener) {
        // Sends the file in bean as one multipart form part along with the params. Unlike
        // excuteVolleyRequest, it sets no session id, timeout or timing record, and a parsed
        // result goes to onSuccess rather than onResultSuccess. Nothing is sent while mQueue is
        // null, and bean must be non-null.
        Response.Listener<String> responseListener = null;
        Response.ErrorListener errorListener = null;

        if (mQueue != null) {
            final String realUrl = getRealUrl(url);
            LogUtil.d("volley", "doVolleyRequest - " + realUrl  + " params:" + params);

            Map<String, String> realParams = params == null ? new HashMap<String, String>() : params.getParamsMap();

            responseListener = new Response.Listener<String>() {

                private MultipartRequest request;

                @Override
                public void onResponse(String body) {
                    LogUtil.d("volley", "response:" + body);

                    try {
                        T object = JSON.parseObject(body, clazz);
                        listener.onSuccess(object);
                        listener.onFinish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("volley", e.getMessage(), e);

                        String errcode = null;
                        int oErrorCode = 0;
                        if (body != null && !body.equals("")) {
                            errcode = "01.100001";
                            oErrorCode = 100001;
                        } else {
                            errcode = "01.100003";
                            oErrorCode = 100004;
                        }

                        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
                        .addErrorCode(errcode)
                        .addErrorDesc("http request success but parse json failured");
                        if (params != null) {
                            builder.addErrorDetail("url", realUrl + "?" + params.toString());
                        } else {
                            builder.addErrorDetail("url", realUrl);
                        }
                        builder.addErrorDetail("statusCode", 200)
                        .addErrorDetail("response", body)
                        .addErrorMessage(e);

                        if (mNetworkInfoReport != null) {
                            mNetworkInfoReport.onFailed(builder.build());
                        }

                        // Parse failures use the same code choice and report as the other success
                        // paths, delivered through onFailure.
                        listener.onFailure(oErrorCode, e.getMessage(), e);
                        listener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        doVolleyFailed(request, params, e, listener);
                    }
                }

                @Override
                public void setRequest(Object request) {
                    this.request = (MultipartRequest) request;
                }
            };

            errorListener = new Response.ErrorListener() {

                private MultipartRequest request;

                public void onErrorResponse(VolleyError error) {
                    // A null error is ignored entirely, so the listener then gets neither a
                    // failure nor onFinish.
                    if (error != null) {
                        LogUtil.d("volley", "get error, cuz:" + error.toString());
                        doVolleyFailed(request, params, error, listener);
                    }
                }

                @Override
                public void setRequest(Object request) {
                    this.request = (MultipartRequest) request;
                }
            };

            // The listeners again receive their request before it is queued, so the failure paths
            // can read its DNS context.
            MultipartRequest request = new MultipartRequest(realUrl, errorListener, responseListener, 
                    bean.formName, bean.file, realParams);
            responseListener.setRequest(request);
            errorListener.setRequest(request);
            mQueue.add(request);
        }
    }
    
    /**
     * 去除html标签
     */
    private String replaceHtmlString(String str) {
        // The non-greedy ".+?" removes each tag on its own: "<a>x</a>" becomes "x", not an empty
        // string. A "<" with no closing ">" is kept. The pattern is compiled again on every call.
        String splitedString = "<.+?>";
        Pattern pattern = Pattern.compile(splitedString);
        String newStr = pattern.matcher(str).replaceAll("");
        return newStr;
    }
    
    /**
     * Carries the file to upload and the form field name it is sent under; both go straight to the
     * MultipartRequest constructor.
     */
    public static class UploadFileBean {
        public File file;
        public String formName;
    }
    
    /**
     * Reports are sent from the failure and parse-error paths only after this is set.
     */
    public void setNetworkInfoReport(NetworkInfoReport report) {
        mNetworkInfoReport = report;
    }
    
    /**
     * 记录耗时
     * 
     * @param realUrl
     * @param addtime 调用接口的时间
     * @param usetime 返回结果的耗时
     */
    protected void writeConsumeTimeInfo(final String realUrl, final long addtime, final long usetime) {
        // Records timing only for URLs that mCTimeMarkManager.isFilted accepts. Each record is
        // written on its own new thread, so the response callback does not wait for it. The mark
        // is serialized as JSON followed by a comma, so successive entries build up a
        // comma-separated sequence. Exceptions from the filter check are caught here; those thrown
        // inside the thread are not.
        try {
            // 只记录命中过滤器的接口
            if (mCTimeMarkManager.isFilted(realUrl)) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        APITimeMark mark = new APITimeMark();
                        mark.setAddtime(addtime);
                        mark.setUsetime(usetime);
                        mark.setUrl(realUrl);
                        String data = JSONObject.toJSONString(mark);
                        mCTimeMarkManager.writeIn(data + ",", APITimeMark.class);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called directly from the success and failure handlers, once per reported failure, with the
     * statistics they built: error code, description, url with params, status code, body and
     * exception.
     */
    public static interface NetworkInfoReport {

        /**
         * 请求失败或响应解析失败时，通过此方法返回统计数据
         * @param data 统计数据
         */
        public void onFailed(ImgoErrorStatisticsData data);
    }
}
