// Stand-in for the Aliyun HTTP DNS SDK, a closed vendor SDK that no registry serves.
// No HTTP DNS server is reachable, so the service resolves hosts with the system resolver on a
// background thread and answers from its cache.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns {
    private static final Map<String, HttpDnsService> SERVICES = new ConcurrentHashMap<>();

    public static HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new CachingService();
            SERVICES.put(accountId, service);
        }
        return service;
    }

    static final class CachingService implements HttpDnsService {
        private final Map<String, String> cache = new ConcurrentHashMap<>();
        private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            for (String host : hosts) {
                resolve(host);
            }
        }

        @Override
        public String getIpByHostAsync(String host) {
            String ip = cache.get(host);
            if (ip == null) {
                resolve(host);
            }
            return ip;
        }

        private void resolve(final String host) {
            if (host == null || pending.put(host, Boolean.TRUE) != null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        cache.put(host, InetAddress.getByName(host).getHostAddress());
                    } catch (Exception ignored) {
                        // unresolvable: no cached answer
                    } finally {
                        pending.remove(host);
                    }
                }
            });
        }
    }
}
