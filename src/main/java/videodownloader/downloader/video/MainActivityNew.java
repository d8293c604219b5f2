/*
 * Hosts a tab switcher whose tabs each show a browser screen, and runs per-site link dialogs that
 * turn a pasted, shared or typed link into a media download. onCreate wires the switcher, requests
 * storage permissions, starts loading a rewarded ad and builds all five link dialogs once. Each
 * time a tab is shown, Decorator.onShowTab binds that tab's views to activity fields such as
 * navView, searchTextBar, toolbar and clipBoard, and the click, back and clipboard handlers then
 * work on those fields. A download starts with a host check, then either a Jsoup page fetch in an
 * AsyncTask (Facebook, TikTok, Likee) or an Rx call through commonClassForAPI (Instagram,
 * Twitter). The extractor writes the media URL into the shared VideoUrl or PhotoUrl field, starts
 * the download and resets the dialog's link field. Bottom navigation and the back key add or
 * remove fragments by tag through the static manager, and they hide, pause or resume the current
 * browser window.
 */
package videodownloader.downloader.video;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.mrapp.android.tabswitcher.AbstractState;
import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.Layout;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.PullDownGesture;
import de.mrapp.android.tabswitcher.RevealAnimation;
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.SwipeGesture;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabPreviewListener;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;
import de.mrapp.android.util.DisplayUtil;
import de.mrapp.android.util.ThemeUtil;
import de.mrapp.android.util.multithreading.AbstractDataBinder;
import de.mrapp.util.Condition;

import io.reactivex.observers.DisposableObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import videodownloader.downloader.video.adhelper.NativeHelper;
import videodownloader.downloader.video.api.CommonClassForAPI;
import videodownloader.downloader.video.bookmarks_feature.AddBookmarkDialog;
import videodownloader.downloader.video.bookmarks_feature.Bookmark;
import videodownloader.downloader.video.browsing_feature.BrowserManager;
import videodownloader.downloader.video.download.DownloadFragment;
import videodownloader.downloader.video.download_feature.lists.CompletedVideos;
import videodownloader.downloader.video.fragment.Pager;
import videodownloader.downloader.video.history_feature.History;
import videodownloader.downloader.video.model.Edge;
import videodownloader.downloader.video.model.EdgeSidecarToChildren;
import videodownloader.downloader.video.model.ResponseModel;
import videodownloader.downloader.video.model.TwitterResponse;
import videodownloader.downloader.video.utils.AdmobAds;
import videodownloader.downloader.video.utils.ClipboardListener;
import videodownloader.downloader.video.utils.FbAds;
import videodownloader.downloader.video.utils.Utils;
import videodownloader.downloader.video.whatsapp.WhatsappActivity;

/**
 * Receives tab add and remove events from the switcher and rewarded-ad callbacks. Most of its
 * state is instance fields filled in onCreate and onShowTab, and the handlers read those fields
 * later.
 */
public class MainActivityNew extends AppCompatActivity implements TabSwitcherListener, RewardedVideoAdListener {
    private static final String TAG = "VD_Debug";
    /**
     * Bundle key for the view type that createTab stores in each tab's parameters and that
     * getViewType reads back. Its value is this class name followed by "::ViewType".
     */
    public static String VIEW_TYPE_EXTRA = MainActivityNew.class.getName() + "::ViewType";
    /**
     * Format string for the key under which a State saves its list items; %s becomes the tab
     * title. For a tab titled T the key is "...MainActivityNew$State::T::AdapterState", so two
     * tabs with the same title share one key.
     */
    public static String ADAPTER_STATE_EXTRA = State.class.getName() + "::%s::AdapterState";

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds every tab. Its count numbers new tabs and chooses which toolbar menu inflateMenu uses.
     */
    public TabSwitcher tabSwitcher;

    /**
     * decorator inflates and binds each tab's view. dataBinder is shared by all State objects, and
     * each of them tells its own results apart by tab.
     */
    public Decorator decorator;
    public DataBinder dataBinder;
    MainActivityNew mainAct;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        mainAct = new MainActivityNew();
        new Utils(this);


        // The rewarded ad instance is created once and its first load starts here.
        // onRewardedVideoAdClosed loads the next one, and the btnAds click handler in onShowTab
        // decides what to show from isLoaded and isloading.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Asks for both storage permissions together with request code 1 when either is missing.
        // The result comes back through onRequestPermissionsResult, which passes it on to any
        // callback registered with setOnRequestPermissionsResultListener.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        dataBinder = new DataBinder(this);
        decorator = new Decorator();

        tabSwitcher = findViewById(R.id.tab_switcher);
        // Passing false asks the switcher to keep the saved states of tabs when they are removed,
        // so State.saveInstanceState output is not thrown away with the tab.
        tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
        ViewCompat.setOnApplyWindowInsetsListener(tabSwitcher, createWindowInsetsListener());
        tabSwitcher.setDecorator(decorator);
        tabSwitcher.addListener(this);
        tabSwitcher.showToolbars(true);
        // The first tab gets index 0, so its title uses number 1 and its view type is 0 % 3 = 0.
        tabSwitcher.addTab(createTab(0));
        tabSwitcher.showAddTabButton(createAddTabButtonListener());
        // The toolbar navigation icon, the add-tab button and the menu's tab-switcher button all
        // add tabs or toggle the switcher through the listeners built below.
        tabSwitcher.setToolbarNavigationIcon(R.drawable.ic_plus_24dp, createAddTabListener());
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
        // All five link dialogs are built up front. OpenXDialog, XClick and onBackPressed only
        // show or dismiss them and expect these fields to be set already.
        loadFbDialog();
        LoadInstaDialog();
        loadLikee();
        loadTwitterDialog();
        loadTikTok();
    }

    /**
     * Numbers the new tab by the current count and inserts it at position 0, so the newest tab
     * comes first. With three tabs open, the new one gets index 3 and view type 3 % 3 = 0.
     */
    private AddTabButtonListener createAddTabButtonListener() {
        return new AddTabButtonListener() {
            @Override
            public void onAddTab(final TabSwitcher tabSwitcher) {
                Tab tab = createTab(tabSwitcher.getCount());
                tabSwitcher.addTab(tab, 0);

            }
        };
    }

    /**
     * Pads the switcher by the system window insets and limits the swipe and pull-down gestures to
     * a strip one action bar high under the top inset. Example: insets left 0, top 63, right 0,
     * display width 1080 and action bar 147 give RectF(0, 63, 1080, 210). In the tablet layout the
     * strip starts lower by tablet_tab_container_height. Each time insets are applied, this adds
     * one swipe gesture and one pull-down gesture bound to the new rectangle.
     */
    private OnApplyWindowInsetsListener createWindowInsetsListener() {
        return new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
                                                          @NonNull WindowInsetsCompat windowInsets) {
                int left = windowInsets.getSystemWindowInsetLeft();
                int top = windowInsets.getSystemWindowInsetTop();
                int right = windowInsets.getSystemWindowInsetRight();
                tabSwitcher.setPadding(left, top, right, windowInsets.getSystemWindowInsetBottom());
                float touchableAreaTop = top;

                if (tabSwitcher.getLayout() == Layout.TABLET) {
                    touchableAreaTop += getResources().getDimensionPixelSize(R.dimen.tablet_tab_container_height);
                }

                RectF touchableArea = new RectF(left, touchableAreaTop,
                        DisplayUtil.getDisplayWidth(MainActivityNew.this) - right,
                        touchableAreaTop + ThemeUtil.getDimensionPixelSize(MainActivityNew.this,
                                R.attr.actionBarSize));
                tabSwitcher.addDragGesture(new SwipeGesture.Builder().setTouchableArea(touchableArea).create());
                tabSwitcher.addDragGesture(new PullDownGesture.Builder().setTouchableArea(touchableArea).create());
                // Returns the insets unconsumed, so other views further down still receive them.
                return windowInsets;
            }
        };
    }

    /**
     * The title number is index + 1, and the view type is index % 3, so indices 0, 1, 2 and 3 give
     * view types 0, 1, 2 and 0.
     */
    public Tab createTab(final int index) {
        Tab tab = new Tab(getString(R.string.tab_title, index + 1));
        Bundle parameters = new Bundle();
        parameters.putInt(VIEW_TYPE_EXTRA, index % 3);
        tab.setParameters(parameters);
        return tab;
    }

    /**
     * Adds the new tab at the front with a reveal animation that grows from the toolbar's
     * navigation button.
     */
    private View.OnClickListener createAddTabListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int count = tabSwitcher.getCount();
                Tab tab = createTab(count);
                tabSwitcher.addTab(tab, 0, createRevealAnimation());
            }

        };
    }

    /**
     * Centres the reveal on the navigation button in window coordinates. A button at (16, 40) that
     * is 96 by 96 gives x = 16 + 48 = 64 and y = 40 + 48 = 88. If no button is found, the
     * animation starts at (0, 0).
     */
    public Animation createRevealAnimation() {
        float x = 0;
        float y = 0;
        View item = getNavigationMenuItem();

        if (item != null) {
            int[] location = new int[2];
            item.getLocationInWindow(location);
            x = location[0] + item.getWidth() / 2f;
            y = location[1] + item.getHeight() / 2f;
        }

        return new RevealAnimation.Builder().setX(x).setY(y).create();

    }

    /**
     * The peek animation is centred horizontally in the switcher. It is used when a tab is added
     * while the switcher is hidden.
     */
    public Animation createPeekAnimation() {
        return new PeekAnimation.Builder().setX(tabSwitcher.getWidth() / 2f).create();
    }

    /**
     * Uses the second toolbar when the switcher exposes more than one, otherwise the first.
     * Returns that toolbar's first ImageButton child, taken to be the navigation button, or null
     * when there are no toolbars or no such child.
     */
    private View getNavigationMenuItem() {
        Toolbar[] toolbars = tabSwitcher.getToolbars();

        if (toolbars != null) {
            Toolbar toolbar = toolbars.length > 1 ? toolbars[1] : toolbars[0];
            int childCount = toolbar.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    return child;
                }
            }
        }

        return null;
    }

    private View.OnClickListener createTabSwitcherButtonListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                tabSwitcher.toggleSwitcherVisibility();
            }

        };
    }

    /**
     * When at least one tab exists the switcher menu is inflated, and otherwise the plain tab
     * menu. Both share the listener below.
     */
    private void inflateMenu() {
        int menuId = tabSwitcher.getCount() > 0 ? R.menu.tab_switcher : R.menu.tab;
        tabSwitcher.inflateToolbarMenu(menuId, createToolbarMenuListener());
    }

    private Toolbar.OnMenuItemClickListener createToolbarMenuListener() {
        return new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int id = item.getItemId();

                // An added tab animates with a reveal from the navigation button while the
                // switcher is open, and with a peek while a single tab fills the screen.
                if (id == R.id.add_tab_menu_item) {
                    Tab tab = createTab(tabSwitcher.getCount());

                    if (tabSwitcher.isSwitcherShown()) {
                        tabSwitcher.addTab(tab, 0, createRevealAnimation());
                    } else {
                        tabSwitcher.addTab(tab, 0, createPeekAnimation());
                    }

                    return true;
                } else if (id == R.id.clear_tabs_menu_item) {
                    // Clearing returns true to mark the item as handled. Unknown items return
                    // false so other handlers may take them.
                    tabSwitcher.clear();
                    return true;
                }

                return false;
            }

        };
    }

    @Override
    public void onTabAdded(@NonNull final TabSwitcher tabSwitcher, final int index, @NonNull final Tab tab,
                           @NonNull final Animation animation) {
        // The menu is rebuilt after every addition, so its choice in inflateMenu follows the new
        // tab count. The switcher button is then bound again to the freshly inflated menu.
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }

    @Override
    public void onTabRemoved(@NonNull final TabSwitcher tabSwitcher, final int index, @NonNull final Tab tab,
                             @NonNull final Animation animation) {
        // After the last tab is removed the menu is left as it was. Otherwise it is rebuilt and
        // rebound, as in onTabAdded.
        if (tabSwitcher.getCount() == 0) {
            return;
        } else {
            inflateMenu();
            TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
        }
    }

    @Override
    public void onAllTabsRemoved(@NonNull final TabSwitcher tabSwitcher, @NonNull final Tab[] tabs,
                                 @NonNull final Animation animation) {

    }

    @Override
    public void onSwitcherShown(@NonNull final TabSwitcher tabSwitcher) {

    }

    @Override
    public void onSwitcherHidden(@NonNull final TabSwitcher tabSwitcher) {

    }

    @Override
    public void onSelectionChanged(@NonNull final TabSwitcher tabSwitcher, final int selectedTabIndex,
                                   @Nullable final Tab selectedTab) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is only registered after clipBoard was found non-null, so a non-null
        // listener means clipBoard can be used here to unregister it.
        if (clipboardListener != null) {
            clipBoard.removePrimaryClipChangedListener(clipboardListener);
        }
    }

    /**
     * Builds a ten-line adapter for a tab off the main thread. A tab titled X gets "X, item 1"
     * through "X, item 10", formatted with the default locale. It holds the application context,
     * so finished adapters do not keep this activity alive.
     */
    private static final class DataBinder extends AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> {

        public DataBinder(final Context context) {
            super(context.getApplicationContext());
        }

        @Override
        public ArrayAdapter<String> doInBackground(final Tab tab, final Void... voids) {
            String[] data = new String[10];

            for (int i = 0; i < 10; i++) {
                data[i] = String.format(Locale.getDefault(), "%s, item %d", tab.getTitle(), i + 1);
            }

            // The one-second pause delays each load on purpose. An interrupt ends the pause early,
            // and the adapter is still returned.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Do nothing
            }

            return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
        }

        @Override
        public void onPostExecute(final ListView listView,
                                  final ArrayAdapter<String> adapter,
                                  final long duration,
                                  final Void... params) {
            // A null adapter leaves whatever the list already shows.
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }

    }

    /**
     * Per-tab holder of the loaded adapter. It listens to the shared dataBinder only while its own
     * load is running, and it keeps the adapter's strings in the saved-state Bundle under the
     * tab-specific ADAPTER_STATE_EXTRA key.
     */
    private class State extends AbstractState implements AbstractDataBinder.Listener<ArrayAdapter<String>, Tab, ListView, Void>, TabPreviewListener {

        private ArrayAdapter<String> adapter;

        State(final Tab tab) {
            super(tab);
        }

        /**
         * The first call registers this State and starts an asynchronous load into the list. Later
         * calls reuse the cached adapter and only reattach it when the list currently shows a
         * different one.
         */
        public void loadItems(final ListView listView) {
            Condition.INSTANCE.ensureNotNull(listView, "The list view may not be null");

            if (adapter == null) {
                dataBinder.addListener(this);
                dataBinder.load(getTab(), listView);
            } else {
                ListAdapter currentAdapter = listView.getAdapter();

                if (currentAdapter != adapter) {
                    listView.setAdapter(adapter);
                }
            }
        }

        @Override
        public boolean onLoadTabPreview(@NonNull final TabSwitcher tabSwitcher, @NonNull final Tab tab) {
            // Returns false only for this State's own tab while its adapter has not arrived yet,
            // and returns true for any other tab or once the adapter is cached.
            return !getTab().equals(tab) || adapter != null;
        }

        @Override
        public boolean onLoadData(
                @NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> viewModelBinder,
                @NonNull final Tab tab, @NonNull final Void... params) {
            // Never vetoes a load, so every request made through loadItems goes ahead.
            return true;
        }

        @Override
        public void onFinished(
                @NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> viewModelBinder,
                @NonNull final Tab tab, @Nullable final ArrayAdapter<String> viewModel,
                @NonNull final ListView view, @NonNull final Void... params) {
            // dataBinder is shared by all states, so results for other tabs are ignored. On a
            // match the adapter is shown and cached, and the listener is removed so later loads
            // for other tabs no longer reach this State.
            if (getTab().equals(tab)) {
                view.setAdapter(viewModel);
                adapter = viewModel;
                viewModelBinder.removeListener(this);
            }
        }

        @Override
        public void onCanceled(
                @NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> viewModelBinder) {

        }

        @Override
        public void restoreInstanceState(@Nullable final Bundle savedInstanceState) {
            // A missing Bundle, a missing array or an empty array leaves adapter null, so the next
            // loadItems starts a fresh background load.
            if (savedInstanceState != null) {
                String[] items = savedInstanceState
                        .getStringArray(String.format(ADAPTER_STATE_EXTRA, getTab().getTitle()));

                if (items != null && items.length > 0) {
                    adapter = new ArrayAdapter<>(MainActivityNew.this, android.R.layout.simple_list_item_1, items);
                }
            }
        }

        @Override
        public final void saveInstanceState(@NonNull final Bundle outState) {
            // Nothing is written for a null or empty adapter, which matches restoreInstanceState
            // treating an absent array as "load again". Items are copied in list order.
            if (adapter != null && !adapter.isEmpty()) {
                int count = adapter.getCount();
                String[] items = new String[count];

                for (int i = 0; i < count; i++) {
                    items[i] = adapter.getItem(i);
                }

                outState.putStringArray(String.format(ADAPTER_STATE_EXTRA, getTab().getTitle()), items);
            }
        }

    }

    /**
     * Inflates the same layout for every tab and binds that tab's controls. The shown controls are
     * wired to activity-wide fields, so after several tabs have been shown those fields point at
     * the views of the one shown last.
     */
    public class Decorator extends StatefulTabSwitcherDecorator<State> implements View.OnClickListener, TextView.OnEditorActionListener {

        private Decorator() {
        }

        @Nullable
        @Override
        public State onCreateState(@NonNull final Context context, @NonNull final TabSwitcher tabSwitcher,
                                   @NonNull final View view, @NonNull final Tab tab, final int index,
                                   final int viewType, @Nullable final Bundle savedInstanceState) {
            // only tabs of view type 5 keep a state
            if (viewType != 5) {
                return null;
            }

            State state = new State(tab);
            // Registered as a preview listener so onLoadTabPreview can hold back previews until
            // its data is ready. onClearState removes it again.
            tabSwitcher.addTabPreviewListener(state);

            if (savedInstanceState != null) {
                state.restoreInstanceState(savedInstanceState);
            }

            return state;
        }

        @Override
        public void onClearState(@NonNull final State state) {
            tabSwitcher.removeTabPreviewListener(state);
        }

        @Override
        public void onSaveInstanceState(@NonNull final View view, @NonNull final Tab tab, final int index,
                                        final int viewType, @Nullable final State state,
                                        @NonNull final Bundle outState) {
            if (state != null) {
                state.saveInstanceState(outState);
            }
        }

        @Override
        public int getViewTypeCount() {
            // Five view types are declared, while createTab only produces types 0 to 2.
            return 5;
        }


        @Override
        public int getViewType(@NonNull Tab tab, int index) {
            Bundle parameters = tab.getParameters();
            // A tab without parameters falls back to view type 0.
            return parameters != null ? parameters.getInt(VIEW_TYPE_EXTRA) : 0;
        }

        @NonNull
        @Override
        public View onInflateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                  final int viewType) {
            // The viewType is ignored here, so every tab inflates activity_main.
            return inflater.inflate(R.layout.activity_main, parent, false);
        }

        /**
         * Runs each time a tab's view is shown and overwrites the shared activity fields with this
         * tab's views. btnAds and searchTextBar are looked up through the activity rather than the
         * container, so each resolves to the first matching view in the whole window. It also
         * reads the launching intent's data and extras, so these take effect when a tab is shown.
         */
        @Override
        public void onShowTab(@NonNull final Context context, @NonNull final TabSwitcher tabSwitcher,
                              @NonNull final View container, @NonNull final Tab tab, final int index,
                              final int viewType, @Nullable final State savedState,
                              @Nullable final Bundle savedInstanceState) {

            mmTabs = container.findViewById(R.id.btnAdd);
            mmTabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabSwitcher.showSwitcher();
                }
            });
            ImageView btnAds = findViewById(R.id.btnAds);

            // Chooses among three cases. A loaded ad is shown. If a load is still running, the
            // LOADING dialog appears and showloadingAddialog is set. Otherwise a FAILED_LOADING
            // dialog appears when a network is up, and an INTERNET dialog when none is.
            btnAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else if (isloading) {
                        showDialog(ErrorDialogType.LOADING);
                        showloadingAddialog = true;
                    } else {
                        if (isNetworkAvailable()) {
                            showDialog(ErrorDialogType.FAILED_LOADING);
                        } else {
                            showDialog(ErrorDialogType.INTERNET);
                        }
                    }
                }
            });

            Glide.with(context).load("https://www.g-indonesia.com/images/loader.gif").into(btnAds);
            // callDownload and callGetTwitterData skip their request while this is null, so the
            // Instagram and Twitter downloads need a tab to have been shown first.
            commonClassForAPI = CommonClassForAPI.getInstance(MainActivityNew.this);
            Utils.createFileFolder();
            Intent appLinkIntent = getIntent();
            // Kept until onStart, which opens the link in a new browser window and then clears
            // both the field and the intent data.
            appLinkData = appLinkIntent.getData();

            clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager = getSupportFragmentManager();
            // Looking the headless fragment up by tag first means a tab shown again, or a
            // recreated activity, reuses the existing BrowserManager instead of adding a second
            // one.
            browserManager = (BrowserManager) getSupportFragmentManager().findFragmentByTag("BM");
            if (browserManager == null) {
                browserManager = new BrowserManager();
                manager.beginTransaction().add(browserManager, "BM").commit();
            }

            navView = container.findViewById(R.id.nav_view);
            // Icon tinting is turned off so the menu icons keep their own colours.
            navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            navView.setItemIconTintList(null);
            toolbar = container.findViewById(R.id.toolbar);
            btn_search_cancel = container.findViewById(R.id.btn_search_cancel);
            btn_search_cancel.setOnClickListener(this);
            btn_search = container.findViewById(R.id.btn_search);
            searchTextBar = findViewById(R.id.et_search_bar);

            // Shows the cancel button only when the trimmed text is non-empty. Typing "  " hides
            // it, and typing " a" shows it.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.toString().trim().length() == 0) {
                        btn_search_cancel.setVisibility(View.GONE);
                    } else {
                        btn_search_cancel.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            searchTextBar.addTextChangedListener(watcher);

            searchTextBar.setOnEditorActionListener(this);
            btn_search.setOnClickListener(this);
            container.findViewById(R.id.btn_settings).setOnClickListener(this);
            container.findViewById(R.id.btn_Bookmark).setOnClickListener(this);
            setUpVideoSites();

            tabLayout = container.findViewById(R.id.tabLayout);
            // Existing tabs and pages are removed first, so showing a tab again still leaves
            // exactly two tabs and two pages.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("Favourite"));
            tabLayout.addTab(tabLayout.newTab().setText("BOOKMARKS"));

            viewPager = container.findViewById(R.id.pager);
            viewPager.removeAllViews();
            // The pager gets the tab count, two here, so pages and tabs match.
            adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            // The page listener moves the tab indicator when the user swipes, and the tab listener
            // below moves the pager when a tab is tapped, which keeps the two in step.
            viewPager.addOnPageChangeListener(new
                    TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Every extra of the launching intent goes through callText. EXTRA_TEXT is recorded in
            // CopyValue, and any other key clears it. This includes the "Notification" extra put
            // by showNotification when it is present in this activity's intent. A non-string extra
            // yields null, and callText catches the exception that follows.
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {

                    CopyKey = key;
                    String value = getIntent().getExtras().getString(CopyKey);
                    if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                        CopyValue = getIntent().getExtras().getString(CopyKey);
                        Log.e("MMM Copied Value", value + "");
                        callText(value);
                    } else {
                        Log.e("MMM else Copied Value", value + "");
                        CopyValue = "";
                        callText(value);
                    }
                }
            }
            if (clipBoard != null && clipboardListener == null) {
                // Every clipboard change with text can raise a notification. An empty clip or an
                // item without text throws here and is caught. One listener serves every tab and
                // is removed in onDestroy.
                clipBoard.addPrimaryClipChangedListener(clipboardListener = new ClipboardListener() {
                    @Override
                    public void onPrimaryClipChanged() {

                        try {
                            String copyValue = Objects.requireNonNull(clipBoard.getPrimaryClip()).getItemAt(0).getText().toString();
                            showNotification(copyValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }


        /**
         * Cancel empties the search bar and hides the current browser window. The bookmark button
         * saves the current search text as both title and URL. The search button hands the search
         * bar to WebConnect to open.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_settings:
                    settingsClicked();
                    break;
                case R.id.btn_search_cancel:
                    searchTextBar.getText().clear();
                    browserManager.hideCurrentWindow();
                    break;
                case R.id.btn_Bookmark:
                    Bookmark bookmark = new Bookmark();
                    bookmark.title = searchTextBar.getText().toString();
                    bookmark.url = searchTextBar.getText().toString();
                    new AddBookmarkDialog(MainActivityNew.this, bookmark).show();
                    break;
                case R.id.btn_search:
                    WebConnect webConnect = new WebConnect(searchTextBar, MainActivityNew.this);
                    webConnect.connect();
                    break;
            }
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                WebConnect webConnect = new WebConnect(searchTextBar, MainActivityNew.this);
                webConnect.connect();
            }
            // Returns false even after handling GO, so the editor's default action handling still
            // runs.
            return false;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts the next load as soon as an ad closes, so the following btnAds click may find one
        // ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Both storage permissions are requested together with code 1 in onCreate.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Returns true below API 23, when context or permissions is null, or for an empty array.
     * Otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    Pager adapter;
    private FbAds fbAds;
    CommonClassForAPI commonClassForAPI;
    /**
     * Static, so it outlives the activity instance. It holds the btnAdd view of the tab shown
     * last.
     */
    public  static ImageView mmTabs;
    /**
     * Static fragment manager set in onShowTab. Navigation, back handling and every XClick method
     * look fragments up through it by tag.
     */
    public static FragmentManager manager;
    /**
     * Handles the JSON returned for an Instagram "?__a=1" request from callDownload. A post with
     * several children downloads each child, using the video URL for videos and the last display
     * resource for images. A single post downloads its video or its last image. Any parsing gap,
     * such as a missing graphql node, is only printed, and the progress dialog is hidden first
     * either way.
     */
    private DisposableObserver<JsonObject> instaObserver = new DisposableObserver<JsonObject>() {

        @Override
        public void onNext(JsonObject response) {
            Utils.hideProgressDialog(MainActivityNew.this);
            try {
                Log.e("onNext: ", response.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<ResponseModel>() {
                }.getType();
                ResponseModel model = gson.fromJson(response.toString(), type);
                EdgeSidecarToChildren sidecarToChildren = model.getGraphql().getShortcode_media().getEdge_sidecar_to_children();
                if (sidecarToChildren != null) {
                    List<Edge> posts = sidecarToChildren.getEdges();
                    for (int j = 0; j < posts.size(); j++) {
                        if (posts.get(j).getNode().isIs_video()) {
                            VideoUrl = posts.get(j).getNode().getVideo_url();
                            Utils.startDownload(VideoUrl, Utils.RootDirectoryInsta, MainActivityNew.this, getVideoFilenameFromURL(VideoUrl));
                            instaedtLink.setText("");
                            VideoUrl = "";
                        } else {
                            // The last display resource is the one taken. With three resources
                            // listed, index 2 is used.
                            PhotoUrl = posts.get(j).getNode().getDisplay_resources().get(posts.get(j).getNode().getDisplay_resources().size() - 1).getSrc();
                            Utils.startDownload(PhotoUrl, Utils.RootDirectoryInsta, MainActivityNew.this, getImageFilenameFromURL(PhotoUrl));
                            PhotoUrl = "";
                            instaedtLink.setText("");
                        }
                    }
                } else if (model.getGraphql().getShortcode_media().isIs_video()) {
                    VideoUrl = model.getGraphql().getShortcode_media().getVideo_url();
                    Utils.startDownload(VideoUrl, Utils.RootDirectoryInsta, MainActivityNew.this, getVideoFilenameFromURL(VideoUrl));
                    VideoUrl = "";
                    instaedtLink.setText("");
                } else {
                    PhotoUrl = model.getGraphql().getShortcode_media().getDisplay_resources().get(model.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                    Utils.startDownload(PhotoUrl, Utils.RootDirectoryInsta, MainActivityNew.this, getImageFilenameFromURL(PhotoUrl));
                    PhotoUrl = "";
                    instaedtLink.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            Utils.hideProgressDialog(MainActivityNew.this);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(MainActivityNew.this);
        }
    };
    /**
     * Handles the Twitter API response. When the first entry's type is "image", that first URL is
     * saved as an image. Otherwise the last entry's URL is downloaded as a video, so three entries
     * give index 2. An empty list or missing field ends in the "No Media on Tweet or Invalid Link"
     * toast.
     */
    private DisposableObserver<TwitterResponse> observer = new DisposableObserver<TwitterResponse>() {

        @Override
        public void onNext(TwitterResponse response) {
            Utils.hideProgressDialog(MainActivityNew.this);
            try {
                VideoUrl = response.getVideos().get(0).getUrl();
                if (response.getVideos().get(0).getType().equals("image")) {
                    Utils.startDownload(VideoUrl, Utils.RootDirectoryTwitter, MainActivityNew.this, getFilenameFromURL(VideoUrl, "image"));
                    twitedtLink.setText("");
                } else {
                    VideoUrl = response.getVideos().get(response.getVideos().size() - 1).getUrl();
                    Utils.startDownload(VideoUrl, Utils.RootDirectoryTwitter, MainActivityNew.this, getFilenameFromURL(VideoUrl, "mp4"));
                    twitedtLink.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.setToast(MainActivityNew.this, "No Media on Tweet or Invalid Link");
            }
        }

        @Override
        public void onError(Throwable e) {
            Utils.hideProgressDialog(MainActivityNew.this);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(MainActivityNew.this);
        }
    };
    private AdmobAds admobAds;
    private Uri appLinkData;
    private BrowserManager browserManager;
    /**
     * Returns true for the three known items so the bar marks them selected. Unknown ids return
     * false and leave the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    homeClicked();
                    return true;
                case R.id.navigation_downloads:
                    downloadClicked();
                    return true;
                case R.id.navigation_history:
                    historyClicked();
                    return true;
            }
            return false;
        }
    };

    private ImageView btn_search;
    private ImageView btn_search_cancel;
    private EditText searchTextBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    private void setUPBrowserToolbarView() {

    }

    public BrowserManager getBrowserManager() {
        return browserManager;
    }

    /**
     * At most one link dialog is dismissed, the first of Facebook, Instagram, Twitter, TikTok and
     * Likee that is showing. Then the same press continues to the fragment checks. With Downloads,
     * History or Whatsapp on top, the browser window resumes and Home is selected through the
     * bottom bar. With Settings on top, the bar that settingsClicked hid is shown again. Otherwise
     * the registered listener runs, or the activity finishes when none is set.
     */
    @Override
    public void onBackPressed() {


        if (fbDialog != null && fbDialog.isShowing()) {
            fbDialog.dismiss();
        } else if (instaDialog != null && instaDialog.isShowing()) {
            instaDialog.dismiss();
        } else if (twitDialog != null && twitDialog.isShowing()) {
            twitDialog.dismiss();
        } else if (TikDialog != null && TikDialog.isShowing()) {
            TikDialog.dismiss();
        } else if (LikeeDialog != null && LikeeDialog.isShowing()) {
            LikeeDialog.dismiss();
        }


        if (manager.findFragmentByTag("Downloads") != null || manager.findFragmentByTag("History") != null || manager.findFragmentByTag("Whatsapp") != null) {
            VDApp.getInstance().getOnBackPressedListener().onBackpressed();
            browserManager.resumeCurrentWindow();
            navView.setSelectedItemId(R.id.navigation_home);
        } else if (manager.findFragmentByTag("Settings") != null) {
            VDApp.getInstance().getOnBackPressedListener().onBackpressed();
            browserManager.resumeCurrentWindow();
            navView.setVisibility(View.VISIBLE);
        } else {
            if (VDApp.getInstance().getOnBackPressedListener() != null)
                VDApp.getInstance().getOnBackPressedListener().onBackpressed();
            else
                finish();
        }
    }

    /**
     * The listener is stored on the VDApp instance, where onBackPressed reads it, rather than on
     * this activity.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackpressedlistener) {
        VDApp.getInstance().setOnBackPressedListener(onBackpressedlistener);
    }

    public interface OnBackPressedListener {
        void onBackpressed();
    }

    private BottomNavigationView navView;

    public void browserClicked() {
        browserManager.unhideCurrentWindow();

    }

    private LinearLayout toolbar;

    /**
     * toolbar is the LinearLayout of the tab shown last. The dialogs' browse buttons hide it when
     * they open a site.
     */
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);

    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the browser window back and removes every overlay fragment. Each close method does
     * nothing when its fragment is absent.
     */
    private void homeClicked() {
        browserManager.unhideCurrentWindow();
        browserManager.resumeCurrentWindow();
        closeDownloads();
        closeHistory();
        closeWhatsapp();
        closeSetting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // appLinkData is filled from the launching intent in onShowTab. Both are cleared once the
        // link is open, so a later onStart does not open it again.
        if (appLinkData != null) {
            browserManager.newWindow(appLinkData.toString());
            appLinkData = null;
            getIntent().setData(null);
        }
    }

    /**
     * The other overlays are removed first. A DownloadFragment is added under "Downloads" only
     * when none exists, and the browser window is hidden and paused only in that case.
     */
    private void downloadClicked() {
        closeSetting();
        closeHistory();
        closeWhatsapp();
        Fragment dFrag = manager.findFragmentByTag("Downloads");
        if (dFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            dFrag = new DownloadFragment();
            manager.beginTransaction().add(R.id.main_content, dFrag, "Downloads").commit();
        }
    }

    /**
     * Opens WhatsappActivity rather than adding a fragment, after hiding and pausing the browser
     * window. The "Whatsapp" tag check only matters if such a fragment exists.
     */
    public void whatsappClicked() {
        closeSetting();
        closeDownloads();
        closeHistory();
        Fragment whatsappFrag = manager.findFragmentByTag("Whatsapp");
        if (whatsappFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            Intent intent = new Intent(MainActivityNew.this, WhatsappActivity.class);
            startActivity(intent);
        }
    }

    private void historyClicked() {
        closeSetting();
        closeDownloads();
        closeWhatsapp();
        Fragment history = manager.findFragmentByTag("History");
        if (history == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            history = new History();
            manager.beginTransaction().add(R.id.main_content, history, "History").commit();
        }
    }

    /**
     * Hides the bottom bar while Settings is on top. onBackPressed shows it again when it finds
     * the "Settings" fragment.
     */
    private void settingsClicked() {
        Fragment setting = manager.findFragmentByTag("Settings");
        if (setting == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            setting = new Settings();
            navView.setVisibility(View.GONE);

            manager.beginTransaction().add(R.id.main_content, setting, "Settings").commit();
        }
    }


    /**
     * Removes the fragment with this tag and does nothing when there is none. closeDownloads,
     * closeHistory and closeWhatsapp work the same way with their own tags.
     */
    private void closeSetting() {
        Fragment settingFrag = manager.findFragmentByTag("Settings");
        if (settingFrag != null)
        {
            manager.beginTransaction().remove(settingFrag).commit();}
    }

    private void closeDownloads() {
        Fragment dFrag = manager.findFragmentByTag("Downloads");
        if (dFrag != null) {
            manager.beginTransaction().remove(dFrag).commit();
        }
    }

    private void closeHistory() {
        Fragment history = manager.findFragmentByTag("History");
        if (history != null) {
            manager.beginTransaction().remove(history).commit();
        }
    }

    private void closeWhatsapp() {
        Fragment whatsappFrag = manager.findFragmentByTag("Whatsapp");
        if (whatsappFrag != null) {
            manager.beginTransaction().remove(whatsappFrag).commit();
        }
    }

    private void setUpVideoSites() {

    }

    Dialog dialog = null;

    /**
     * Selects the title and message that showDialog puts into its shared layout.
     */
    public enum ErrorDialogType {
        INTERNET, LOADING, FAILED_LOADING
    }

    /**
     * Builds a new dialog on each call and stores it in the dialog field, so DismissDialogListener
     * closes the most recent one. The layout's yes button is always hidden and the no button acts
     * as OK, or as Cancel for LOADING. The width, dim amount and dim flag are applied after show,
     * once the dialog window exists.
     */
    public void showDialog(ErrorDialogType type) {
        dialog = new Dialog(this);

        dialog.setContentView(R.layout.exit_alert_dialog);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView headertext = dialog.findViewById(R.id.headertext);
        TextView exit_msg = dialog.findViewById(R.id.exit_msg);
        Button yes_exit = dialog.findViewById(R.id.yes_exit);
        Button no_exit = dialog.findViewById(R.id.no_exit);
        Resources res = getResources();
        no_exit.setText(res.getString(R.string.ok));
        if (type == ErrorDialogType.INTERNET) {
            headertext.setText(res.getString(R.string.no_internet));
            exit_msg.setText(getResources().getString(R.string.check_internet));
            yes_exit.setVisibility(View.GONE);
        } else if (type == ErrorDialogType.LOADING) {
            headertext.setText(res.getString(R.string.txt_loading_ad));
            exit_msg.setText(getResources().getString(R.string.txt_loading_ad_des));
            yes_exit.setVisibility(View.GONE);
            no_exit.setText(res.getString(R.string.cancel));
        } else if (type == ErrorDialogType.FAILED_LOADING) {
            headertext.setText(res.getString(R.string.txt_failedloading_ad));
            exit_msg.setText(getResources().getString(R.string.txt_failedloading_ad_des));
            yes_exit.setVisibility(View.GONE);
        }

        no_exit.setOnClickListener(new DismissDialogListener());
        lp.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Dismisses whatever dialog the field holds when it is clicked, which is the one showDialog
     * created last.
     */
    class DismissDialogListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    public ClipboardManager clipBoard;
    /**
     * Registered once in onShowTab and unregistered in onDestroy.
     */
    private ClipboardListener clipboardListener;
    public Dialog fbDialog;
    EditText fbedtLink;
    Button btnFBBrowse;
    LinearLayout fblayPaste, fblayDownload;
    /**
     * Key and value of the last intent extra processed in onShowTab. CopyValue stays "" unless
     * that key was EXTRA_TEXT.
     */
    String CopyKey = "";
    String CopyValue = "";
    Button btnFBPasteAndDownload;
    Button btnInstaPasteAndDownload;
    Button btnTwitPasteAndDownload;
    Button btnLikePasteAndDownload;
    Button btnTiktokPasteAndDownload;
    /**
     * Set when the LOADING dialog is shown because an ad was still loading.
     */
    boolean showloadingAddialog = false;
    /**
     * Set to true when an ad load starts in loadRewardedVideoAd. The btnAds handler reads it to
     * choose between the LOADING and the FAILED_LOADING or INTERNET dialogs.
     */
    boolean isloading = false;
    public RewardedVideoAd mRewardedVideoAd;

    /**
     * Routes text to the first dialog whose host substring it contains, tested in the order
     * instagram, facebook, tiktok, twitter, likee. Text holding both "instagram.com" and
     * "facebook.com" opens the Instagram dialog. Text with none of them goes into the search bar.
     * A null text or an unset view throws, and that exception is caught and printed.
     */
    private void callText(String copied) {
        try {
            if (copied.contains("instagram.com")) {
                OpenInstaDialog(copied);
            } else if (copied.contains("facebook.com")) {
                OpenFaceBookDialog(copied);
            } else if (copied.contains("tiktok.com")) {
                OpenTikTokDialog(copied);
            } else if (copied.contains("twitter.com")) {
                OpenTwitterDialog(copied);
            } else if (copied.contains("likee.com")) {
                OpenLikeeDialog(copied);
            } else {
                searchTextBar.setText(copied);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadRewardedVideoAd() {
        // The flag is raised before the request, so a click during the load sees the LOADING case.
        // The ad unit id comes from a string resource.
        isloading = true;
        mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_rewardedvideo), new AdRequest.Builder().build());

    }

    /**
     * Only text containing one of four hosts raises a notification. Tapping it reopens this
     * activity with CLEAR_TOP and a "Notification" extra that holds the text. The PendingIntent
     * uses request code 0 and is one-shot. Notification id 1 is fixed, so each new copy replaces
     * the previous notification.
     */
    public void showNotification(String str) {
        if (str.contains("instagram.com") || str.contains("facebook.com") || str.contains("tiktok.com") || str.contains("twitter.com")) {
            Intent intent = new Intent(this, MainActivityNew.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Notification", str);

            PendingIntent pendingIntent;
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            // The app name is both the channel id and the channel name. From API 26 the channel is
            // created on every call, and creating a channel with an existing id does not make a
            // second one.
            String NOTIFICATION_CHANNEL_ID = getResources().getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getResources().getString(R.string.app_name), importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.app_icon)
                    .setColor(getResources().getColor(R.color.black))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle("Copied text")
                    .setContentText(str)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setFullScreenIntent(pendingIntent, true);

            Notification notification = notificationBuilder.build();

            notificationManager.notify(1, notification);

        }
    }

    /**
     * Built once in onCreate. A native ad loads into the placeholder, and the link field is filled
     * from the clipboard when a Facebook link is there. Browse opens Utils.fbUrl in a new browser
     * window and hides the toolbar. Download checks for empty text, then for a full web URL,
     * before GetFacebookData. The dialog closes in every case, even after a toast.
     */
    public void loadFbDialog() {

        fbDialog = new Dialog(this);
        fbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fbDialog.setCancelable(true);
        fbDialog.setContentView(R.layout.open_facebook_popup);
        fbDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout fl_adplaceholder = fbDialog.findViewById(R.id.fl_adplaceholder);
        NativeHelper.load(MainActivityNew.this, fl_adplaceholder);
        ImageView ivLogo = fbDialog.findViewById(R.id.ivfb_Logo);
        Drawable drawable = AppCompatResources.getDrawable(MainActivityNew.this, R.drawable.ic_fc_sq);
        ivLogo.setImageDrawable(drawable);
        fbedtLink = fbDialog.findViewById(R.id.edtLink);
        fblayPaste = fbDialog.findViewById(R.id.layPaste);
        fblayDownload = fbDialog.findViewById(R.id.layDownload);
        btnFBBrowse = fbDialog.findViewById(R.id.btnFBBrowse);

        PasteText();

        btnFBBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTextBar.setText(Utils.fbUrl);
                getBrowserManager().newWindow(Utils.fbUrl);
                hideToolbar();
                fbDialog.dismiss();
            }
        });
        fblayPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PasteText();
            }
        });

        fblayDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String sUrl = fbedtLink.getText().toString();
                if (sUrl.equals("")) {
                    Utils.setToast(MainActivityNew.this, "Enter Url");
                } else {

                    // Patterns.WEB_URL must match the whole text, so a link followed by other
                    // words is rejected here.
                    if (!Patterns.WEB_URL.matcher(sUrl).matches()) {
                        Utils.setToast(MainActivityNew.this, "Enter Valid Url");
                    } else {
                        GetFacebookData();
                    }
                }
                fbDialog.dismiss();

            }
        });


    }

    /**
     * Closes the overlays, hides and pauses the browser window, refreshes the link field from the
     * clipboard and shows the prebuilt dialog. It does nothing while a "Facebook" fragment exists.
     */
    public void FacebookClick() {
        closeSetting();
        closeDownloads();
        closeHistory();
        Fragment FacebookFrag = manager.findFragmentByTag("Facebook");
        if (FacebookFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            PasteText();
            fbDialog.show();
        }
    }

    private void GetFacebookData() {
        try {
            Utils.createFileFolder();
            URL aURL = new URL(fbedtLink.getText().toString());
            String Host = aURL.getHost();
            Log.e("initViews: ", Host);
            if (Host.contains("facebook.com")) {
                Utils.showProgressDialog(MainActivityNew.this);
                new callGetFacebookData().execute(fbedtLink.getText().toString());
            } else {
                Utils.setToast(MainActivityNew.this, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scratch fields shared by every extractor. Each handler sets one just before starting a
     * download and resets it to "" afterwards.
     */
    public String PhotoUrl;
    public String VideoUrl;
    public Dialog LikeeDialog;
    Button btnLikeBrowser;
    EditText LikeedtLink;
    LinearLayout likeLayPaste, likeLayDownload;
    public Dialog twitDialog;
    EditText twitedtLink;
    LinearLayout TwitLayPaste, TwitLayDownload;
    public Dialog instaDialog;
    EditText instaedtLink;
    LinearLayout instalayPaste, instalayDownload;
    Button btnInstaBrowser;
    public Dialog TikDialog;
    EditText tikedtLink;
    LinearLayout TikLayPaste, TikLayDownload;
    LinearLayout banner_container;
    /**
     * Holds the DownloadFileFromURL task started last for a Likee video.
     */
    AsyncTask downloadAsyncTask;

    /**
     * Fetches the page with Jsoup off the main thread. An IOException leaves the document null,
     * and the null reaches onPostExecute.
     */
    class callGetFacebookData extends AsyncTask<String, Void, Document> {
        Document facebookDoc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                facebookDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + "Error");
            }
            return facebookDoc;
        }

        @Override
        protected void onPostExecute(Document facebookDoc) {
            Utils.hideProgressDialog(MainActivityNew.this);
            try {
                // Takes the content of the last og:video meta tag. A null document or a page
                // without that tag throws a NullPointerException, which the outer catch prints.
                String div = facebookDoc.select("meta[property=\"og:video\"]").last().attr("content");

                VideoUrl = div;
                Log.e("onPostExecute: ", VideoUrl);
                // An empty content attribute starts nothing, and the link field keeps its text.
                if (!VideoUrl.equals("")) {
                    try {
                        Utils.startDownload(VideoUrl, Utils.RootDirectoryFacebook, MainActivityNew.this, getFilenameFromURL(VideoUrl));
                        VideoUrl = "";
                        fbedtLink.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a Likee page, finds the JSON assigned to window.data in its HTML and reads video_url
     * from it. The file is then streamed by DownloadFileFromURL, not handed to
     * Utils.startDownload. If nothing matches, video_data stays "" and the JSONObject constructor
     * throws, which is caught.
     */
    class callGetLikeeData extends AsyncTask<String, Void, Document> {

        Document likeeDoc;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... params) {

            try {
                likeeDoc = Jsoup.connect(params[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: " + "Error");
            }
            return likeeDoc;
        }

        @Override
        public void onPostExecute(Document likeeDoc) {
            Utils.hideProgressDialog(MainActivityNew.this);
            try {
                Matcher matcher = pattern.matcher(likeeDoc.toString());

                String video_data="";
                // Every match overwrites video_data, so the last window.data assignment on the
                // page wins. Removing the prefix and every ";" turns the match into bare JSON.
                while (matcher.find()) {
                    video_data = matcher.group().replaceFirst("window.data = ", "").replace(";", "");
                }
                JSONObject obj = new JSONObject(video_data);

                VideoUrl = obj.getString("video_url").replace("_4", "");
                Log.e("onPostExecute: ", VideoUrl);
                if (!VideoUrl.equals("")) {
                    try {
                        // The progress dialog hidden at the top of this method is shown again for
                        // the file transfer. DownloadFileFromURL.onPostExecute hides it.
                        Utils.showProgressDialog(MainActivityNew.this);
                        downloadAsyncTask = new DownloadFileFromURL().execute(VideoUrl);
                        VideoUrl = "";
                        LikeedtLink.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams one URL into Utils.RootDirectoryLikeeShow, records the file in CompletedVideos and
     * then asks the media scanner to index it. The background step returns the file name on
     * success and null on any failure, and onPostExecute chooses its toast from that.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        // name of the file being written, taken from the url handed to the task
        private String fileName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            fileName = getFilenameFromURL(f_url[0]);
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This connection only supplies the content length. The bytes come from
                // url.openStream, which opens a separate stream to the same URL.
                connection.connect();
                // this will be useful so that you can show a typical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                OutputStream output = new FileOutputStream(Utils.RootDirectoryLikeeShow + "/" + fileName);

                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the server gave a length....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) {
                        // Progress is only computed when the server sent a positive length. With
                        // 250000 of 1000000 bytes read, it gives 250000 * 100 / 1000000 = 25.
                        // total is a long, so the product does not overflow int for large files.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // The file is recorded as completed once every byte has been read and written.
                CompletedVideos.addVideo(MainActivityNew.this, fileName);
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return fileName;

            } catch (Exception e) {
                // A failure is logged, and the null result makes onPostExecute report it.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }


        @Override
        public void onPostExecute(String savedFileName) {
            Utils.hideProgressDialog(MainActivityNew.this);
            // A null name means doInBackground failed, so only the failure toast is shown and no
            // scan is requested.
            if (savedFileName == null) {
                Utils.setToast(MainActivityNew.this, getResources().getString(R.string.download_failed));
                return;
            }
            Utils.setToast(MainActivityNew.this, getResources().getString(R.string.download_complete));

            try {
                // From KitKat the single file is passed to MediaScannerConnection. Older versions
                // get an ACTION_MEDIA_MOUNTED broadcast for the file instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(MainActivityNew.this, new String[]{new File(Utils.RootDirectoryLikeeShow + "/" +
                            fileName).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } else {

                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Utils.RootDirectoryLikeeShow + "/" +
                            fileName))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onProgressUpdate(String... progress) {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.d("ContentValues", "onCancelled: AysncTask");
        }
    }

    /**
     * Fetches a TikTok page and reads contentUrl from the JSON in its script element with id
     * videoObject. A missing document or script throws a NullPointerException that the outer catch
     * prints. Bad JSON is caught by the inner try.
     */
    class callGetTikTokData extends AsyncTask<String, Void, Document> {
        Document tikDoc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                tikDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + "Error");
            }
            return tikDoc;
        }

        @Override
        protected void onPostExecute(Document jsoupDoc) {
            Utils.hideProgressDialog(MainActivityNew.this);
            try {
                String divvideoObject = jsoupDoc.select("script[id=\"videoObject\"]").last().html();
                String divuser = jsoupDoc.select("script[id=\"__NEXT_DATA__\"]").last().html();
                if (!divvideoObject.equals("")) {
                    try {
                        JSONObject VideoObject = new JSONObject(divvideoObject);
                        JSONObject NextData = new JSONObject(divuser);
                        VideoUrl = VideoObject.getString("contentUrl");
                        Utils.startDownload(VideoUrl, Utils.RootDirectoryTikTok, MainActivityNew.this, getFilenameFromURL(VideoUrl));
                        VideoUrl = "";
                        tikedtLink.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public String getImageFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Same rule as the image variant, but a malformed URL falls back to milliseconds plus ".mp4".
     */
    public String getVideoFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    public String getFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName() + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * No extension is added here. Only the fallback for a malformed URL depends on type: "image"
     * gives milliseconds plus ".jpg", and anything else gives milliseconds plus ".mp4".
     */
    public String getFilenameFromURL(String url, String type) {
        if (type.equals("image")) {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }

    /*
     * copy text from clipboard
     * */
    private void PasteText() {
        // Only the first Utils flag that is true, checked in the order isFb, isInsta, isTik,
        // isTwit, isLike, decides which dialog field is filled. That field is cleared first and
        // then set from the first clipboard item's text when it holds the site's host. Any
        // exception, such as no clip, an item without text or clipBoard still null during
        // onCreate, leaves the field cleared. The Likee branch tests for "likee" alone, without
        // ".com".
        if (Utils.isFb) {
            try {
                // clear here
                fbedtLink.setText("");
                String paste
                        = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                if (paste.equals("")) {
                    if (!(clipBoard.hasPrimaryClip())) {

                    } else if (!(clipBoard.getPrimaryClipDescription()
                            .hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("facebook.com")) {
                            String pasteData;
                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            fbedtLink.setText(pasteData);
                        }
                    } else {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("facebook.com")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            fbedtLink.setText(pasteData);
                        }
                    }
                } else {
                    if (paste.contains("facebook.com")) {

                        fbedtLink.setText(paste);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Utils.isInsta) {
            try {
                // clear here
                instaedtLink.setText("");
                String paste = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();

                if (paste.equals("")) {
                    if (!(clipBoard.hasPrimaryClip())) {

                    } else if (!(clipBoard.getPrimaryClipDescription()
                            .hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("instagram.com")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            instaedtLink.setText(pasteData);
                        }
                    } else {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("instagram.com")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            instaedtLink.setText(pasteData);
                        }
                    }
                } else {
                    if (paste.contains("instagram.com")) {

                        instaedtLink.setText(paste);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.isTik) {
            try {
                // clear here
                tikedtLink.setText("");
                String pasteData;
                String paste = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                if (paste.equals("")) {
                    if (!(clipBoard.hasPrimaryClip())) {

                    } else if (!(clipBoard.getPrimaryClipDescription()
                            .hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("tiktok.com")) {
                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            tikedtLink.setText(pasteData);
                        }
                    } else {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("tiktok.com")) {
                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            tikedtLink.setText(pasteData);
                        }
                    }
                } else {

                    if (paste.contains("tiktok.com")) {


                        tikedtLink.setText(paste);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.isTwit) {
            try {
                // clear here
                twitedtLink.setText("");
                String paste
                        = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();

                if (paste.equals("")) {
                    if (!(clipBoard.hasPrimaryClip())) {

                    } else if (!(clipBoard.getPrimaryClipDescription()
                            .hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("twitter.com")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            twitedtLink.setText(pasteData);
                        }
                    } else {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("twitter.com")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            twitedtLink.setText(pasteData);
                        }
                    }
                } else {
                    if (paste.contains("twitter.com")) {

                        twitedtLink.setText(paste);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.isLike) {
            try {
                // clear here
                LikeedtLink.setText("");
                String paste
                        = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();

                if (paste.equals("")) {
                    if (!(clipBoard.hasPrimaryClip())) {

                    } else if (!(clipBoard.getPrimaryClipDescription()
                            .hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("likee")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            LikeedtLink.setText(pasteData);
                        }
                    } else {
                        String url = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (url.contains("likee")) {
                            String pasteData;

                            ClipData.Item item
                                    = clipBoard.getPrimaryClip().getItemAt(0);

                            pasteData = item.getText().toString();
                            LikeedtLink.setText(pasteData);
                        }
                    }
                } else {
                    if (paste.contains("likee")) {

                        LikeedtLink.setText(paste);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host must contain "tiktok.com", so short hosts such as "vm.tiktok.com" are accepted. The
     * progress dialog is hidden in callGetTikTokData.onPostExecute.
     */
    private void GetTikTokData() {
        try {
            Utils.createFileFolder();
            URL aURL = new URL(tikedtLink.getText().toString());
            String Host = aURL.getHost();
            if (Host.contains("tiktok.com")) {
                Utils.showProgressDialog(MainActivityNew.this);
                new callGetTikTokData().execute(tikedtLink.getText().toString());
            } else {
                Utils.setToast(this, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetInstagramData() {
        try {
            Utils.createFileFolder();
            URL aURL = new URL(instaedtLink.getText().toString());
            String Host = aURL.getHost();
            Log.e("initViews: ", Host);
            if (Host.equals("www.instagram.com")) {
                callDownload(instaedtLink.getText().toString());
            } else {
                Utils.setToast(this, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callDownload(String link) {
        String newString = getUrlWithoutParameters(link) + "?__a=1";

        try {
            if (new Utils(this).isNetworkAvailable()) {
                if (commonClassForAPI != null) {
                    Utils.showProgressDialog(this);
                    commonClassForAPI.callResult(instaObserver, newString);
                }
            } else {
                Utils.setToast(this, "No Internet Connection");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get url without parameters (?is=dgdfgdf)
     */
    private String getUrlWithoutParameters(String url) {
        // Rebuilds the URI from scheme, authority, path and fragment with a null query, so
        // "?a=1#f" loses only "?a=1". A string that does not parse shows a toast and returns "".
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(),
                    uri.getAuthority(),
                    uri.getPath(),
                    null, // Ignore the query part of the input url
                    uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();

            Utils.setToast(this, "Enter Valid Url");

            return "";
        }
    }

    /**
     * Same steps as FacebookClick, ending with the prebuilt Likee dialog.
     */
    public void LikeeClick() {
        closeSetting();
        closeDownloads();
        closeHistory();
        Fragment likeeFrag = manager.findFragmentByTag("Likee");
        if (likeeFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            PasteText();
            LikeeDialog.show();
        }
    }

    /**
     * Matches text such as window.data = {"a":1}; and captures the braces lazily up to the first
     * "};". Because "." does not match line breaks, the object has to sit on one line of the page
     * source.
     */
    Pattern pattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});");

    /**
     * Built once in onCreate in the same way as loadFbDialog. The browse button opens
     * Utils.LikeUrl. Download checks for empty text, then for a full web URL, before GetLikeeData,
     * and the toasts use string resources.
     */
    public void loadLikee() {
        LikeeDialog = new Dialog(this);
        LikeeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LikeeDialog.setCancelable(true);
        LikeeDialog.setContentView(R.layout.open_likee_popup_new);
        LikeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout fl_adplaceholder = LikeeDialog.findViewById(R.id.fl_adplaceholder);
        NativeHelper.load(MainActivityNew.this, fl_adplaceholder);
        ImageView ivLogo = LikeeDialog.findViewById(R.id.ivfb_Logo);
        Drawable drawable = AppCompatResources.getDrawable(MainActivityNew.this, R.drawable.iv_likee);
        ivLogo.setImageDrawable(drawable);
        LikeedtLink = LikeeDialog.findViewById(R.id.edtLink);
        likeLayPaste = LikeeDialog.findViewById(R.id.layPaste);
        likeLayDownload = LikeeDialog.findViewById(R.id.layDownload);
        btnLikeBrowser = LikeeDialog.findViewById(R.id.btnLikeBrowse);

        PasteText();

        likeLayPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PasteText();
            }
        });
        btnLikeBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTextBar.setText(Utils.LikeUrl);
                getBrowserManager().newWindow(Utils.LikeUrl);

                hideToolbar();
                LikeeDialog.dismiss();
            }
        });

        likeLayDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String sUrl = LikeedtLink.getText().toString();
                if (sUrl.equals("")) {
                    Utils.setToast(MainActivityNew.this, getResources().getString(R.string.enter_url));
                } else {

                    if (!Patterns.WEB_URL.matcher(sUrl).matches()) {
                        Utils.setToast(MainActivityNew.this, getResources().getString(R.string.enter_valid_url));
                    } else {
                        GetLikeeData();
                    }
                }

                LikeeDialog.dismiss();
            }
        });

    }

    /**
     * Accepts any text containing "likee" without parsing it as a URL. The progress dialog shown
     * here is hidden in callGetLikeeData.onPostExecute.
     */
    private void GetLikeeData() {
        try {
            Utils.createFileFolder();
            String replace = LikeedtLink.getText().toString();
            if (replace.contains("likee")) {
                Utils.showProgressDialog(MainActivityNew.this);
                new callGetLikeeData().execute(replace);
            } else {
                Utils.setToast(this, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as FacebookClick, ending with the prebuilt Instagram dialog.
     */
    public void InstagramClick() {

        closeSetting();
        closeDownloads();
        closeHistory();
        Fragment InstagramFrag = manager.findFragmentByTag("Instagram");
        if (InstagramFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            PasteText();
            instaDialog.show();
        }
    }

    /**
     * Built once in onCreate in the same way as loadFbDialog, with the browse button opening
     * Utils.InstaUrl and the download path going through GetInstagramData.
     */
    public void LoadInstaDialog() {
        instaDialog = new Dialog(this);
        instaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        instaDialog.setCancelable(true);
        instaDialog.setContentView(R.layout.open_instagram_popup_new);
        instaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout fl_adplaceholder = instaDialog.findViewById(R.id.fl_adplaceholder);
        NativeHelper.load(MainActivityNew.this, fl_adplaceholder);
        ImageView ivLogo = instaDialog.findViewById(R.id.ivfb_Logo);
        Drawable drawable = AppCompatResources.getDrawable(MainActivityNew.this, R.drawable.iv_instagram);
        ivLogo.setImageDrawable(drawable);
        instaedtLink = instaDialog.findViewById(R.id.edtLink);
        instalayPaste = instaDialog.findViewById(R.id.layPaste);
        instalayDownload = instaDialog.findViewById(R.id.layDownload);
        btnInstaBrowser = instaDialog.findViewById(R.id.btnInstaBrowse);

        PasteText();

        btnInstaBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTextBar.setText(Utils.InstaUrl);
                getBrowserManager().newWindow(Utils.InstaUrl);
                hideToolbar();
                instaDialog.dismiss();

            }
        });

        instalayPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PasteText();
            }
        });

        instalayDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String sUrl = instaedtLink.getText().toString();
                if (sUrl.equals("")) {
                    Utils.setToast(MainActivityNew.this, "Enter Url");
                } else {

                    if (!Patterns.WEB_URL.matcher(sUrl).matches()) {
                        Utils.setToast(MainActivityNew.this, "Enter Valid Url");
                    } else {
                        GetInstagramData();
                    }
                }

                instaDialog.dismiss();
            }
        });
    }

    /**
     * Same steps as FacebookClick, ending with the prebuilt Twitter dialog.
     */
    public void TwitterClick() {

        closeSetting();
        closeDownloads();
        closeHistory();
        Fragment TwitterFrag = manager.findFragmentByTag("Twitter");

        if (TwitterFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            PasteText();
            twitDialog.show();
        }
    }

    /**
     * Built once in onCreate. Download checks for empty text, then for a full web URL, then shows
     * the progress dialog before GetTwitterData. The observer's callbacks hide it once the API
     * answers. The browse button opens Utils.TwitUrl.
     */
    public void loadTwitterDialog() {
        twitDialog = new Dialog(this);
        twitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        twitDialog.setCancelable(true);
        twitDialog.setContentView(R.layout.open_twitter_popup_new);
        twitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout fl_adplaceholder = twitDialog.findViewById(R.id.fl_adplaceholder);
        NativeHelper.load(MainActivityNew.this, fl_adplaceholder);
        ImageView ivLogo = twitDialog.findViewById(R.id.ivfb_Logo);
        Drawable drawable = AppCompatResources.getDrawable(MainActivityNew.this, R.drawable.iv_twitter);
        ivLogo.setImageDrawable(drawable);
        twitedtLink = twitDialog.findViewById(R.id.edtLink);
        TwitLayPaste = twitDialog.findViewById(R.id.layPaste);
        TwitLayDownload = twitDialog.findViewById(R.id.layDownload);

        TwitLayPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PasteText();
            }
        });

        Button btnTwitBrowser = twitDialog.findViewById(R.id.btnTwitBrowse);

        PasteText();
        TwitLayDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = twitedtLink.getText().toString();
                if (url.equals("")) {
                    Utils.setToast(MainActivityNew.this, "Enter Url");
                } else {
                    if (!Patterns.WEB_URL.matcher(url).matches()) {
                        Utils.setToast(MainActivityNew.this, "Enter Valid Url");
                    } else {
                        Utils.showProgressDialog(MainActivityNew.this);
                        GetTwitterData();
                    }
                }

                twitDialog.dismiss();

            }
        });

        btnTwitBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTextBar.setText(Utils.TwitUrl);
                getBrowserManager().newWindow(Utils.TwitUrl);
                hideToolbar();
                twitDialog.dismiss();
            }
        });
    }

    /**
     * The host must contain "twitter.com". A link whose tweet id cannot be parsed makes no request
     * and shows no toast.
     */
    private void GetTwitterData() {
        try {
            Utils.createFileFolder();
            URL aURL = new URL(twitedtLink.getText().toString());
            String Host = aURL.getHost();
            if (Host.contains("twitter.com")) {
                Long tweetId = getTweetId(twitedtLink.getText().toString());
                if (tweetId != null) {
                    callGetTwitterData(String.valueOf(tweetId));
                }
            } else {
                Utils.setToast(this, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Long getTweetId(String Url) {
        try {
            return Long.parseLong(Url.split("\\/")[5].split("\\?")[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Sends the tweet id to a fixed endpoint through commonClassForAPI, and the response goes to
     * observer. A missing network gives a toast, and a null commonClassForAPI skips the call
     * silently.
     */
    private void callGetTwitterData(String tweetId) {
        try {
            if (new Utils(this).isNetworkAvailable()) {
                if (commonClassForAPI != null) {
                    Utils.showProgressDialog(this);
                    commonClassForAPI.callTwitterApi(observer, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
                }
            } else {
                Utils.setToast(this, "No Internet Connection");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as FacebookClick, ending with the prebuilt TikTok dialog.
     */
    public void TiktokClick() {
        closeDownloads();
        closeSetting();
        closeHistory();
        Fragment tiktokFrag = manager.findFragmentByTag("Tiktok");
        if (tiktokFrag == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            PasteText();
            TikDialog.show();
        }
    }

    /**
     * Built once in onCreate like the other dialogs. Here the extra button launches an installed
     * app instead of opening a browser window.
     */
    public void loadTikTok() {
        TikDialog = new Dialog(this);
        TikDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TikDialog.setCancelable(true);
        TikDialog.setContentView(R.layout.open_tiktok_popup_new);
        TikDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout fl_adplaceholder = TikDialog.findViewById(R.id.fl_adplaceholder);
        NativeHelper.load(MainActivityNew.this, fl_adplaceholder);
        ImageView ivLogo = TikDialog.findViewById(R.id.ivfb_Logo);
        Drawable drawable = AppCompatResources.getDrawable(MainActivityNew.this, R.drawable.iv_tik);
        ivLogo.setImageDrawable(drawable);
        tikedtLink = TikDialog.findViewById(R.id.edtLink);
        TikLayPaste = TikDialog.findViewById(R.id.layPaste);
        TikLayDownload = TikDialog.findViewById(R.id.layDownload);
        Button btnTiktok = TikDialog.findViewById(R.id.btnTiktok);

        PasteText();
        TikLayPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PasteText();
            }
        });
        TikLayDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = tikedtLink.getText().toString();
                if (url.equals("")) {
                    Utils.setToast(MainActivityNew.this, "Enter Url");
                } else {
                    if (!Patterns.WEB_URL.matcher(url).matches()) {
                        Utils.setToast(MainActivityNew.this, "Enter Valid Url");
                    } else {
                        GetTikTokData();
                    }
                }
                TikDialog.dismiss();
            }
        });

        btnTiktok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the launch intent of the first package name, then the second. A toast
                // appears when neither is installed, and the dialog closes in every case.
                Intent launchIntent;
                launchIntent = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
                Intent launchIntentnm = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");

                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else if (launchIntentnm != null) {
                    startActivity(launchIntentnm);
                } else {
                    Utils.setToast(MainActivityNew.this, "App Not Available.");
                }
                TikDialog.dismiss();
            }
        });
    }

    private ActivityCompat.OnRequestPermissionsResultCallback onRequestPermissionsResultCallback;

    /**
     * Sets the callback, which should be notified, when the result of a permissions request
     * is available.
     *
     * @param callback
     *         The callback, which should be set, as an instance of the type {@link
     *         ActivityCompat.OnRequestPermissionsResultCallback} or null, if no callback should
     *         be set
     */
    public void setOnRequestPermissionsResultListener(
            @Nullable final ActivityCompat.OnRequestPermissionsResultCallback callback) {
        // Only one callback is kept. A later call replaces it, and null turns forwarding off.
        this.onRequestPermissionsResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The framework handles the result first, and only then is it passed to the callback, if
        // one is set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (onRequestPermissionsResultCallback != null) {
            onRequestPermissionsResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets the site that the browse button opens, then shows the dialog. Filling the field after
     * show replaces anything PasteText put there. OpenInstaDialog, OpenLikeeDialog and
     * OpenTwitterDialog follow the same steps for their sites.
     */
    public void OpenFaceBookDialog(String link) {
        Utils.fbUrl = "https://m.facebook.com";
        fbDialog.show();
        fbedtLink.setText(link);
    }

    public void OpenInstaDialog(String link) {
        Utils.InstaUrl = "https://www.instagram.com";
        instaDialog.show();
        instaedtLink.setText(link);
    }

    public void OpenLikeeDialog(String link) {
        Utils.LikeUrl = "https://likee.com/";
        LikeeDialog.show();
        LikeedtLink.setText(link);
    }

    public void OpenTwitterDialog(String link) {
        Utils.TwitUrl = "https://mobile.twitter.com";
        twitDialog.show();
        twitedtLink.setText(link);
    }

    /**
     * Shows the TikTok dialog with the link. Utils fields are left as they are, since this
     * dialog's button launches an app rather than a site.
     */
    public void OpenTikTokDialog(String link) {
        TikDialog.show();
        tikedtLink.setText(link);
    }

    /**
     * True only when there is an active network and it reports being connected. The btnAds handler
     * uses it to choose between the FAILED_LOADING and INTERNET dialogs.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
