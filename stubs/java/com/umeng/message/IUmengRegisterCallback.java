/* Stand-in for Umeng push's registration callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String deviceToken);
}
