// Stand-in for the JPush (JiGuang) push SDK's common service, a closed vendor SDK that no
// registry serves. The app's subclass is the service the SDK would bind; here it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
