// Stand-in for the Facebook Audience Network SDK: every ad object is an Ad, handed back to the
// listener callbacks.
package com.facebook.ads;

public interface Ad
{
}
