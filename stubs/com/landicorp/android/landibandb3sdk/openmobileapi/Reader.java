// Stand-in for the LANDI band's secure-element reader
// (com.landicorp.android.landibandb3sdk.openmobileapi.Reader): the secure element is present.
package com.landicorp.android.landibandb3sdk.openmobileapi;

public class Reader {
    Reader() {
    }

    public Session openSession() {
        return new Session();
    }
}
