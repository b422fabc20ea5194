// Stand-in for the AppLovin MAX SDK: one delivered ad.
package com.applovin.mediation;

public class MaxAd {
}
