// Stand-in for the 4399 ad-union SDK's interstitial, a closed vendor SDK that no registry serves.
// There is no ad server: no interstitial is ever loaded, so there is nothing to show.
package com.mob4399.adunion;

public class AdUnionInterstitial {

    public void show() {
    }
}
