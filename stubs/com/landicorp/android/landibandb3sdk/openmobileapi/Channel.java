// Stand-in for a LANDI band secure-element channel
// (com.landicorp.android.landibandb3sdk.openmobileapi.Channel): the selected applet accepts each
// command APDU and answers the status word 9000 (done), with no data.
package com.landicorp.android.landibandb3sdk.openmobileapi;

public class Channel {
    private boolean closed;

    Channel() {
    }

    public byte[] transmit(byte[] command) {
        if (closed) throw new IllegalStateException("channel closed");
        return new byte[]{(byte) 0x90, 0x00};
    }

    public void close() {
        closed = true;
    }
}
