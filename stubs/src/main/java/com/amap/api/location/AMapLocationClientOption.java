// Stand-in for AMap location's AMapLocationClientOption: the client's settings (the stand-in
// client has no location source, so none of them changes its answer).
package com.amap.api.location;

/**
 * Empty in this stub, unlike AMap's option class, which has setters such as setOnceLocation and
 * setInterval.
 */
public class AMapLocationClientOption {
}
