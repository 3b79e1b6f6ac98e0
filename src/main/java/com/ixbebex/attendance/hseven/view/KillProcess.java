/*
 * A lazily made singleton with no state; synchronized keeps two threads from each creating an
 * instance.
 */
package com.ixbebex.attendance.hseven.view;

/**
 * The app-wide process helper, set up once from the clock tab.
 */
public final class KillProcess {
    private static KillProcess instance;

    private KillProcess() {
    }

    public static synchronized KillProcess getInstance() {
        if (instance == null) {
            instance = new KillProcess();
        }
        return instance;
    }
}
