/*
 * Reads the file list of WhatsApp/Media/.Statuses on external storage once at creation and shows
 * the names in a ListView. The statuses list and the adapter's names are built in the same order,
 * so a tap's position picks the matching file. Saving copies the file byte for byte into
 * Utils.RootDirectoryWhatsappShow under the same name.
 */
package videodownloader.downloader.video.whatsapp;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videodownloader.downloader.video.R;
import videodownloader.downloader.video.utils.Utils;

/**
 * Lists the statuses in WhatsApp's statuses folder; tapping one saves a copy into the app's
 * download folder.
 */
public class WhatsappActivity extends AppCompatActivity {
    private final List<File> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page);
        // listFiles returns null when the folder is absent or unreadable, and the page then shows
        // an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            statuses.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>();
        for (File status : statuses) {
            names.add(status.getName());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                save(statuses.get(position));
            }
        });
    }

    private void save(File status) {
        // Sets RootDirectoryWhatsappShow and creates the folders, so the destination exists before
        // the copy starts.
        Utils.createFileFolder();
        // Uses the same name as the status, so saving one twice overwrites the earlier copy.
        File copy = new File(Utils.RootDirectoryWhatsappShow, status.getName());
        try (InputStream input = new FileInputStream(status); OutputStream output = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at end of file; only the first count
            // bytes of each chunk are valid.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            Utils.setToast(this, getString(R.string.status_saved, copy.getAbsolutePath()));
        } catch (IOException e) {
            // On a read or write failure no toast appears, and the streams still close.
            e.printStackTrace();
        }
    }
}
