/*
 * Ends a UnionPay payment through onFailure when the thread running UnionPayLauncher dies with an
 * uncaught throwable.
 */
package com.calmebex.payment.unionpay;

class UnionPayExceptionHandler implements Thread.UncaughtExceptionHandler {
    final UnionPayLauncher launcher;

    UnionPayExceptionHandler(UnionPayLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        launcher.payment.onFailure();
    }
}
