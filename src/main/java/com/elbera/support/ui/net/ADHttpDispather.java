/*
 * Singleton dispatcher that turns HTTP calls (GET, DELETE, PUT, POST, multipart upload) into
 * requests built through ADRequest, copies headers and params from the caller's ADParams, and
 * hands them to a lazily built ADHttpExe client. The asynchronous methods first run preCheck,
 * which reports a missing network to the listener with code 4. They then enqueue the task with
 * that listener and record it in a SparseArray keyed by request id, so cancle and cancleAll can
 * reach it later. download and the two POST methods that return ADResponse skip preCheck and the
 * task table and return execute()'s result on the calling thread. Every task shares the
 * application context captured by the first getInstance call.
 */
package com.elbera.support.ui.net;

import android.content.Context;
import android.util.SparseArray;

import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.delegate.IADDispatcher;
import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.delegate.IADTask;
import com.elbera.support.net.exec.ADHttpExe;
import com.elbera.support.net.http.ADHttpMethod;
import com.elbera.support.net.request.ADRequest;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 网络访问调用器
 *
 */
public class ADHttpDispather implements IADDispatcher {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 执行客户端
     */
    private ADHttpExe mClient;
    /**
     * 任务表，key 为请求 id，value 为请求任务
     */
    private SparseArray<IADTask> runningTasks;
    /**
     * volatile is needed by the double-checked lock in getInstance so that other threads see a
     * fully constructed instance rather than a partly written reference.
     */
    private static volatile ADHttpDispather mInstance;

    /**
     * 私有的构造方法
     */
    private ADHttpDispather() {
        getTasks();
        getClient();
    }

    private ADHttpDispather(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        getTasks();
        getClient();
    }

    /**
     * 获取网络分发器实例
     */
    public static ADHttpDispather getInstance(Context context) {
        //双重校验锁的单例模式
        if (mInstance == null) {
            synchronized (ADHttpDispather.class) {
                // The second check inside the lock means two threads that both passed the first
                // check still create only one instance. Only the first caller's context is ever
                // used; contexts passed to later calls are ignored.
                if (mInstance == null) {
                    mInstance = new ADHttpDispather(context);
                }
            }
        }
        return mInstance;
    }


    @Override
    public boolean cancle(int taskId) {
        try {
            // If no task was recorded under this id, get returns null and the method returns false
            // without cancelling anything.
            IADTask iadTask = getTasks().get(taskId);
            if (iadTask != null) {
                iadTask.cancle();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean cancleAll() {
        try {
            // This walks the table by index and cancels each key it finds. For example, with tasks
            // stored under ids 7 and 3, keyAt(0) is 3 and keyAt(1) is 7, because SparseArray keeps
            // its keys sorted. It returns true even when the table is empty.
            for (int i = 0; i < getTasks().size(); i++) {
                cancle(getTasks().keyAt(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void delete(Class result, int id, String url, OnADDataResponseListener response) {
        // preCheck returns false when the listener is null or there is no network, and in that
        // case nothing is sent.
        if (preCheck(id, response)) {

            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.DELETE)
                    .build(result, id, url);
            ADParams params = response.getParam();
            if (params != null) {
                // The header map is cast to a raw HashMap, so at runtime it must really be a
                // HashMap or a ClassCastException is thrown.
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }

            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            // The task is recorded after it has been enqueued. Reusing an id replaces the earlier
            // entry, so only the latest task with that id can be cancelled.
            getTasks().put(id, task);
        }
    }

    @Override
    public ADResponse download(IADHttpRequest request) throws IOException {
        // This runs synchronously: it skips the network preCheck, is not recorded in the task
        // table, and blocks the caller until execute returns.
        return getClient().newTask(mContext, request).execute();
    }

    @Override
    public void get(Class result, int id, String url, OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.GET)
                    .build(result, id, url);
            ADParams params = response.getParam();
            if (params != null) {
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }
            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }
    }

    @Override
    public ADHttpExe getClient() {
        if (mClient == null) {
            // Built on first use with the builder's defaults, then reused for every later request.
            mClient = new ADHttpExe.Builder().build();
        }
        return mClient;
    }

    @Override
    public SparseArray<IADTask> getTasks() {
        if (runningTasks == null) {
            runningTasks = new SparseArray<IADTask>();
        }
        return runningTasks;
    }

    @Override
    public ADResponse post(Class result, int id, String url, ADParams params) throws IOException {
        // This synchronous POST needs no listener. When params is null, no headers or params are
        // attached.
        IADHttpRequest request = ADRequest.get(this).method(ADHttpMethod.POST).build(result, id, url);

        if (params != null) {
            request.setHeader((HashMap) params.getHeader());
            request.setParams(params.getParams());
        }

        return getClient().newTask(mContext, request).execute();
    }

    @Override
    public ADResponse post(Class result, String url, InputStream in, ADParams params) throws IOException {
        // The request body comes from the stream. Only headers are copied from params; its params
        // are not, and the request is given no id.
        IADHttpRequest request = ADRequest.get(this).method(ADHttpMethod.POST).parser(result).url(url).content(in);
        if (params != null) {
            request.setHeader((HashMap) params.getHeader());
        }
        return getClient().newTask(mContext, request).execute();
    }


    @Override
    public void post(Class result, int id, String url,
                     OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            IADHttpRequest request = ADRequest.get(this).method(ADHttpMethod.POST).build(result, id, url);
            ADParams params = response.getParam();

            if (params != null) {
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }
            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }
    }

    @Override
    public void post(Class result, int id, String url, String content,
                     OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            // The content string is passed to the builder along with the url, unlike the plain
            // POST above.
            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.POST)
                    .build(result, id, url, content);
            ADParams params = response.getParam();

            if (params != null) {
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }

            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }
    }

    @Override
    public void post(Class result, String urlType, int id, String content, OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            // urlType is passed to the builder where the other overloads pass a url.
            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.POST)
                    .build(result, urlType, id, content);
            ADParams params = response.getParam();

            if (params != null) {
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }

            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }


    }

    /**
     * 预检查网络访问示例，如果返回false则不允许访问
     */
    @Override
    public boolean preCheck(int id, OnADDataResponseListener response) {
        // With a null listener, the method returns false without any callback. Otherwise the
        // listener is told only about the no-network case.
        if (response != null) {
            if (!ADNetworkStatus.isNetWorking(mContext)) {
                // Code 4 with an empty string and a null result is what callers receive when the
                // device has no network.
                response.onResponse(4, id, "", null);// 无网络
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void put(Class result, int id, String url,
                    OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.PUT)
                    .build(result, id, url);
            ADParams params = response.getParam();
            if (params != null) {
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }
            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }
    }

    /**
     * 上传文件，为 multipart 请求追加请求头
     */
    @Override
    public void upload(Class result, int id, String url, String[] bmps, OnADDataResponseListener response) {
        if (preCheck(id, response)) {
            IADHttpRequest request = ADRequest
                    .get(this).method(ADHttpMethod.POST).build(result, id, url)
                    .files(bmps);
            ADParams params = response.getParam();
            if (params != null) {
                // These multipart headers are added to the listener's ADParams before they are
                // copied. If that ADParams is null, none of them are set on the request. The
                // boundary is the fixed string "*****".
                params.addHeader("Connection", "Keep-Alive");
                params.addHeader("Charset", "UTF-8");
                params.addHeader("Content-Type", "multipart/form-data;"
                        + "boundary=*****");
                request.setHeader((HashMap) params.getHeader());
                request.setParams(params.getParams());
            }
            IADTask task = getClient().newTask(mContext, request);
            task.enqueue(response);
            getTasks().put(id, task);
        }
    }
}
