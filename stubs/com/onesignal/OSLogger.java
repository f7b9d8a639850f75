// Stand-in for the push library's logger, which the session trackers are built with. The session
// pieces here have nothing to log.
package com.onesignal;

public class OSLogger {
}
