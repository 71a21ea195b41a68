// Stand-in for the InMobi SDK, which is not served here: initialisation does nothing.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel level) {
    }
}
