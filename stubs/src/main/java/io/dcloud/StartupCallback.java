// Stand-in for the DCloud SDK (io.dcloud.StartupCallback): what the host activity is told back
// once its start-up ran; it holds the start-up runnable that made it.
package io.dcloud;

class StartupCallback {
    final StartupRunnable startupRunnable;

    StartupCallback(StartupRunnable startupRunnable) {
        this.startupRunnable = startupRunnable;
    }
}
