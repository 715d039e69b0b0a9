/*
 * Tells the user that a newer version exists and offers two choices: open its store page, or skip
 * to MainActivityAgua when the update is not compulsory. The package to open and the compulsory
 * flag arrive as intent extras. With no extras at all, the screen shows an error toast and goes
 * straight to the main screen. The back key leaves through CloseSplashActAAfambo in a new task
 * that replaces the current one.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.network.WallpaperUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityAppUpdateAberdeen extends AppCompatActivity implements View.OnClickListener
{
	private TextView txtMsg, txtAppUpdate, txtSkip;
	private TextView txtHeader;
	private int compulsoryUpdate=0;
	private String externalPackage="";

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		overridePendingTransition (R.anim.activity_open_translate, R.anim
				.activity_close_scale);
		setContentView (R.layout.activity_app_update_abert);
		getWindow ().addFlags (android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		txtHeader = (TextView) findViewById (R.id.txtHeader);
		txtMsg = (TextView) findViewById (R.id.txtMsg);
		txtSkip = (TextView) findViewById (R.id.txtSkip);
		txtAppUpdate = (TextView) findViewById (R.id.txtAppUpdate);
		Bundle extras = getIntent ().getExtras ();
		if (extras != null)
		{
			// getInt returns 0 when the key is missing, so only an explicit value of 1 makes the
			// update compulsory. The key must match the sender's spelling exactly.
			compulsoryUpdate = extras.getInt ("is_complusary_update");
			externalPackage = extras.getString ("external_package");
			txtAppUpdate.setOnClickListener (this);
			txtSkip.setOnClickListener (this);
			txtHeader.setText ("App update available !");
			txtMsg.setText ("a new version of the application available on play store " +
					"please download it and enjoy with new features!");

			if (compulsoryUpdate == 1)
			{
				// Once Skip is hidden, the only ways out are the store page and the back key.
				txtSkip.setVisibility (View.GONE);
			}
		} else
		{
			WallpaperUtils.showErrorToast (ActivityAppUpdateAberdeen.this);
			startMainActivity ();
		}
	}

	@Override
	public void onPause ()
	{
		super.onPause ();
	}

	@Override
	public void onClick (View view)
	{
		int id = view.getId ();
		if (id == R.id.txtAppUpdate)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+externalPackage));
				startActivity(intent);
			} catch (Exception e)
			{
				e.printStackTrace ();
			}
		} else if (id == R.id.txtSkip)
		{
			startMainActivity ();
		}
	}

    /**
     *  Start main activity.
     */
	private void startMainActivity()
	{
		startActivity (new Intent(ActivityAppUpdateAberdeen.this, MainActivityAgua.class));
		// finish removes this screen, so pressing back on the main screen does not return here.
		finish ();
	}

	@Override
	public void onBackPressed ()
	{
		try
		{
			Intent x = new Intent (this, CloseSplashActAAfambo.class);
			x.putExtra ("Exitme", true);
			x.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity (x);
			overridePendingTransition (0, 0);
		} catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	@Override
	protected void attachBaseContext (Context newBase)
	{
		super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase));
	}
}
