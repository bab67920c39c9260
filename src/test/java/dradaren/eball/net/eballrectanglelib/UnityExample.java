/*
 * Runs the sequence a Unity script would: it builds MainActivity, queues one sample ad, calls Init
 * and Load, and drains the main looper so the ad is delivered. It then prints the banner's
 * gravity, WebView size, spinner state, loaded base URL and HTML, and canDisplayed.
 */
package dradaren.eball.net.eballrectanglelib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Does Unity's part: starts MainActivity, then calls it as a game's script would. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The ad is queued before Load so that the delivery Load posts finds an ad instead of
        // reporting NO_AD.
        AdcBanner.serve(new AdcBannerData("https://ads.example/", "<html><body>Sample ad</body></html>"));
        MainActivity.Init(true, "bottom", "center_horizontal");
        MainActivity.Load();
        // Delivery is posted to the main looper and runs only once the looper is idled; without
        // this step, loaded would be null.
        shadowOf(Looper.getMainLooper()).idle();

        EballRectangleView banner = MainActivity.bannerView;
        // Child 0 is the WebView and child 1 is the spinner.
        WebView web = (WebView) banner.getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        System.out.println("banner gravity: " + ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        System.out.println("WebView size: " + web.getLayoutParams().width + "x" + web.getLayoutParams().height);
        // This should print false once the ad has loaded, since MainActivityTest expects the
        // spinner to be GONE then.
        System.out.println("spinner shows: " + (banner.getChildAt(1).getVisibility() == View.VISIBLE));
        System.out.println("base URL: " + loaded.baseUrl);
        System.out.println("HTML: " + loaded.data);
        System.out.println("canDisplayed: " + MainActivity.canDisplayed());
    }
}
