// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.model.types.ErrorCode;

/** A failed AVTransport action, with its UPnP error code. */
public class AVTransportException extends Exception {
    private final int errorCode;

    public AVTransportException(ErrorCode errorCode, String message) {
        super(errorCode.getDescription() + ". " + message + ".");
        this.errorCode = errorCode.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
