/*
 * Lists the JPEG, GIF and MP4 files found in WallPaperApp/saved on external storage in a
 * two-column grid and lets the user open or share each one. The scan runs only inside the
 * permission listener, after TedPermission reports that read and write storage access are granted,
 * so a denied request leaves the grid empty. Each matching file is wrapped in a VidFilesPojo that
 * carries its name, a Uri, its absolute path and a numeric type, and the click listener uses that
 * type to choose how the file is opened.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.VideoAdapter;
import app.network.WallpaperUtils;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import hd.livewallpaper.background.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.extra.VidFilesPojo;

/**
 * A simple {@link Fragment} subclass.
 */
public final class DownloadFragment extends Fragment implements View.OnClickListener {

    private View loaderLayout;
    private View errorLayout;
    private TextView headlineText;
    private TextView descriptionText;
    private TextView retryText;
    private ImageView errorImage;
    private File saveDirectory;
    private RecyclerView mediaRecyclerView;
    private VideoAdapter mediaAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Backing list shared with VideoAdapter and rebuilt from scratch on each scan.
     */
    private final ArrayList<VidFilesPojo> mediaList = new ArrayList<>();
    private int selectedIndex = 0;
    private PermissionListener permissionHelper;


    public DownloadFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dowlaod_abert, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaderLayout = view.findViewById(R.id.relative_loader);
        errorLayout = view.findViewById(R.id.relative_error);
        // The folder is only resolved here; it is created after storage permission is granted.
        saveDirectory = new File(Environment.getExternalStorageDirectory(), "WallPaperApp/saved");
        headlineText = view.findViewById(R.id.txtHeadetText);
        descriptionText = view.findViewById(R.id.txtDesc);
        retryText = view.findViewById(R.id.txtTapToRetry);
        errorImage = view.findViewById(R.id.imgErrorImage);

        mediaRecyclerView = view.findViewById(R.id.mediarecycelrview);
        layoutManager = new SafeGridLayoutManager(getActivity());
        mediaRecyclerView.setHasFixedSize(true);
        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaAdapter = new VideoAdapter(getActivity(), mediaList);
        mediaRecyclerView.setAdapter(mediaAdapter);

        mediaAdapter.itemListener = new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                if (position != RecyclerView.NO_POSITION) {
                    // A row no longer bound to adapter data reports NO_POSITION, and such clicks
                    // are ignored.
                    final VidFilesPojo pojo = mediaList.get(position);
                    if (action == 0) { // On TAB Click
                        selectedIndex = position;
                        final VidFilesPojo actualPojo = mediaList.get(selectedIndex);
                        // Types come from the scan below: 4 for JPEG and 5 for GIF are opened in
                        // the gallery, and 3 for MP4 is opened as a file.
                        if (actualPojo.getType() == 4 || actualPojo.getType() == 5) {
                            WallpaperUtils.openInGallery(getActivity(), actualPojo.getPath());
                        } else if (actualPojo.getType() == 3) {
                            WallpaperUtils.openFile(getActivity(), actualPojo.getPath());
                        }
                    } else if (action == 1) { // For Share btn click
                        // Shares the app link text together with the file path.
                        String shareText = getString(R.string.appsharelink);
                        WallpaperUtils.shareText(getActivity(), shareText, pojo.getPath());
                    }
                }
            }
        };

        permissionHelper = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // mkdirs also creates missing parent folders; if it fails, listFiles below returns
                // null and the scan treats the folder as empty.
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                errorLayout.setVisibility(View.GONE);
                loaderLayout.setVisibility(View.VISIBLE);
                // Clearing before the scan keeps a repeated grant from listing the same files
                // twice.
                mediaList.clear();

                File[] currFile;
                currFile = saveDirectory.listFiles();
                if (currFile == null) { // folder missing or unreadable
                    currFile = new File[0];
                }
                for (File file : currFile) {
                    int currType = 0;
                    String currentPath = file.getAbsolutePath();
                    int dotIndex = currentPath.lastIndexOf(".");
                    // The extension comes from the last dot in the full path, dot included, and is
                    // empty when there is none; e.g. ".../saved/clip.MP4" gives ".MP4", which
                    // matches ".mp4" ignoring case and yields type 3.
                    String currentFileType = dotIndex >= 0 ? currentPath.substring(dotIndex) : "";
                    if (currentFileType.equalsIgnoreCase(".jpg") || currentFileType.equalsIgnoreCase(".jpeg")) {
                        currType = 4;
                    } else if (currentFileType.equalsIgnoreCase(".mp4")) {
                        currType = 3;
                    } else if (currentFileType.equalsIgnoreCase(".gif")) {
                        currType = 5;
                    }
                    // Files and folders with any other extension keep type 0 and are skipped.
                    if (currType > 0) {
                        Uri currSaveURI = null;
                        // From API 24 a FileProvider content Uri under the
                        // hd.livewallpaper.background.provider authority is built, since file Uris
                        // passed to other apps raise FileUriExposedException there; older versions
                        // use a plain file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            currSaveURI = FileProvider.getUriForFile(getActivity().getApplicationContext(), "hd.livewallpaper.background.provider", file);
                        } else {
                            currSaveURI = Uri.fromFile(file);
                        }
                        mediaList.add(new VidFilesPojo(file.getName(), currSaveURI, currentPath, currType));
                    }
                }
                loaderLayout.setVisibility(View.GONE);
                // With no matching files, the error view is reused as an empty-state message.
                if (mediaList.size() > 0) {
                    mediaAdapter.notifyDataSetChanged();
                } else {
                    retryText.setText("Tap to retry");
                    headlineText.setText("No data Found !");
                    descriptionText.setText("There is no data to show. Make sure you watched status from whatsapp app then come here to save status");
                    errorImage.setImageResource(R.drawable.img_no_invery_william);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                WallpaperUtils.showToast("Storage permission denied !", getActivity());
            }
        };

        // check() asks for both storage permissions, showing the rationale texts when needed, and
        // reports the result to permissionHelper, which runs the scan on a grant.
        TedPermission.Builder permissionBuilder = TedPermission.with(getActivity());
        permissionBuilder.setPermissionListener(permissionHelper);
        permissionBuilder.setRationaleTitle("Storage access permission !");
        permissionBuilder.setRationaleMessage("This permission will help to find data file from phone storage");
        permissionBuilder.setDeniedTitle("Permission denied ?");
        permissionBuilder.setDeniedMessage("If you denied storage access permission you will not be retrieve your data files");
        permissionBuilder.setGotoSettingButtonText("Setting");
        permissionBuilder.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionBuilder.check();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Grid of two columns; an IndexOutOfBoundsException during layout is printed and that layout
     * pass is skipped instead of crashing.
     */
    final class SafeGridLayoutManager extends GridLayoutManager {
        SafeGridLayoutManager(final Context context) {
            super(context, 2 /* number of columns */);
        }

        @Override
        public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
            try {

                super.onLayoutChildren(recycler, state);
            } catch (final IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
