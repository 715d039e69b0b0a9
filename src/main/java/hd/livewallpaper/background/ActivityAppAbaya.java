/*
 * Shows a fixed maintenance notice with a close button and keeps the screen on while the notice is
 * visible. The close button and the back key both go through onBackPressed. That method starts
 * CloseSplashActAAfambo with "Exitme" set to true and no transition animation.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityAppAbaya extends AppCompatActivity implements View.OnClickListener
{
	private TextView txtMsg, txtCloseApp;
	private TextView txtHeader;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		overridePendingTransition (R.anim.activity_open_translate, R.anim
				.activity_close_scale);
		setContentView (R.layout.activity_app_maintenance_aberdeen);
		getWindow ().addFlags (android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		txtHeader = (TextView) findViewById (R.id.txtHeader);
		txtMsg = (TextView) findViewById (R.id.txtMsg);
		txtCloseApp = (TextView) findViewById (R.id.txtCloseApp);
		txtHeader.setText ("App is under maintenance mode!");
		txtMsg.setText ("App is down for required maintenance right now, but you " +
                "should be able to get back on within a few minutes. Thanks for your " +
                "patience as we improve the App.");
		txtCloseApp.setOnClickListener (this);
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
		if (id == R.id.txtCloseApp)
		{
            onBackPressed();
		}
	}

	@Override
	public void onBackPressed ()
	{
		try
		{
			Intent x = new Intent (this, CloseSplashActAAfambo.class);
			x.putExtra ("Exitme", true);
			// NEW_TASK together with CLEAR_TASK removes every activity in the current task before
			// the new one starts, so the user cannot navigate back to this screen.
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
		// Wrapping the base context lets ViewPump intercept view inflation for this activity.
		super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase));
	}
}
