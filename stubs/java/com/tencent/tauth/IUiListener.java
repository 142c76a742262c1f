// Stand-in for the QQ SDK's answer callback (no SDK is served).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
