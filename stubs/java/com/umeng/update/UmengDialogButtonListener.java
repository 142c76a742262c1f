/* Stand-in for Umeng update's dialog button listener (0: update, 1: later). */
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
