// Stand-in for the ironSource ad SDK: told when init is done.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
