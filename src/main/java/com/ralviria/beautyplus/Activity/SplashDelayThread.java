/*
 * Background thread that waits two seconds and then dismisses WelcomeScreen's progress dialog if
 * it is still showing.
 */
package com.ralviria.beautyplus.Activity;

class SplashDelayThread extends Thread {
    final WelcomeScreen welcomeScreen;
    SplashDelayThread(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

    @Override
    public void run() {
        super.run();
        try {
            // If the sleep is interrupted, the dismiss is skipped and only the stack trace is
            // printed.
            Thread.sleep(2000);
            if (welcomeScreen.progressDialog.isShowing()) {
                welcomeScreen.progressDialog.dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
