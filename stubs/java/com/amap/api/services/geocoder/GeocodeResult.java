/* Stand-in for the AMap SDK's GeocodeResult (no device, no renderer): the app runs no forward geocoding, so no
   result is ever made. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
