// Stand-in for the push library's in-app message session adapter.
package com.onesignal.g3;

import com.onesignal.w0;

public class b_2 extends a_2 {
    public static final String f = com.onesignal.g3.f.b_2.IAM.toString();

    public b_2(c_2 repository, w0 timeProvider) {
        super(repository, timeProvider, com.onesignal.g3.f.b_2.IAM);
    }
}
