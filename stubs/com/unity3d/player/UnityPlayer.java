// Stand-in for Unity's player, which no registry serves: only what this library reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
