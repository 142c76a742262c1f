/* Stand-in for Umeng update's download listener (end result 0: failed, 1: done). */
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
