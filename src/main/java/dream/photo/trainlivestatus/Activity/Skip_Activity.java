/*
 * First screen, showing a grid of app entries from a server with a skip link to Home_Activity and
 * a policy link. Online, onCreate creates the lists and a Volley queue and sends one POST; its
 * callback parses the "api" array into parallel image/name/path lists and binds them to the grid,
 * and tapping a cell opens that entry's path. Offline, the grid is hidden and Home_Activity starts
 * right away. A separate helper loads an interstitial ad and shows it once loading ends.
 */
package dream.photo.trainlivestatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dream.photo.trainlivestatus.Adapter.GridView_Adapter;
import dream.photo.trainlivestatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Skip_Activity extends AppCompatActivity {

    Context context;
    private InterstitialAd mInterstitialAd;
    private TextView text_skip,txt_policy;
    public static boolean load = true;
    public static final String DATA_URL = "http://appserver.example/apps_api/desi_first.php";
    public static final String TAG_NAME = "name";
    public static final String TAG_IMAGE_URL = "image";
    /**
     * Parallel lists: the same index in images, names and path is one entry. They are created only
     * when online.
     */
    private ArrayList<String> images;
    private ArrayList<String> path;
    private ArrayList<String> names;
    private GridView gridView;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        context = this;
        gridView = findViewById(R.id.gridView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        text_skip = findViewById(R.id.txt_skip);
        txt_policy = findViewById(R.id.txt_policy);
        // Starts Home_Activity without finishing this screen, so this activity stays below it in
        // the back stack.
        text_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Skip_Activity.this, Home_Activity.class);
                startActivity(i);
            }
        });
        txt_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri1 = Uri.parse("https://policy.example/blog/");
                Intent policyPage = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    // Caught when no app can open the link; the toast reuses the connectivity
                    // message.
                    startActivity(policyPage);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Skip_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Offline, no queue or lists are created and the user goes straight to Home_Activity,
        // while this activity stays beneath it.
        if (isOnline()) {
            gridView.setVisibility(View.VISIBLE);
            images = new ArrayList<>();
            names = new ArrayList<>();
            path = new ArrayList<>();
            requestQueue = Volley.newRequestQueue(this);
            getData();

        } else {
            gridView.setVisibility(View.GONE);
            Intent i = new Intent(this, Home_Activity.class);
            startActivity(i);

        }
    }

    /**
     * Each call creates and loads a new interstitial and registers a listener that shows it from
     * onAdLoaded, so display waits until loading finishes.
     */
    public void showfullscreenad() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.institial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {

        // isLoaded guards show(), so a call before loading completes does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * POSTs with no body to DATA_URL; Volley delivers the JSON on the main thread for showGrid.
     * Any failure, such as a server error or a non-JSON body, shows the same toast.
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
                        Toast.makeText(Skip_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
        // Adding request to volley request queue
        requestQueue.add(jsonObjReq);
    }

    /**
     * Appends each "api" entry to the three lists, then binds images and names. A JSONException
     * ends the loop at the failing entry; earlier entries stay, and an empty or failed response
     * leaves an empty grid.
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

        GridView_Adapter gridViewAdapter = new GridView_Adapter(Skip_Activity.this, images, names);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                // Position indexes path directly: position 0 opens path.get(0) with ACTION_VIEW.
                i.setData(Uri.parse(path.get(position)));
                startActivity(i);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first. Online, finishAffinity then also
        // closes the rest of the task; offline, only the toast shows.
        super.onBackPressed();
        if (isOnline()) {

            finishAffinity();
        }
        else {
            Toast.makeText(context, "Exit Application", Toast.LENGTH_SHORT).show();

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

}
