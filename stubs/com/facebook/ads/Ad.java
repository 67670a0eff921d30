// Stand-in for Facebook Audience Network (not served by the registries): plain local work, no network.
package com.facebook.ads;

public interface Ad {
}
