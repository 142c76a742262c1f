/*
 * Handles the result of an upload made through the QQ SDK. On completion it reads the integer ret
 * from the JSON response. When ret is 0, it shows a success toast and posts the device token to
 * the view's callbackUrl, but only if that URL is non-null and passes isAllowedHost. Errors show
 * the SDK's message, and cancel does nothing.
 */
package com.velbevik.vogue.widgets;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.server.RPCClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQUploadListener implements IUiListener {
    
    QQUploadListener(SpreadWebView view) {
        this.view = view;
    }
    
    final SpreadWebView view;

    @Override
    public void onCancel() {
        
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject)response;
        try {
            // A missing ret key throws JSONException, which is only printed. Any non-zero ret ends
            // without feedback.
            int ret = json.getInt("ret");
                if (ret == 0) {
                    Toast.makeText(view.activity,
                            view.activity.getString(R.string.str_upload_success), Toast.LENGTH_SHORT)
                            .show();
                    if (view.callbackUrl != null && view.isAllowedHost(view.callbackUrl)) {
                        byte[] postData = RPCClient.getInstance().encodeDeviceToken(view.activity);
                        view.postUrl(view.callbackUrl, postData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(view.activity, error.errorMessage, Toast.LENGTH_SHORT)
        .show();
    }
    
}
