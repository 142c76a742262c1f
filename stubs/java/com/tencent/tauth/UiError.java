// Stand-in for the QQ SDK's error answer (no SDK is served).
package com.tencent.tauth;

public class UiError {

    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
