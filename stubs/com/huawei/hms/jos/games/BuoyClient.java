/* Stand-in for the HMS games buoy client: there is no floating window to hide. */
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void hideFloatWindow() {
    }
}
