// Stand-in for the MSA OAID SDK's listener (not served).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean idSupported, IdSupplier supplier);
}
