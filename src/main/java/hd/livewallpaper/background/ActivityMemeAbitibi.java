/*
 * Shows a meme feed in a ViewPager that holds one FeedFragment. The feed is configured by the
 * "type", "header_name" and "cat_id" intent extras, and when type is "search" a search bar
 * replaces the title. Typed text reaches the fragment through setQuery only when the search icon
 * is tapped. The clear icon sends an empty query instead. A TextWatcher swaps the search and clear
 * icons as the user types. The share icon sends a plain-text app invitation through the system
 * chooser. With no extras the activity finishes at once.
 */
package hd.livewallpaper.background;

import app.adapters.TabPagerAdapter;
import app.feed.FeedFragment;
import listeners.OnSplashFinishedListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.WallpaperUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityMemeAbitibi
extends AppCompatActivity
implements View.OnClickListener, OnSplashFinishedListener
{
    private String headerName = "";
    /**
     * The category id is forwarded to the fragment. getInt gives 0 when the extra is absent.
     */
    int catId = 0;
    private OnSplashFinishedListener splashListener;
    private ViewPager viewPager;
    private FeedFragment memeFragment;
    private RelativeLayout relativeSarch;
    private EditText edtSearch;
    private ImageView imgClose, imgShare, imgSearch, imgClearSearch;
    private TextView txtAppName;
    /**
     * type defaults to "ever" but is replaced by the extra whenever extras exist. searchQuery
     * holds the last query sent to the fragment.
     */
    private String type="ever",searchQuery="";

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_main_penelope_albert_abijata);
        Bundle extras=getIntent().getExtras();
        if(extras!=null)
        {
            type=extras.getString("type");
            headerName=extras.getString("header_name");
            catId=extras.getInt("cat_id");
            relativeSarch = (RelativeLayout)findViewById(R.id.relativeSarch);
            imgShare = (ImageView)findViewById(R.id.imgShare);
            txtAppName = (TextView)findViewById(R.id.txtAppName);
            imgClose = (ImageView)findViewById(R.id.imgClose);
            viewPager = (ViewPager)findViewById(R.id.viewPager);
            imgSearch = (ImageView)findViewById(R.id.imgSearch);
            imgClearSearch = (ImageView)findViewById(R.id.imgClearSearch);
            edtSearch = (EditText)findViewById(R.id.edtSearch);
            // The comparison ignores case, so "Search" also switches to the search bar. The title
            // text is still set below, but it stays hidden.
            if (type.equalsIgnoreCase("search"))
            {
                txtAppName.setVisibility(View.GONE);
                relativeSarch.setVisibility(View.VISIBLE);
            }
            txtAppName.setText(headerName);
            splashListener = this;
            setupViewPager(viewPager);
            imgClose.setOnClickListener(this);
            imgShare.setOnClickListener(this);
            imgSearch.setOnClickListener(this);
            imgClearSearch.setOnClickListener(this);
            edtSearch.addTextChangedListener(searchWatcher);
        }else
        {
            finish();
        }
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Back only finishes this screen, returning to whatever activity started it.
     */
    @Override public void onBackPressed()
    {
        finish();
    }


    @Override
    public void onClick (View view)
    {
        switch (view.getId ()){
            case R.id.imgClearSearch:
                // Clearing empties the field, restores the search icon and sends an empty query,
                // so the fragment drops its previous filter.
                searchQuery = "";
                edtSearch.setText (searchQuery);
                WallpaperUtils.hideKeyboard(ActivityMemeAbitibi.this);
                imgClearSearch.setVisibility(View.GONE);
                // The search icon is shown after setText because setText fires the TextWatcher,
                // which hides the icon when the text is empty.
                imgSearch.setVisibility(View.VISIBLE);
                memeFragment.setQuery(searchQuery);
                break;
            case R.id.imgClose:
                onBackPressed ();
                break;
            case R.id.imgSearch:
                // Because the text is trimmed, a field holding only spaces counts as empty, and
                // then nothing changes: no icon swap and no query. Example: "  cat " sends "cat"
                // and shows the clear icon.
                searchQuery = edtSearch.getText ().toString ().trim ();
                if(!searchQuery.equalsIgnoreCase(""))
                {
                    WallpaperUtils.hideKeyboard(ActivityMemeAbitibi.this);
                    imgSearch.setVisibility(View.GONE);
                    imgClearSearch.setVisibility(View.VISIBLE);
                    memeFragment.setQuery(searchQuery);
                }
                break;
            case R.id.imgShare:
                // The message body is the ShareAppMsg string followed directly by the download
                // link string. No separator is added here.
                String bodyMsg=getResources ().getString(R.string.ShareAppMsg)+getString (R.string.appdownload_link);;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources ().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, bodyMsg);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
    }

    private final TextWatcher searchWatcher =  new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Typing into a non-empty field shows the search icon and hides the clear icon, so
            // after editing a query the user must tap search again to send it. An empty field
            // hides the search icon and leaves the clear icon as it was.
            if(s.toString().length()>0)
            {
                imgSearch.setVisibility(View.VISIBLE);
                imgClearSearch.setVisibility(View.GONE);
            }else
            {
                imgSearch.setVisibility(View.GONE);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Creates the FeedFragment once, with type, tab position 0 and cat_id as its arguments. Later
     * calls reuse it, so changes to type or catId do not reach an existing fragment. The page
     * title is "0".
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if(memeFragment==null)
        {
        	memeFragment=new FeedFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",type);
            bundle.putInt("tab_pos",0);
            bundle.putInt("cat_id",catId);
            memeFragment.setArguments(bundle);
        }
        adapter.addFragment (memeFragment, String.valueOf(0));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }



    @Override protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause ()
    {
        super.onPause ();
    }

    @Override public final void onSplashFinished(final int state)
    {
        // Returns early while the activity is finishing, so nothing is posted to the UI thread
        // after finish.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
            }
        });
    }
}
