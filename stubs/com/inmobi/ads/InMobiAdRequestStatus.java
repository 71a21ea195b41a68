// Stand-in for the InMobi SDK, which is not served here: the status of a failed ad request.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
