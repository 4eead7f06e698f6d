// Stand-in for the helper library of the Calmelia/NorviVia ad SDK (com.common, not served by Maven Central):
// network state, the last known location, and HTTP GETs over Apache HttpClient.
package com.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;

public class NetworkHelper {
    private static NetworkHelper instance;
    private Handler handler;

    public static synchronized NetworkHelper getInstance(Handler handler) {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        instance.handler = handler;
        return instance;
    }

    public boolean isWifiAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The newest last-known fix of any provider, or null (none, or no location permission). */
    public Location getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    public HttpClient createHttpClient(int timeoutSeconds) {
        int millis = timeoutSeconds * 1000;
        RequestConfig config = RequestConfig.custom().setConnectTimeout(millis).setSocketTimeout(millis).build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }

    /** GETs the URL; a failure to connect is 1044484, an answer other than 200 is 1044483. */
    public HttpEntity getEntity(HttpClient client, String url) throws AdException {
        HttpResponse response;
        try {
            response = client.execute(new HttpGet(url));
        } catch (Exception e) {
            throw new AdException(1044484, e);
        }
        int status = response.getStatusLine().getStatusCode();
        if (status != 200) {
            throw new AdException(1044483, "response code: " + status);
        }
        return response.getEntity();
    }
}
