package app.dialog.update;

import e.g.b.c.a.w.k_2;

public final class AppUpdateStore
{

    /**
     * One process-wide slot. It is null until set, and each set replaces it.
     */
    public static k_2 updateListener;

    public static final k_2 getUpdateListener() {
        return updateListener;
    }

    public static final void setUpdateListener(k_2 updateListener) {
        AppUpdateStore.updateListener = updateListener;
    }

}
