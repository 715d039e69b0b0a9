/*
 * Main screen: five pages in a ViewPager (wallpaper feed, categories, trending feed, favourites
 * feed, settings) are kept in step with a five-item bottom navigation bar. Selecting a tab moves
 * the pager without animation. Swiping the pager selects the matching tab and sets the toolbar
 * title, so tab index and page index always mean the same page. onCreate also reads the stored
 * user id, token and language code, wires the toolbar image to a share chooser, and subscribes to
 * a messaging topic.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.TabPagerAdapter;
import app.feed.CategoryFragment;
import app.feed.FeedFragment;
import app.feed.SettingsFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * The click listener is attached only to the share image; onClick checks the view id.
 */
public class MainActivityAgua extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView shareButton;

    private AHBottomNavigationItem wallpaperTab,categoryTab,trendingTab,favouriteTab,settingsTab;
    private AHBottomNavigation bottomNavigation;
    /**
     * The three FeedFragment instances differ only in the "type" argument they receive: "random",
     * "viewed" or "favourite".
     */
    private FeedFragment wallpaperFragment, trendingFragment, favouriteFragment;
    private CategoryFragment categoryFragment;
    private SettingsFragment settingsFragment;

    /**
     * The item order here must match the order in which fragments are added to the adapter,
     * because both listeners use tab position and page index interchangeably.
     */
    private final ArrayList<AHBottomNavigationItem> tabItems = new ArrayList<>();
    /**
     * Sent as "cat_id" to every feed; nothing in this class changes it from 0.
     */
    private int categoryId = 0;
    private SharedPreferences prefs;
    /**
     * Read from preferences in onCreate; "x" when sign-up has not stored an id or token.
     */
    private String userId,token,langCode;

    public MainActivityAgua() {
        userId = "";
        token = "";
        langCode = "";
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_main_pick_alicura_abitibi);
        toolbar = findViewById(R.id.toolbar); // this is the Toolbar in your layout
        setSupportActionBar(toolbar);

        bottomNavigation =  findViewById(R.id.bottom_navigation);
        // viewPager is declared further down, next to onClick.
        viewPager =  findViewById(R.id.viewPager);
        titleText = (TextView)findViewById(R.id.txtAppName);
        shareButton = (ImageView)findViewById(R.id.imgSearch);


        titleText.setText("Live WallPaper");
        // The same preferences file that the sign-up and splash screens write to.
        prefs = this.getApplicationContext().getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        userId = prefs.getString("extrr_id","x");
        token = prefs.getString("extroken","x");
        langCode = prefs.getString("extra_lng_code","livewallpaper");

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The fields start as null for each new activity instance, so each onCreate builds its own
        // fragments.
        if (wallpaperFragment == null) {

            wallpaperFragment = new FeedFragment();
            // Feed arguments: "type" selects which feed to load, and "tab_pos" and "cat_id" are
            // passed along with it.
            Bundle tabBundle = new Bundle();
            tabBundle.putString("type", "random");
            tabBundle.putInt("tab_pos", 0);
            tabBundle.putInt("cat_id", categoryId);
            wallpaperFragment.setArguments(tabBundle);
        }
        if(categoryFragment == null){

            categoryFragment = new CategoryFragment();
        }
        if (trendingFragment == null) {
            trendingFragment = new FeedFragment();
            Bundle tabBundle = new Bundle();
            tabBundle.putString("type", "viewed");
            tabBundle.putInt("tab_pos", 1);
            tabBundle.putInt("cat_id", categoryId);
            trendingFragment.setArguments(tabBundle);
        }

        if (favouriteFragment == null) {
            favouriteFragment = new FeedFragment();
            Bundle tabBundle = new Bundle();
            tabBundle.putString("type", "favourite");
            tabBundle.putInt("tab_pos", 1);
            tabBundle.putInt("cat_id", categoryId);
            favouriteFragment.setArguments(tabBundle);
        }
        if(settingsFragment==null)
            settingsFragment = new SettingsFragment();

        // Adding order fixes the page index of each fragment: wallpaper 0, category 1, trending 2,
        // favourite 3, settings 4.
        pagerAdapter.addFragment(wallpaperFragment, "0");
        pagerAdapter.addFragment(categoryFragment, "1");
        pagerAdapter.addFragment(trendingFragment, "2");
        pagerAdapter.addFragment(favouriteFragment, "3");
        pagerAdapter.addFragment(settingsFragment, "4");
        viewPager.setAdapter(pagerAdapter);
        // With 5 pages, a limit of 4 keeps every other page alive whichever one is showing, so
        // switching tabs does not rebuild the feeds.
        viewPager.setOffscreenPageLimit(4);

        // Below API 21, lets AppCompat load vector drawables from resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        wallpaperTab = new AHBottomNavigationItem("WallPaper", R.drawable.tab_1_group_helthdetails_balta,R.color.color_tab_1);
        categoryTab = new AHBottomNavigationItem("Category", R.drawable.tab_2_group_icon_securehelth_balbina,R.color.color_tab_2);
        trendingTab = new AHBottomNavigationItem("Trending", R.drawable.tab_3_group_icon_selector_baptiste,R.color.color_tab_3);
        // Favourite and settings reuse color_tab_3.
        favouriteTab= new AHBottomNavigationItem("Favourite", R.drawable.tab_4_group_icon_securehelth, R.color.color_tab_3);
        settingsTab = new AHBottomNavigationItem("Settings", R.drawable.tab_4_group_icon_securehelth_five, R.color.color_tab_3);

        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.color_bg_light));     // set background color
        // Active titles are 11sp and inactive ones 0, which fits SHOW_WHEN_ACTIVE below.
        bottomNavigation.setTitleTextSizeInSp(11f,0f);     // set title text size
        bottomNavigation.setAccentColor(Color.parseColor("#000000"));        // change colors
        bottomNavigation.setInactiveColor(Color.parseColor("#b4b4b4"));      // change colors
        tabItems.add(wallpaperTab);                                                 //Add Items
        tabItems.add(categoryTab);                                                 //Add Items
        tabItems.add(trendingTab);                                                 //Add Items
        tabItems.add(favouriteTab);                                                 //Add Items
        tabItems.add(settingsTab);                                                 //Add Items
        bottomNavigation.addItems(tabItems);                                              //add bottom No of required tabs
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);
        // Starts on tab 0, the same page the pager shows first.
        bottomNavigation.setCurrentItem(0);   // set bottom default selected Tab

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Passing false switches pages without the smooth-scroll animation; returning true
                // marks the selection as handled.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position,false);
                }
                return true;
            }
        });

        // This deprecated setter replaces any earlier listener instead of adding one; the
        // @SuppressWarnings on onCreate covers it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step when the user swipes instead of tapping a tab.
                bottomNavigation.setCurrentItem(position);
                // One title per page index 0 to 4; any other index leaves the title unchanged.
                if (position == 0) {
                    titleText.setText("Live WallPaper");
                } else if (position == 1) {
                    titleText.setText("Explore Category");
                } else if(position == 2){
                    titleText.setText("Trending WallPaper");
                } else if(position == 3){
                    titleText.setText("Favourite WallPaper");
                }else if(position == 4){
                    titleText.setText("Settings");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });



        shareButton.setOnClickListener(this);
        try{

            // The topic name has a leading "/topics/" stripped with a warning, and a name that
            // fails the match throws IllegalArgumentException. With the constant "memeengapp",
            // neither the prefix branch nor the null checks come into play.
            final FirebaseMessaging fcm = FirebaseMessaging.getInstance();
            String topic = "memeengapp";
            if (topic != null && topic.startsWith("/topics/")) {
                Log.w("FirebaseMessaging", "Format /topics/topic-name is deprecated. Only 'topic-name' should be used in subscribeToTopic.");
                topic = topic.substring("/topics/".length());
            }
            if (topic == null || !FirebaseMessaging.a.matcher(topic).matches()) {
                throw new IllegalArgumentException("Invalid topic name: " + topic
                        + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
            }
            // The prefixed topic name is passed on.
            fcm.b.a("S!" + topic);
        }catch (Exception e){
            // Any failure in the subscription is only logged, so the main screen still opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the share image is handled; the shared text is the app message string followed
        // directly by the download link string.
        if(v.getId() == R.id.imgSearch){
            String shareBody = getResources().getString(R.string.ShareAppMsg)+ getString(R.string.appdownload_link);
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser, titled "Share via", asks for a target app on each share.
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }

    /**
     * Package-private, unlike the other views; assigned in onCreate and read by both navigation
     * listeners.
     */
    ViewPager viewPager;

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
