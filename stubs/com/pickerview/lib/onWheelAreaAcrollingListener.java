// Stand-in for the pickerview module's onWheelAreaAcrollingListener (a local module, not served): told when a wheel has moved.
package com.pickerview.lib;

public interface onWheelAreaAcrollingListener {
    void wheelAreaAcrollingListener();
}
