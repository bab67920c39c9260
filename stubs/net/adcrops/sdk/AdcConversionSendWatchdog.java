// Stand-in for the adcrops ad SDK's conversion watchdog, which no registry serves: it only
// records whether it runs.
package net.adcrops.sdk;

public class AdcConversionSendWatchdog {
    private static boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}
