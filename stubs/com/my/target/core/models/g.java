// Stand-in for the myTarget SDK's internal com.my.target.core.models.g (obfuscated): click settings of a
// carousel card, one flag per part (a title, b description, d media, e rating, g button, j age,
// l card, m whole card), read from the same click-area bit mask as ClickArea (plus 2048 for the age label).
package com.my.target.core.models;

public final class g {
    public final boolean a;
    public final boolean b;
    public final boolean d;
    public final boolean e;
    public final boolean g;
    public final boolean j;
    public final boolean l;
    public final boolean m;

    public g(int code) {
        a = (code & 1) != 0;
        b = (code & 2) != 0;
        g = (code & 4) != 0;
        d = (code & 16) != 0;
        l = (code & 32) != 0;
        m = (code & 64) != 0;
        e = (code & 128) != 0;
        j = (code & 2048) != 0;
    }
}
