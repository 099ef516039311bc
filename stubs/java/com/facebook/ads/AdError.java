// Stand-in for the Facebook Audience Network SDK: the error a failed load reports.
package com.facebook.ads;

public class AdError
{
    /** The only error this stand-in gives: code 1, no fill, for an empty or null placement id. */
    static final AdError NO_FILL = new AdError(1);

    private final int errorCode;

    private AdError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
