// Stand-in for Google Play services' AutocompleteFilter (Play services cannot be had here).
// Only stored and passed on by the autocomplete adapter; the stand-in query ignores it.
package com.google.android.gms.location.places;

public class AutocompleteFilter
{
}
