package unnamed;

import android.content.Context;

/**
 * Stand-in for the IDE's log feed, which sends the app's log to the IDE it was built in. That IDE
 * is no part of this app and is not here, so start does nothing and the log stays in logcat.
 */
public final class LogCatBroadcaster {
	public static void start(Context context) {
	}
}
