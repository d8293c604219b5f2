package videodownloader.downloader.video.fragment;

import androidx.fragment.app.Fragment;

import videodownloader.downloader.video.MainActivityNew;

/**
 * A page shown over the browser in main_content. While it is shown, back removes it.
 */
public abstract class OverlayFragment extends Fragment {
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivityNew) requireActivity()).setOnBackPressedListener(new MainActivityNew.OnBackPressedListener() {
            @Override
            public void onBackpressed() {
                requireFragmentManager().beginTransaction().remove(OverlayFragment.this).commit();
            }
        });
    }
}
