/*
 * Hosts one CommentFragment inside a ViewPager for the meme whose id arrives as the "meme_id"
 * extra. The close icon and the toolbar home button both call onBackPressed. With no extras, the
 * screen backs out and shows an error toast instead of building the pager.
 */
package hd.livewallpaper.background;

import app.adapters.TabPagerAdapter;
import app.feed.CommentFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.network.WallpaperUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityCommentLikeAbert extends AppCompatActivity implements View.OnClickListener
{

	private CommentFragment commentFragment;
	private ViewPager viewPager;
	private ImageView imgClose;
	private int memeId=0;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		overridePendingTransition (R.anim.activity_open_translate, R.anim.activity_close_scale);
		setContentView (R.layout.activity_comment_like_tab_like_abhe);
		Bundle extras = getIntent ().getExtras ();
		if (extras != null)
		{
			// A missing id becomes 0, and that 0 is still passed to the fragment.
			memeId = extras.getInt ("meme_id", 0);
			imgClose = (ImageView) findViewById (R.id.imgClose);
			viewPager = (ViewPager) findViewById (R.id.viewPagerSub);
			imgClose.setOnClickListener (this);
			setupViewPager (viewPager);
		} else
		{
			onBackPressed ();
			WallpaperUtils.showToast("something error!", ActivityCommentLikeAbert.this);
		}
	}

	private void setupViewPager (ViewPager viewPager)
	{
		TabPagerAdapter adapter = new TabPagerAdapter (getSupportFragmentManager ());
		// The fragment and its arguments are created only once per activity instance. A second
		// call to setupViewPager reuses the same fragment together with its original meme_id.
		if (commentFragment == null)
		{
			commentFragment = new CommentFragment ();
			Bundle bundle=new Bundle();
			bundle.putInt("meme_id",memeId);
			commentFragment.setArguments(bundle);
		}
		adapter.addFragment (commentFragment, "");
		viewPager.setAdapter (adapter);
		// With a single page, the offscreen limit of 1 and setCurrentItem(0) simply show that
		// page. The page title is empty.
		viewPager.setOffscreenPageLimit (1);
		viewPager.setCurrentItem (0, true);
	}

	@Override
	public void onClick (View view)
	{
		switch (view.getId ()){
			case R.id.imgClose:
				onBackPressed ();
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId ();
		if (id == android.R.id.home)
		{
			onBackPressed ();
			return true;
		}
		return super.onOptionsItemSelected (item);
	}

	@Override
	public void onPause ()
	{
		super.onPause ();
	}

	@Override
	protected void attachBaseContext (Context newBase)
	{
		super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase));
	}
}
