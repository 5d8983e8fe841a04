/*
 * Shows the home layout; Back opens Exit_Activity, and since super.onBackPressed() is not called,
 * this screen stays in the back stack instead of finishing.
 */
package dream.photo.trainlivestatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dream.photo.trainlivestatus.R;

public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Home_Activity.this, Exit_Activity.class);
        startActivity(i);
    }
}
