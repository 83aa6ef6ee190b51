// Stand-in for the myTarget SDK's internal com.my.target.core.Log2: the same logcat output as Logger.
package com.my.target.core;

public final class Log2 {
    private Log2() {
    }

    public static void debug(String message) {
        Logger.log(message);
    }
}
