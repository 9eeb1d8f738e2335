// Stand-in for Google Play services' Status (Play services cannot be had here).
// The outcome of a call: status code 0 is success.
package com.google.android.gms.common.api;

public class Status
{
	private final int    intStatusCode;
	private final String strStatusMessage;

	public Status (int pintStatusCode, String pstrStatusMessage)
	{
		intStatusCode    = pintStatusCode;
		strStatusMessage = pstrStatusMessage;
	}

	public boolean isSuccess ()
	{
		return intStatusCode == 0;
	}

	@Override
	public String toString ()
	{
		return "Status " + intStatusCode + ": " + strStatusMessage;
	}
}
