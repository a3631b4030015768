// Stand-in for the LANDI band's secure-element service factory
// (com.landicorp.android.landibandb3sdk.openmobileapi.LDSEServiceFactory): the band is present and
// connected, so the service is connected at once (the callback follows on the main thread).
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LDSEServiceFactory {
    public static SEService newInstance(Context context, SEServiceCreateCallBack callBack) {
        SEService service = new SEService();
        new Handler(Looper.getMainLooper()).post(() -> callBack.serviceConnected(service));
        return service;
    }
}
