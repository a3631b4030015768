// Stand-in for the LANDI band's service callback
// (com.landicorp.android.landibandb3sdk.openmobileapi.SEServiceCreateCallBack).
package com.landicorp.android.landibandb3sdk.openmobileapi;

public interface SEServiceCreateCallBack {
    void serviceConnected(SEService service);
}
