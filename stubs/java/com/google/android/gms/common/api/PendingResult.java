// Stand-in for Google Play services' PendingResult (Play services cannot be had here).
// A result made when await is called, on the caller's thread.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R>
{
	/**
	 * Blocks until the result is made and returns it. The time limit is not applied.
	 */
	public abstract R await (long plngTime, TimeUnit pobjUnit);
}
