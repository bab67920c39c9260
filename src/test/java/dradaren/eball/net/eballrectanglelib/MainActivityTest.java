/*
 * Exercises MainActivity's static banner API under Robolectric. Each test builds the activity with
 * start(), then drives Init, Load, Stop, Pause, adcOnPause/adcOnResume and Destroy. It then
 * inspects the banner's WebView (child 0) and spinner (child 1). Ads are queued with
 * AdcBanner.serve, and their delivery is posted to the main looper, so tests call idle() before
 * checking what the WebView loaded.
 */
package dradaren.eball.net.eballrectanglelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.adcrops.sdk.AdcConversionSendWatchdog;
import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * Both bannerView and the watchdog flag are static, so a banner or a running flag left by an
     * earlier test would otherwise leak into the next one.
     */
    @Before
    public void reset() {
        MainActivity.bannerView = null;
        AdcConversionSendWatchdog.stop();
    }

    private void start() {
        // setup() takes the activity through create, start and resume. Calling it again builds a
        // fresh activity, which startEnablesAdsOnlyWithANetwork does after removing the network.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Posted work such as AdcBanner's delivery runs only here, which lets tests withdraw a
        // load before it lands.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView web(EballRectangleView banner) {
        return (WebView) banner.getChildAt(0);
    }

    /**
     * Returns null while the current banner's WebView has never been given HTML.
     */
    private static ShadowWebView.LoadDataWithBaseURL shown() {
        return shadowOf(web(MainActivity.bannerView)).getLastLoadDataWithBaseURL();
    }

    private static void assertWebSize(int width, int height, EballRectangleView banner) {
        assertEquals(width, web(banner).getLayoutParams().width);
        assertEquals(height, web(banner).getLayoutParams().height);
    }

    @Test
    public void startEnablesAdsOnlyWithANetwork() {
        start();
        assertTrue(MainActivity.canDisplayed());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the controller's setActivity throws instead of marking ads
        // displayable, so the rebuilt activity is expected to report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertFalse(MainActivity.canDisplayed());
    }

    @Test
    public void initAddsBannerAtNamedGravities() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MainActivity.Init(true, "bottom", "center_horizontal");
        assertSame(content, MainActivity.bannerView.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MainActivity.bannerView.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // A null second gravity leaves only the first one, so the result is TOP alone.
        MainActivity.Init(false, "top", null);
        params = (FrameLayout.LayoutParams) MainActivity.bannerView.getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);

        // An unknown gravity name is expected to fail with Resources.NotFoundException rather than
        // fall back to a default.
        assertThrows(Resources.NotFoundException.class, () -> MainActivity.Init(true, "middle", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void bannerIsAdjustedOrScaledWithTheSpinnerOnTop() {
        start();
        MainActivity.Init(true, "top", null);
        // Init(true) gives the adjusted 506x421 size, and Init(false) gives the scaled 450x375
        // size.
        assertWebSize(506, 421, MainActivity.bannerView);
        MainActivity.Init(false, "top", null);
        assertWebSize(450, 375, MainActivity.bannerView);
        View spinner = MainActivity.bannerView.getChildAt(1);
        assertTrue(spinner instanceof ProgressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    @Test
    public void loadShowsTheServedAdOrKeepsTheSpinner() {
        start();
        MainActivity.Init(true, "bottom", null);
        // The serve queue is empty here, so delivery reports NO_AD: nothing is loaded and the
        // spinner stays visible.
        MainActivity.Load();
        idle();
        assertNull(shown());
        assertEquals(View.VISIBLE, MainActivity.bannerView.getChildAt(1).getVisibility());

        // The next delivery polls this queued ad and passes it to both the receive and the
        // finish-load callbacks.
        AdcBanner.serve(new AdcBannerData("https://ads.example/", "<p>ad</p>"));
        MainActivity.Load();
        idle();
        assertEquals("https://ads.example/", shown().baseUrl);
        assertEquals("<p>ad</p>", shown().data);
        assertEquals(View.GONE, MainActivity.bannerView.getChildAt(1).getVisibility());
        // A colour of 0 is a fully transparent background.
        assertEquals(0, shadowOf(web(MainActivity.bannerView)).getBackgroundColor());
    }

    @Test
    public void stopAndPauseWithdrawAPendingLoad() {
        start();
        MainActivity.Init(true, "bottom", null);
        AdcBanner.serve(new AdcBannerData("https://ads.example/", "<p>ad</p>"));
        MainActivity.Load();
        // Stop removes the posted delivery before idle, so the ad stays queued. Pause does the
        // same below, and the third Load finally delivers that single ad.
        MainActivity.Stop();
        idle();
        assertNull(shown());
        MainActivity.Load();
        MainActivity.Pause();
        idle();
        assertNull(shown());

        MainActivity.Load();
        idle();
        assertEquals("<p>ad</p>", shown().data);
    }

    @Test
    public void watchdogRunsWhilePausedOnceABannerExists() {
        start();
        // With no banner yet, pausing is expected not to start the watchdog.
        MainActivity.adcOnPause();
        assertFalse(AdcConversionSendWatchdog.isRunning());
        MainActivity.Init(true, "bottom", null);
        MainActivity.adcOnPause();
        assertTrue(AdcConversionSendWatchdog.isRunning());
        MainActivity.adcOnResume();
        assertFalse(AdcConversionSendWatchdog.isRunning());
    }

    @Test
    public void destroyRemovesTheBannerAndLaterLoadsDoNothing() {
        start();
        MainActivity.Init(true, "bottom", null);
        EballRectangleView banner = MainActivity.bannerView;
        MainActivity.Destroy();
        assertNull(banner.getParent());
        idle();
        MainActivity.Load();
        // A Load after Destroy is expected to post nothing, so the looper stays idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void layoutAttributeChoosesTheSize() {
        start();
        // Setting isAdjustSize to false in XML gives the scaled 450x375 size. Leaving the
        // attribute out gives the adjusted 506x421 size, the same as Init(true).
        EballRectangleView scaled = new EballRectangleView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.isAdjustSize, "false").build());
        assertWebSize(450, 375, scaled);
        EballRectangleView adjusted = new EballRectangleView(activity, Robolectric.buildAttributeSet().build());
        assertWebSize(506, 421, adjusted);
    }
}
