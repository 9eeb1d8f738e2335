// Stand-in for Google Play services' AutocompletePredictionBuffer (Play services cannot be had
// here). Holds the predictions of one query and its Status; release() frees nothing.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBuffer
{
	private final Status                       objStatus;
	private final List<AutocompletePrediction> lstPredictions;

	AutocompletePredictionBuffer (Status pobjStatus, List<AutocompletePrediction> plstPredictions)
	{
		objStatus      = pobjStatus;
		lstPredictions = plstPredictions;
	}

	public Status getStatus ()
	{
		return objStatus;
	}

	public int getCount ()
	{
		return lstPredictions.size ();
	}

	public Iterator<AutocompletePrediction> iterator ()
	{
		return lstPredictions.iterator ();
	}

	public void release ()
	{
	}
}
