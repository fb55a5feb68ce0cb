/*
 * Passes the SDK's installed and uninstalled notices, each with no arguments, straight to the
 * matching methods of the wrapped link listener.
 */
package flyme.link.starry;

import com.alnovia.link.callback.LinkInstallListener;
import com.ixnelia.starrynetsdk.InstallListener;

final class InstallListenerAdapter implements InstallListener {
    private final LinkInstallListener listener;

    InstallListenerAdapter(LinkInstallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInstalled() {
        listener.onInstalled();
    }

    @Override
    public void onUninstalled() {
        listener.onUninstalled();
    }
}
