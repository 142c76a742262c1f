/*
 * Tries to register this device's id as a push alias and, if that fails, asks the home activity's
 * handler for a later message.
 */
package com.velbevik.vogue;

class HomeAliasRegisterTask implements Runnable {

    final HomeActivity activity;

    HomeAliasRegisterTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.pushAgent.addAlias(Common.getDeviceGmid(activity.getApplicationContext()), "XXGF")) {
                // addAlias returning false posts message 1 after 60000 ms (one minute); what
                // follows depends on the handler.
                activity.handler.sendEmptyMessageDelayed(1, 60000);
            }
        } catch (Exception e) {
            // An exception is printed and swallowed, and no delayed message is posted in that
            // case.
            e.printStackTrace();
        }
    }
}
