// Stand-in for the Google Mobile Ads SDK: an ad request, which carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The only error this stand-in gives: code 1, an invalid request, for an empty or null ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
