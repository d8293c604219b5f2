package videodownloader.downloader.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnOneTab() {
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabSwitcher.getCount());
        assertEquals("Tab 1", activity.tabSwitcher.getTab(0).getTitle().toString());
        View search = activity.findViewById(R.id.et_search_bar);
        assertNotNull(search);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
