/* Stand-in for the MSA OAID SDK (not served by any reachable registry): the device ids. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
