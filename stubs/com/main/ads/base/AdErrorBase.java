// Stand-in for the "MainSDK" native ad SDK (com.main.ads), a closed vendor SDK that no registry serves.
package com.main.ads.base;

public class AdErrorBase {
    private final String errorMessage;

    public AdErrorBase(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
