/*
 * Each screen is built from the intent the previous one started, so the run follows the app's own
 * navigation. print waits for a grid's adapter before listing its names.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import dream.photo.trainlivestatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Not a test: the README's start command. It starts the app from the manifest's launcher under Robolectric,
// against the apps server that -Dhttp.proxyPort names, goes Skip, Back (home), and prints what the grids show.
@RunWith(RobolectricTestRunner.class)
public class Start {

    static Activity open(Intent intent) throws Exception {
        // The class name comes from the intent's component; asSubclass throws ClassCastException
        // if it is not an Activity. The intent is passed on so the screen's getIntent() returns
        // it.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    static void print(Activity screen, int grid) throws Exception {
        GridView view = screen.findViewById(grid);
        // Fails with an AssertionError after about 10 seconds if the list never loads.
        AppTestBase.waitFor(() -> view.getAdapter() != null);
        System.out.println(screen.getLocalClassName() + " shows " + AppTestBase.names(view));
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity skip = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print(skip, R.id.gridView);
        skip.findViewById(R.id.txt_skip).performClick();
        // getNextStartedActivity returns null if Skip started nothing, and open() would then throw
        // NullPointerException.
        Activity home = open(shadowOf(skip).getNextStartedActivity());
        home.onBackPressed();
        Activity exit = open(shadowOf(home).getNextStartedActivity());
        print(exit, R.id.gridView_grossing);
        print(exit, R.id.gridView_recommand);
    }
}
