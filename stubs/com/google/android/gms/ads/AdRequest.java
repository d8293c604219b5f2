// Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {
    /** There is no ad server: every request ends with this error. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
