// Stand-in for the Unity Ads banner, which is not served here: an empty view that loads no ad.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void load() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad ever loads, so the banner takes no room from the screen above it.
        setMeasuredDimension(0, 0);
    }
}
