// Stand-in for the SIP core (a native library no registry serves): the two members the app
// calls. It places no calls, so it holds none, and it keeps whether the network is reachable.
package org.linphone.core;

public class LinphoneCore {

    private boolean networkReachable = true;

    public int getCallsNb() {
        return 0;
    }

    public void setNetworkReachable(boolean reachable) {
        networkReachable = reachable;
    }

    public boolean isNetworkReachable() {
        return networkReachable;
    }
}
