// Stand-in for the MSA (MIIT) device-identifier SDK, a closed vendor SDK that no registry serves.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
