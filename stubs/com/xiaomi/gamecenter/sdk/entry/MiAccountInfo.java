// Stand-in for the Xiaomi game center: no account service here; the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
