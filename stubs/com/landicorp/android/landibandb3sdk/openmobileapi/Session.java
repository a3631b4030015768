// Stand-in for a LANDI band secure-element session
// (com.landicorp.android.landibandb3sdk.openmobileapi.Session): opens logical channels to an applet.
package com.landicorp.android.landibandb3sdk.openmobileapi;

public class Session {
    private boolean closed;

    Session() {
    }

    public Channel openLogicalChannel(byte[] aid) {
        if (closed) throw new IllegalStateException("session closed");
        return new Channel();
    }

    public void close() {
        closed = true;
    }
}
