// Stand-in for JPush's long-lived service (cn.jpush.android.service.JCommonService): the app only
// subclasses it; with no push connection to keep, it binds to nothing.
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
