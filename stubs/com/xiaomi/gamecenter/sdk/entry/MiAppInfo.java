// Stand-in for the Xiaomi game center: no account service here; the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return appId + "/" + appKey;
    }
}
