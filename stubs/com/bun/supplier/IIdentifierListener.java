// Stand-in for the MSA (MIIT) device-identifier SDK, a closed vendor SDK that no registry serves.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
