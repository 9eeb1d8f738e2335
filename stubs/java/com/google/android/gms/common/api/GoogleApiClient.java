// Stand-in for Google Play services' GoogleApiClient (Play services cannot be had here).
// connect() posts each ConnectionCallbacks.onConnected(null) on the main looper, as the real
// client answers later on the main thread; disconnect() ends the connection. It never fails.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class GoogleApiClient
{
	private final Context                        objContext;
	private final ArrayList<ConnectionCallbacks> lstCallbacks;
	private boolean                              blnConnecting = false;
	private boolean                              blnConnected  = false;

	private GoogleApiClient (Context pobjContext, ArrayList<ConnectionCallbacks> plstCallbacks)
	{
		objContext   = pobjContext;
		lstCallbacks = plstCallbacks;
	}

	/**
	 * The context the client was built with; the location and places stand-ins use it.
	 */
	public Context getContext ()
	{
		return objContext;
	}

	public void connect ()
	{
		blnConnecting = true;
		new Handler (Looper.getMainLooper ()).post (new Runnable ()
		{
			@Override
			public void run ()
			{
				// A disconnect before this runs, or an earlier connect already answered, means no
				// callback.
				if (blnConnecting && !blnConnected)
				{
					blnConnected = true;
					for (ConnectionCallbacks objCallbacks : lstCallbacks)
					{
						objCallbacks.onConnected (null);
					}
				}
			}
		});
	} // connect

	public void disconnect ()
	{
		blnConnecting = false;
		blnConnected  = false;
	}

	public boolean isConnected ()
	{
		return blnConnected;
	}

	public interface ConnectionCallbacks
	{
		void onConnected (Bundle pobjConnectionHint);

		void onConnectionSuspended (int pintCause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed (ConnectionResult pobjResult);
	}

	public static final class Builder
	{
		private final Context                        objContext;
		private final ArrayList<ConnectionCallbacks> lstCallbacks = new ArrayList<ConnectionCallbacks> ();

		public Builder (Context pobjContext)
		{
			objContext = pobjContext;
		}

		public Builder addConnectionCallbacks (ConnectionCallbacks pobjCallbacks)
		{
			lstCallbacks.add (pobjCallbacks);
			return this;
		}

		/**
		 * Accepted and not kept: this client never fails to connect.
		 */
		public Builder addOnConnectionFailedListener (OnConnectionFailedListener pobjListener)
		{
			return this;
		}

		public Builder addApi (Api pobjApi)
		{
			return this;
		}

		public GoogleApiClient build ()
		{
			return new GoogleApiClient (objContext, lstCallbacks);
		}
	} // end Builder
}
