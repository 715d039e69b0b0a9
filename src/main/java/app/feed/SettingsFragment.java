/*
 * Inflates the settings layout and, once its view exists, makes the fragment the click listener of
 * the downloaded row; a click there starts ActivityDownloadAbhe from the hosting activity.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hd.livewallpaper.background.ActivityDownloadAbhe;
import hd.livewallpaper.background.R;

/**
 * The Settings page of the main screen: one row, "Downloaded WallPaper", which opens the
 * downloads screen.
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.txtDownloaded).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id is checked so that a click coming from any other view does nothing.
        if (view.getId() == R.id.txtDownloaded) {
            startActivity(new Intent(getActivity(), ActivityDownloadAbhe.class));
        }
    }
}
