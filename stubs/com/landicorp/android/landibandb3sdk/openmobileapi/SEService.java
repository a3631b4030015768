// Stand-in for the LANDI band's secure-element service
// (com.landicorp.android.landibandb3sdk.openmobileapi.SEService): one reader, the band's embedded
// secure element, until shut down.
package com.landicorp.android.landibandb3sdk.openmobileapi;

public class SEService {
    private boolean connected = true;

    SEService() {
    }

    public Reader[] getReaders() {
        if (!connected) throw new IllegalStateException("service not connected");
        return new Reader[]{new Reader()};
    }

    public void shutdown() {
        connected = false;
    }
}
