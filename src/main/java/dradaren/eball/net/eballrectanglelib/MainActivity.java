/*
 * Bridges Unity script calls to the rectangle banner. Init, Load, Stop, Pause and Destroy are
 * static so Unity can reach them, and each hands its work to the UI thread of
 * UnityPlayer.currentActivity. They share one static bannerView, which Init creates and adds to
 * the activity's content and Destroy removes and frees; Load, Stop and Pause do nothing while it
 * is null. onCreate sets up the ad SDK controller that canDisplayed reads.
 */
package dradaren.eball.net.eballrectanglelib;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.AdcConversionSendWatchdog;
import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;

public class MainActivity extends UnityPlayerNativeActivity {
    /**
     * Set and cleared only inside runnables posted to the UI thread.
     */
    static EballRectangleView bannerView = null;
    /**
     * Hold the resource names passed to Init, not the parsed gravity values.
     */
    static String adcGravity = null;
    static String adcGravity2 = null;

    private static AdcController ctrl = null;
    @Override protected void onCreate (Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // As in the view, SDK setup failures are only printed and the activity goes on.
        try {
            AdcController.setup(this);
        } catch (AdcSecurityException e1) {
            e1.printStackTrace();
        }


        ctrl = new AdcController();
        try {
            ctrl.setActivity(this);
        } catch (AdcInitNotReachableNextworkExcepsion e1) {
            e1.printStackTrace();
        }

    }
    /**
     * gravity and gravity2 are names of string resources whose text is an integer Gravity value;
     * gravity2 may be null to use only the first.
     */
    public static void Init(final boolean isAdjustSize, final String gravity,final String gravity2)
    {

        final Activity activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Destroy();
                bannerView = new EballRectangleView(activity, isAdjustSize);

                // 文字列リソースからGravityの値を取得する
                Resources r =  UnityPlayer.currentActivity.getResources();
                // getIdentifier returns 0 for an unknown name, which makes getString throw, and
                // text that is not a whole number makes parseInt throw; both happen on the UI
                // thread.
                int adcGravityId = r.getIdentifier(gravity, "string", UnityPlayer.currentActivity.getPackageName());
                int adcGravity = Integer.parseInt(r.getString(adcGravityId));
                int adcGravity2Id;
                int adcGravity2;
                if (gravity2 == null) {
                    adcGravity2 = 0;
                } else {
                    adcGravity2Id = r.getIdentifier(gravity2, "string", UnityPlayer.currentActivity.getPackageName());
                    adcGravity2 = Integer.parseInt(r.getString(adcGravity2Id));
                }
                MainActivity.adcGravity = gravity;
                MainActivity.adcGravity2 = gravity2;
                // Each call replaces the previous banner with a new view.
                activity.addContentView(bannerView,bannerView.setParams(adcGravity, adcGravity2));
            }
        });
    }

    public static void Load()
    {
        final Activity activity = UnityPlayer.currentActivity;

        // When called off the UI thread the runnable is queued, so calls made in order, such as
        // Init then Load, run in that order.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    Log.d("", "==Load");
                    bannerView.load();
                }
            }
        });
    }

    public static void Stop()
    {
        final Activity activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    Log.d("", "==Stop");
                    bannerView.stop();
                }
            }
        });
    }
    public static void Pause()
    {
        final Activity activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    Log.d("", "==Pause");
                    bannerView.pause();
                }
            }
        });
    }
    /**
     * The conversion watchdog runs while the app is paused and stops on resume, but only when a
     * banner exists.
     */
    public static void adcOnPause() {
        if(bannerView!=null){
            Log.d("","==AdcropsCustomizeDemoViewList onPause");
            AdcConversionSendWatchdog.start();
        }
    }
    public static void adcOnResume() {
        if (bannerView != null) {
            Log.d("", "==AdcropsCustomizeDemoViewList onResume");
            AdcConversionSendWatchdog.stop();
        }
    }
    public static void Destroy()
    {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    // bannerView was added with addContentView, so it has a parent to remove it
                    // from.
                    ViewGroup vg = (ViewGroup)bannerView.getParent();
                    vg.removeView(bannerView);
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
    }
    public static boolean canDisplayed()
    {
        // Short-circuits to false before onCreate has made the controller.
        return (ctrl != null && ctrl.canDisplayed());
    }
}
