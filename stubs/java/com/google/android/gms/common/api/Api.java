// Stand-in for Google Play services' Api (Play services cannot be had here).
// The token handed to GoogleApiClient.Builder.addApi; it carries nothing.
package com.google.android.gms.common.api;

public class Api
{
}
