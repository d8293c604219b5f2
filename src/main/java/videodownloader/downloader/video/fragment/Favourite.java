/*
 * Shows the favourite_page tiles and sends each tap to the matching MainActivityNew handler.
 * Before dispatching, it sets the five site flags in Utils so that at most one is true, which is
 * how the download dialogs share the chosen site.
 */
package videodownloader.downloader.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import videodownloader.downloader.video.MainActivityNew;
import videodownloader.downloader.video.R;
import videodownloader.downloader.video.utils.Utils;

/**
 * The Favourite page: a tile per site. A tile marks its site in Utils and opens its dialog (or,
 * for WhatsApp, the statuses).
 */
public class Favourite extends Fragment implements View.OnClickListener {
    /**
     * Only tiles listed here get this fragment as their click listener; a tile left out of the
     * array would not react.
     */
    private static final int[] TILES = {R.id.fav_facebook, R.id.fav_instagram, R.id.fav_twitter,
            R.id.fav_tiktok, R.id.fav_likee, R.id.fav_whatsapp};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_page, container, false);
        for (int tile : TILES) {
            view.findViewById(tile).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // All five flags are assigned on each tap, so a new pick clears the previous one. Tapping
        // WhatsApp leaves all five false.
        Utils.isFb = id == R.id.fav_facebook;
        Utils.isInsta = id == R.id.fav_instagram;
        Utils.isTwit = id == R.id.fav_twitter;
        Utils.isTik = id == R.id.fav_tiktok;
        Utils.isLike = id == R.id.fav_likee;
        MainActivityNew activity = (MainActivityNew) requireActivity();
        if (Utils.isFb) {
            activity.FacebookClick();
        } else if (Utils.isInsta) {
            activity.InstagramClick();
        } else if (Utils.isTwit) {
            activity.TwitterClick();
        } else if (Utils.isTik) {
            activity.TiktokClick();
        } else if (Utils.isLike) {
            activity.LikeeClick();
        } else {
            activity.whatsappClicked();
        }
    }
}
