// Stand-in for the Audience Network SDK's ad handed to listener callbacks.
package com.facebook.ads;

public interface Ad {
}
