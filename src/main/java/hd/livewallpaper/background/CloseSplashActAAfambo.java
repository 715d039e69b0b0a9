/*
 * Finishes itself at once when started with the "Exitme" extra set to true, and otherwise ignores
 * the back key.
 */
package hd.livewallpaper.background;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CloseSplashActAAfambo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getBooleanExtra("Exitme",false)){
            finish();
        }
    }
    @Override
    public void onBackPressed(){

    }
}
