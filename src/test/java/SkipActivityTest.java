/*
 * Checks Skip_Activity, the launcher screen. Online, it lists apps from the local server in file
 * order and opens a tapped app's link; offline, it hides the grid and goes to Home. Skip opens
 * Home, the policy link opens a page or toasts, and Back finishes or toasts. The full-screen ad is
 * shown once loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dream.photo.trainlivestatus.Activity.Home_Activity;
import dream.photo.trainlivestatus.Activity.Skip_Activity;
import dream.photo.trainlivestatus.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SkipActivityTest extends AppTestBase {

    @Override
    Skip_Activity start() {
        return Robolectric.buildActivity(Skip_Activity.class).setup().get();
    }

    @Test
    public void launcherShowsTheFirstListAndOpensAnApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dream.photo.trainlivestatus");
        assertEquals(Skip_Activity.class.getName(), launch.getComponent().getClassName());
        long before = requestThreads();
        ActivityController<Skip_Activity> screen = Robolectric.buildActivity(Skip_Activity.class).setup();
        Skip_Activity activity = screen.get();
        final GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("Rail Map", "Bus Times"), names(grid));

        // getView with a null convertView builds a fresh cell and starts its own icon request,
        // separate from the grid's on-screen cells.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Bus Times", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        final ImageView icon = cell.findViewById(R.id.image);
        // The icon URL points at an image file the server serves from beside the list file; the
        // drawable appears only after Volley delivers it.
        waitFor(() -> icon.getDrawable() != null);

        // Position 1 is the second matching app in the list file, Bus Times.
        grid.performItemClick(cell, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/bus-times", opened.getDataString());
        assertDestroyStopsRequests(screen, before);
    }

    @Test
    public void offlineHidesTheGridAndOpensHome() {
        offline();
        Skip_Activity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
        assertOpened(Home_Activity.class, activity);
    }

    @Test
    public void skipOpensHome() {
        Skip_Activity activity = start();
        activity.findViewById(R.id.txt_skip).performClick();
        assertOpened(Home_Activity.class, activity);
    }

    @Test
    public void policyOpensThePageOrToasts() {
        Skip_Activity activity = start();
        activity.findViewById(R.id.txt_policy).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://policy.example/blog/", opened.getDataString());

        // Once unresolvable intents throw, the policy click's failure path toasts; its text is the
        // same one used for lost connectivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.txt_policy).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesOnlineAndToastsOffline() {
        Skip_Activity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new screen is started after going offline, and its Back toasts instead of finishing.
        offline();
        start().onBackPressed();
        assertEquals("Exit Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenAdShowsOnceLoaded() throws Exception {
        Skip_Activity activity = start();
        // InterstitialAd.show() only logs "show" plus its ad unit id, so that log line is the
        // evidence of showing; the wait lets the load, which is posted to the main looper,
        // complete.
        activity.showfullscreenad();
        final String shown = "show " + activity.getString(R.string.institial);
        waitFor(() -> ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals(shown)));
    }
}
