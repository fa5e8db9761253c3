// Stand-in for the Unity Ads banner size, which is not served here: the size the app asks for.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
