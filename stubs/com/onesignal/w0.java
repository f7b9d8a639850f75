// Stand-in for the push library's clock, which the session adapters are built with. The session
// pieces here keep no timed windows, so it has nothing to tell yet.
package com.onesignal;

public class w0 {
}
