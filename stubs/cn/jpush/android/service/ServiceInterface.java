// Stand-in for JPush's service handle type (cn.jpush.android.service.ServiceInterface); the app
// only declares a field of it.
package cn.jpush.android.service;

public interface ServiceInterface {
}
