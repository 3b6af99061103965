// Stand-in for the Xiaomi mediation ad service: no ad network here; it answers on the device itself.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
