// Stand-in for the LANDI band's secure-element error holder
// (com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError).
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

public class SmartcardError {
}
