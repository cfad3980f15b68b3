// Stand-in for the Google Mobile Ads SDK (not rebuilt here): the listener the adapters extend.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
