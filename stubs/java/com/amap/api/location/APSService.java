// Stand-in for AMap location SDK's APSService (not served by any registry here): a plain service the manifest declares.
package com.amap.api.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APSService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
