/*
 * Holds which screen was last shown, whether the app left it normally, and the process id, and
 * converts this to and from one comma-separated string.
 */
package com.fenbevik.collagemaker.footprint;

public final class FootPrint {
    public String screenName;
    public Boolean normalExit;
    public int pid;

    // Stored as "normalExit,screenName,pid"
    @Override
    public final String toString() {
        return this.normalExit + "," + this.screenName + "," + this.pid;
    }

    public static FootPrint parse(String str) {
        FootPrint footprint = new FootPrint();
        String[] tmp = str.split(",");
        // Any other field count, including the single empty field of an empty string or a screen
        // name that contains a comma, makes parse return null.
        if (tmp.length != 3) {
            return null;
        }
        try {
            footprint.normalExit = Boolean.valueOf(Boolean.parseBoolean(tmp[0]));
            footprint.screenName = tmp[1];
            footprint.pid = Integer.parseInt(tmp[2]);
            return footprint;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
