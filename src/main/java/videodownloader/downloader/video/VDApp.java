package videodownloader.downloader.video;

import android.app.Application;

/**
 * The application. It holds the back listener of whatever screen is in front (a browser window
 * or a page such as History), which MainActivityNew.onBackPressed calls.
 */
public class VDApp extends Application {
    private static VDApp instance;
    private MainActivityNew.OnBackPressedListener onBackPressedListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static VDApp getInstance() {
        return instance;
    }

    public MainActivityNew.OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(MainActivityNew.OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }
}
