/*
 * Builds the Settings page as one TextView from the settings_page layout, filled with three lines:
 * the app name, its version name from the package manager, and the absolute path of the app's
 * folder under the public Downloads folder. As an OverlayFragment, the page is removed by back.
 */
package videodownloader.downloader.video;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import videodownloader.downloader.video.fragment.OverlayFragment;
import videodownloader.downloader.video.utils.Utils;

/**
 * The Settings page: the app's name and version and the folder downloads go to.
 */
public class Settings extends OverlayFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView info = (TextView) inflater.inflate(R.layout.settings_page, container, false);
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found; if it is not, the version line still
            // shows, with an empty version.
            version = "";
        }
        // This is the folder Utils.startDownload writes into: Utils.RootDirectory under Downloads,
        // with each site's folder inside it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Utils.RootDirectory);
        info.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version) + "\n"
                + getString(R.string.download_folder, folder.getAbsolutePath()));
        return info;
    }
}
