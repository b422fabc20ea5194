// Stand-in for the Unity Ads SDK: the banner's size, which the placeholder banner does not use.
package com.unity3d.services.banners;

public class UnityBannerSize {

    public UnityBannerSize(int width, int height) {
    }
}
