// Stand-in for the adcrops ad SDK's controller, which no registry serves; written from its callers.
package net.adcrops.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdcController {
    public enum OptionalPropertiesType { DEFAULT }

    private static Context context;
    private boolean displayable;

    public AdcController() {
    }

    public AdcController(OptionalPropertiesType type) {
    }

    public static void setup(Context c) throws AdcSecurityException {
        context = c.getApplicationContext();
    }

    /** Takes the activity or the banner view that shows the ads; needs a connected network. */
    public void setActivity(Object owner) throws AdcInitNotReachableNextworkExcepsion {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new AdcInitNotReachableNextworkExcepsion();
        }
        displayable = true;
    }

    public boolean canDisplayed() {
        return displayable;
    }
}
