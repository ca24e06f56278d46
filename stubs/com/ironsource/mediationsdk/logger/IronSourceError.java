// Stand-in for the ironSource ad SDK: an error that a failed load or show reports.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public static final int ERROR_CODE_NO_ACTIVITY = 1;
    public static final int ERROR_CODE_NO_CONNECTION = 2;

    private final int errorCode;
    private final String errorMessage;

    /**
     * Unlike the real class, this one has no getErrorCode or getErrorMessage.
     */
    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
