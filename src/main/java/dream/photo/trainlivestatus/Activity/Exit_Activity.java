/*
 * Shows two grids of app entries fetched from a server and, on back press, an exit dialog with
 * banner ads. onCreate checks connectivity first: online, it creates the six lists and a Volley
 * queue and sends two POST requests, whose callbacks parse the "api" array into parallel
 * image/name/path lists and bind each set to its own grid; offline, it hides both grids and the
 * header and sends nothing. Tapping a grid cell opens that entry's path with ACTION_VIEW. Back
 * press either shows the dialog (online) or closes the task (offline), and onDestroy stops the
 * shared queue.
 */
package dream.photo.trainlivestatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dream.photo.trainlivestatus.Adapter.GridView_Adapter;
import dream.photo.trainlivestatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exit_Activity extends AppCompatActivity {
    Context context;
    private InterstitialAd mInterstitialAd;
    public static boolean load = true;
    /**
     * Response from this endpoint fills gridView_grossing; DATA_URL_Dialogue below feeds
     * gridView_recommend.
     */
    public static final String DATA_URL = "http://appserver.example/apps_api/desi_exit.php";
    public static final String DATA_URL_Dialogue = "http://appserver.example/apps_api/desi_recommended.php";
    public static final String TAG_NAME = "name";
    public static final String TAG_IMAGE_URL = "image";
    /**
     * Parallel lists: index i of images, names and path (and likewise of images1, names1, path1)
     * describe one entry, so a grid position maps straight to its path.
     */
    private ArrayList<String> images,images1;
    private ArrayList<String> path,path1;
    private ArrayList<String> names,names1;
    private GridView gridView_grossing, gridView_recommend;
    private AdView mAdView;
    private LinearLayout yes, no;
    /**
     * Created only on the online branch of onCreate, so it stays null offline; onDestroy checks
     * for that.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        gridView_grossing = findViewById(R.id.gridView_grossing);
        gridView_recommend = findViewById(R.id.gridView_recommand);

        final LinearLayout rel_top = findViewById(R.id.rel_exit);
        // Connectivity decides whether any request is sent; offline, the lists and queue are never
        // created and the show methods are never reached.
        if (isOnline()) {
            gridView_grossing.setVisibility(View.VISIBLE);
            gridView_recommend.setVisibility(View.VISIBLE);
            rel_top.setVisibility(View.VISIBLE);
            images = new ArrayList<>();
            names = new ArrayList<>();
            path = new ArrayList<>();
            images1=new ArrayList<>();
            names1 = new ArrayList<>();
            path1=new ArrayList<>();
            requestQueue = Volley.newRequestQueue(this);

            // Both requests run independently on the same queue and either may finish first; each
            // callback fills only its own lists and grid, so their order does not matter.
            getData();
            getData_Dialogue();

        } else {
            rel_top.setVisibility(View.GONE);
            gridView_grossing.setVisibility(View.GONE);
            gridView_recommend.setVisibility(View.GONE);
        }

    }
      /**
       * True when an active network exists and is connected or connecting; with no active network,
       * getActiveNetworkInfo gives null and the result is false. Only the device state is checked,
       * not whether the server answers.
       */
      public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * POSTs with no body to DATA_URL; Volley delivers the parsed JSON on the main thread, so
     * showGrid can touch views directly. Any failure, including a server error or a non-JSON body,
     * goes to the error listener and shows the same toast.
     */
    private void getData() {
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                DATA_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        showGrid(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Exit_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
        // Adding request to volley request queue
        requestQueue.add(jsonObjReq);
    }
    /**
     * Same flow as getData, but against DATA_URL_Dialogue and handing the response to
     * showGrid_recommend.
     */
    private void getData_Dialogue() {
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                DATA_URL_Dialogue, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        showGrid_recommend(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Exit_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
        // Adding request to volley request queue
        requestQueue.add(jsonObjReq);
    }


    /**
     * Appends each "api" entry to the three lists, then sets a new adapter over images and names.
     * A missing "api" key or field throws JSONException, which ends the loop at that entry;
     * entries added before it stay and the adapter is still set, so an empty or failed response
     * yields an empty grid rather than a crash.
     */
    private void showGrid(JSONObject response) {
        JSONArray exit = null;
        Log.e("Response", ">" + response);
        try {
            exit = response.getJSONArray("api");
            for (int i = 0; i < exit.length(); i++) {
                JSONObject c = exit.getJSONObject(i);
                images.add(c.getString(TAG_IMAGE_URL));
                names.add(c.getString(TAG_NAME));
                path.add(c.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GridView_Adapter gridViewAdapter = new GridView_Adapter(Exit_Activity.this, images, names);
        gridView_grossing.setAdapter(gridViewAdapter);
        gridView_grossing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                // Position indexes path directly: tapping the third cell (position 2) opens
                // path.get(2), and the system picks the app that handles the URI.
                i.setData(Uri.parse(path.get(position)));
                startActivity(i);
            }
        });

    }
    /**
     * Mirror of showGrid for the recommended grid; it must read and write only images1, names1 and
     * path1 so the two grids never mix entries.
     */
    private void showGrid_recommend(JSONObject response) {
        JSONArray exit = null;
        Log.e("Response", ">" + response);
        try {
            exit = response.getJSONArray("api");
            for (int i = 0; i < exit.length(); i++) {
                JSONObject c = exit.getJSONObject(i);
                images1.add(c.getString(TAG_IMAGE_URL));
                names1.add(c.getString(TAG_NAME));
                path1.add(c.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GridView_Adapter gridViewAdapter = new GridView_Adapter(Exit_Activity.this, images1, names1);
        gridView_recommend.setAdapter(gridViewAdapter);
        gridView_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(path1.get(position)));
                startActivity(i);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Online, the exit dialog replaces leaving; offline, every activity in the task is
        // finished at once.
        if (isOnline()) {
            ExitDialogue();

        } else {
            Toast.makeText(context, "Exit apps..", Toast.LENGTH_SHORT).show();
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the offline branch, since the queue is only created when online.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    // Shows the exit dialog with banner ads and the more-apps / quit buttons
    public void ExitDialogue() {

        // Each call inflates a fresh view, builds new ad views and a new dialog, and overwrites
        // the mAdView, yes and no fields, so every back press gets its own dialog and ad loads.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.exit_dialogue, null);

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        // The second banner has no slot in the layout; it is built in code, added to this
        // container, then loaded.
        RelativeLayout adViewContainer = view.findViewById(R.id.adViewContainer);
        // Instantiate an AdView view
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID",AdSize.BANNER_320_50 );
        adViewContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }
        });


        yes = view.findViewById(R.id.yes);
        no = view.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing; ActivityNotFoundException is caught because no
                // installed app may handle the view intent, and the dialog stays open in either
                // case.
                Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
                Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    startActivity(myAppLinkToMarket1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and all activities below it with the same affinity, so
                // the app closes instead of returning to an earlier screen.
                finishAffinity();

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Applied to the created dialog's window so the default dialog frame is clear and only the
        // inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

}
