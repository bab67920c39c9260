// Stand-in for the adcrops ad SDK's banner listener, which no registry serves.
package net.adcrops.sdk.listener;

import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

public interface AdcBannerListener {
    void onAdcBannerDidFailReceiveAd(AdcBanner.BannerFailResult result);

    void onAdcBannerDidFinishLoad(AdcBannerData data);

    void onAdcBannerDidReceiveAd(AdcBannerData data);
}
