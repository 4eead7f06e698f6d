/*
 * Runs one domain lookup per resolve() call on a new background thread, choosing an HTTP-based or
 * system resolver by DnsType, and passes the resolver's start, success, fail and finish events to
 * a single listener. Each resolve() stops the earlier resolver and installs a new one, and every
 * callback checks against the resolver it was built for, so events from a replaced lookup are
 * dropped. Results are cut to maxIps entries, and status, error codes and elapsed time can be read
 * back afterwards.
 */
package com.rallerel.media.player.dns;

import java.util.Arrays;

/**
 * <pre>
 * 异步域名解析器
 * </pre>
 */
public class AsyncDns {

    /**
     * dns监听接口
     */
    public interface DnsListener {

        void onDnsStart(AsyncDns dns);

        /**
         * @param dns
         * @param dnsList 对应dns.getIps()的返回;
         */
        void onDnsSuc(AsyncDns dns, String[] dnsList);

        void onDnsFinish(AsyncDns dns);

        void onDnsFail(AsyncDns dns);
    }

    private DnsResolver resolver;

    /**
     * 单次dns解析器是否在进行中
     */
    private volatile boolean resolving = false;

    private DnsListener listener;

    /**
     * 最终解析结果
     */
    private String[] ips;

    /**
     * 耗时开始时间
     */
    private long startTime = 0;

    /**
     * 返回错误码
     */
    private volatile int code = 0;

    /**
     * 超时时间，默认为0
     */
    private int timeout = 0;

    /**
     * 最大解析ip数量
     */
    private int maxIps = 20;

    private DnsType type;

    public AsyncDns() {
    }

    public DnsType getType(){
        return type;
    }

    /**
     * 设置监听回调
     *
     * @param listener
     */
    public void setListener(DnsListener listener) {
        this.listener = listener;
    }

    /**
     * 开始一次异步dns解析，在新线程中执行
     *
     * @param domain
     * @param type
     * @param httpDns
     */
    public void resolve(String domain, DnsType type, boolean httpDns) {
        // Stops any earlier lookup before the resolver field is replaced; that lookup's later
        // callbacks are then ignored by the identity checks below.
        stop();
        this.startTime = System.currentTimeMillis();
        this.resolving = true;
        // Clears the previous result so getIps() returns null until this lookup succeeds.
        this.ips = null;
        this.type = type;
        // Any type other than FREE_HTTP_DNS, including NORMAL, uses the system resolver.
        switch (type) {
            case FREE_HTTP_DNS:
                resolver = new HttpDnsResolver();
                break;
            default:
                resolver = new SystemDnsResolver();
                break;
        }
        // Each callback compares this captured resolver with the field; if resolve() has run again
        // since, they differ and the stale event returns early.
        final DnsResolver current = resolver;
        resolver.setHttpDns(httpDns);
        // The timeout is set before the start, and setTimeout() also forwards later changes to the
        // live resolver.
        resolver.setTimeout(this.timeout);
        resolver.setDomain(domain).setCallback(new DnsResolver.ResolveCallback() {
            @Override
            public void onStart() {
                if (resolver != current) return;
                if (listener != null) {
                    listener.onDnsStart(AsyncDns.this);
                }
            }

            @Override
            public void onSuccess(String[] dnsList) {
                if (resolver != current) return;
                try {
                    // Longer lists are cut to the first maxIps entries, so 25 addresses with
                    // maxIps 20 keep indices 0 to 19; a null or shorter list is stored as given,
                    // so the listener may receive null.
                    if (dnsList != null && dnsList.length > maxIps) {
                        ips = Arrays.copyOf(dnsList, maxIps);
                    } else {
                        ips = dnsList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onDnsSuc(AsyncDns.this, ips);
                }
            }

            @Override
            public void onFail() {
                if (resolver != current) return;
                ips = null;
                if (listener != null) {
                    listener.onDnsFail(AsyncDns.this);
                }
            }

            @Override
            public void onFinish() {
                if (resolver != current) return;
                // Only onFinish clears this flag, so isResolving() stays true after a success or
                // failure until the resolver reports finish.
                resolving = false;
                if (listener != null) {
                    listener.onDnsFinish(AsyncDns.this);
                }
            }
        });
        // resolve() returns before the lookup completes; the resolver runs on this new thread.
        Thread thread = new Thread(resolver);
        thread.setName("mgtvmp_jADns");
        thread.start();
    }

    public boolean isResolving() {
        return resolving;
    }

    public String[] getIps() {
        return this.ips;
    }

    /**
     * 提前停止dns解析
     */
    public void stop() {
        if (this.resolver != null) {
            this.resolver.stop();
        }
    }

    public int refreshCode() {
        if (resolver != null) {
            // Caches the resolver's latest code; with no resolver, the last cached value,
            // initially 0, is returned.
            this.code = this.resolver.getCode();
        }
        return this.code;
    }

    public int toErrorCode(int toBase){
        if(resolver != null){
            return resolver.getErrorBase() + toBase;
        }
        // With no resolver the base is 201000, so toBase 5 gives 201005.
        return 201000 + toBase;
    }

    public long getElapsedTime() {
        // Zero before the first resolve(); after that, the time since the latest resolve() began,
        // whether or not it has finished.
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (resolver != null) {
            resolver.setTimeout(this.timeout);
        }
    }

    public enum DnsType {
        NORMAL,
        FREE_HTTP_DNS
    }
}
