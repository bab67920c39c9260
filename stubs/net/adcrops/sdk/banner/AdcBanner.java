// Stand-in for the adcrops ad SDK's banner, which no registry serves. It plays the ad server in
// memory: serve() queues an ad, and load() hands the next one to the listener on the main looper.
package net.adcrops.sdk.banner;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

public class AdcBanner {
    public enum BannerType { RECTANGLE_BANNER }

    public enum BannerFailResult { NO_AD }

    private static final Queue<AdcBannerData> served = new ConcurrentLinkedQueue<>();

    private final AdcBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delivery = this::deliver;

    public AdcBanner(AdcBannerListener listener, BannerType type) throws AdcSecurityException {
        this.listener = listener;
    }

    public static void serve(AdcBannerData ad) {
        served.add(ad);
    }

    public void load() {
        handler.post(delivery);
    }

    public void stop() {
        handler.removeCallbacks(delivery);
    }

    public void pause() {
        handler.removeCallbacks(delivery);
    }

    private void deliver() {
        AdcBannerData ad = served.poll();
        if (ad == null) {
            listener.onAdcBannerDidFailReceiveAd(BannerFailResult.NO_AD);
        } else {
            listener.onAdcBannerDidReceiveAd(ad);
            listener.onAdcBannerDidFinishLoad(ad);
        }
    }
}
