/*
 * Checks Exit_Activity against the local server's list file. Online, it fills two grids whose
 * clicks open the app's link; offline, it hides them. On Back it either shows a dialog whose
 * buttons open the developer's store page or finish, or it toasts and finishes straight away.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import dream.photo.trainlivestatus.Activity.Exit_Activity;
import dream.photo.trainlivestatus.Activity.Home_Activity;
import dream.photo.trainlivestatus.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExitActivityTest extends AppTestBase {

    @Override
    Exit_Activity start() {
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    @Test
    public void backOnHomeOpensExit() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.onBackPressed();
        assertOpened(Exit_Activity.class, home);
    }

    @Test
    public void onlineFillsBothGrids() throws Exception {
        // The thread baseline is taken before the screen exists, so the screen's own queue counts
        // as new.
        long before = requestThreads();
        ActivityController<Exit_Activity> screen = Robolectric.buildActivity(Exit_Activity.class).setup();
        Exit_Activity activity = screen.get();
        final GridView grossing = activity.findViewById(R.id.gridView_grossing);
        final GridView recommended = activity.findViewById(R.id.gridView_recommand);
        // The adapters are set only after the responses arrive, so this polls instead of asserting
        // at once.
        waitFor(() -> grossing.getAdapter() != null && recommended.getAdapter() != null);
        assertEquals(Collections.singletonList("Metro Guide"), names(grossing));
        assertEquals(Collections.singletonList("Seat Finder"), names(recommended));

        // A null view is enough here; position 0 selects the single app, and the click opens that
        // app's link.
        recommended.performItemClick(null, 0, 0);
        assertEquals("https://apps.example/seat-finder", shadowOf(activity).getNextStartedActivity().getDataString());
        assertDestroyStopsRequests(screen, before);
    }

    @Test
    public void offlineHidesTheGrids() {
        offline();
        Exit_Activity activity = start();
        // All three views, the exit layout included, are GONE when the screen starts offline.
        for (int id : new int[] {R.id.rel_exit, R.id.gridView_grossing, R.id.gridView_recommand}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void backOnlineShowsTheExitDialog() {
        Exit_Activity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.adViewContainer)).getChildCount());

        dialog.findViewById(R.id.yes).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // From here on, startActivity throws ActivityNotFoundException for intents that nothing
        // resolves, so the second Yes takes the fallback path and toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // No closes the screen, not just the dialog.
        dialog.findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineToastsAndCloses() {
        // Offline must be set before start() so onCreate already sees no network.
        offline();
        Exit_Activity activity = start();
        activity.onBackPressed();
        assertEquals("Exit apps..", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
