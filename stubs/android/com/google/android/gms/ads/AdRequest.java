// Stand-in for the AdMob SDK's AdRequest (an ad service, not rebuilt): it keeps the extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private final Map<Class<?>, Bundle> extras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return extras.get(adapter);
    }

    public static class Builder {

        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            request.extras.put(adapter, bundle);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
