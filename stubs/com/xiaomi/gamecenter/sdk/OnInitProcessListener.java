// Stand-in for the Xiaomi game center: no account service here; the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethods, int flag);

    void onMiSplashEnd();
}
