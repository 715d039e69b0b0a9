/*
 * Shows downloaded wallpapers: one DownloadFragment, titled "Status Saver", sits in a ViewPager
 * under a fixed header. The pager is filled 10 ms after onCreate rather than during it, and the
 * first page is selected 100 ms after that. The close icon calls onBackPressed. The language icon
 * has a listener, but onClick responds only to the close icon.
 */
package hd.livewallpaper.background;

import app.adapters.TabPagerAdapter;
import app.feed.DownloadFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityDownloadAbhe extends AppCompatActivity implements View.OnClickListener
{
	private ViewPager viewPager;
	private ImageView imgClose,imgChangeLng;
	private TextView txtHeader;
	private DownloadFragment downloadFragment;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		overridePendingTransition (R.anim.activity_open_translate, R.anim.activity_close_scale);
		setContentView (R.layout.actvity_downloaded_abijata);
		viewPager = (ViewPager)findViewById (R.id.viewPager);
		imgClose = (ImageView)findViewById (R.id.imgclose);
		imgChangeLng =(ImageView)findViewById(R.id.imgChangeLng);
		txtHeader =(TextView)findViewById(R.id.txtHeader);
		txtHeader.setText("Downloaded WallPaper");
		// The Handler is created on the main thread, so both delayed Runnables already run there,
		// and runOnUiThread executes its body at once.
		final Handler handler=new Handler ();
		handler.postDelayed (new Runnable ()
		{
			@Override
			public void run ()
			{
				ActivityDownloadAbhe.this.runOnUiThread (new Runnable ()
				{
					@Override
					public void run ()
					{
						TabPagerAdapter adapter = new TabPagerAdapter (getSupportFragmentManager ());
						// The fragment is kept in a field and reused if one already exists. Only a
						// fresh adapter is built on each run.
						if(downloadFragment==null)
						{
                            downloadFragment = new DownloadFragment ();
						}

						adapter.addFragment (downloadFragment, "Status Saver");
						final Handler handler=new Handler ();
						handler.postDelayed (new Runnable ()
						{
							@Override
							public void run ()
							{
								// setAdapter has already run by the time this delayed Runnable
								// fires, so the page exists when it is selected. The null check
								// covers a layout with no viewPager view.
								if (viewPager != null)
								{
									viewPager.setCurrentItem (0, true);
								}
							}
						}, 100);
						viewPager.setAdapter (adapter);
					}
				});
			}
		},10);

		imgClose.setOnClickListener (this);
		imgChangeLng.setOnClickListener(this);
	}

	@Override
	public void onClick (View view)
	{
		int id = view.getId ();
		if (id == R.id.imgclose)
		{
			this.onBackPressed();
		}
	}

	@Override
	protected void attachBaseContext (Context newBase)
	{
		super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase));
	}

	@Override
	public void onResume ()
	{
		super.onResume ();
	}

	@Override
	public void onPause ()
	{
		super.onPause ();
	}
}
