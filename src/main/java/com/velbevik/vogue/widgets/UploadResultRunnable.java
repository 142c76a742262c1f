/*
 * Carries the outcome of an RPC request and acts only when resultCode is 309. A successful HTTP
 * 200 response whose UploadImageRes code is 1 sends the uploaded image URL to one of three places,
 * chosen by the view's flags. Any other outcome shows an error toast. toJsStringLiteral builds the
 * quoted URL argument for the JavaScript callback.
 */
package com.velbevik.vogue.widgets;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.UploadImageRes;
import com.velbevik.vogue.server.RPCClient;

import java.net.HttpURLConnection;

class UploadResultRunnable implements Runnable {
        
        final SpreadWebView view;
        
        private final int httpStatus;
        
        private final Object result;
        
        private final int resultCode;
        
        UploadResultRunnable(SpreadWebView view, int resultCode, int httpStatus, Object result) {
            this.view = view;
            this.resultCode = resultCode;
            this.httpStatus = httpStatus;
            this.result = result;
        }
        
        @Override
        public void run() {
            // Other result codes match no case and have no effect, so the progress display stays
            // shown.
            switch (resultCode) {
                case 309: // image upload result
                    view.dismissProgress();
                    boolean processed = false;
                    if (httpStatus == HttpURLConnection.HTTP_OK) {
                        UploadImageRes res = (UploadImageRes)result;
                        if (res != null && res.getCode() == 1) {
                            // Checked in order. If callbackUrl is set and uploadFlag is on, the
                            // JavaScript function named by callbackUrl is called with the URL,
                            // height, then width; for a 640-wide, 480-high bitmap the arguments
                            // end in 480,640. Otherwise, if localFlag is on, the device token is
                            // posted to the URL. Otherwise the URL is shared.
                            if (view.callbackUrl != null && view.uploadFlag) {
                                view.loadUrl("javascript:" + view.callbackUrl + "("
                                        + toJsStringLiteral(res.getUrl()) + ","
                                        + view.shareBitmap.getHeight() + ","
                                        + view.shareBitmap.getWidth() + ")");
                            } else if (view.localFlag) {
                                byte[] postData = RPCClient.getInstance().encodeDeviceToken(
                                        view.activity);
                                view.postUrl(res.getUrl(), postData);
                            } else {
                                view.shareCurrent(res.getUrl());
                            }
                            processed = true;
                        }
                    }
                    // When processed is still false, ready chooses between the network-error
                    // message and the failed-share message.
                    if (!processed) {
                        if (view.ready) {
                            Toast.makeText(view.activity, view.activity.getString(R.string.str_err_network),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(view.activity,
                                    view.activity.getString(R.string.str_stareto_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
        
        /**
         * Wraps the value in single quotes. ASCII letters and digits are kept, and every other
         * char becomes a backslash-u escape of four lowercase hex digits, so quotes, backslashes
         * or line breaks cannot end the literal. For example, a space becomes the escape with hex
         * 0020. A null value becomes the four letters null inside quotes.
         */
        private static String toJsStringLiteral(String value) {
            String text = String.valueOf(value);
            // The initial capacity is the text length plus two quotes. Escaped chars grow the
            // builder past it.
            StringBuilder sb = new StringBuilder(text.length() + 2);
            sb.append('\'');
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            sb.append('\'');
            return sb.toString();
        }
    }
