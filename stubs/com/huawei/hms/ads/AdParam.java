/* Stand-in for the HMS ads kit: request parameters (none are used). */
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
