/*
 * Backs a GridView with two parallel lists. names gives the cell count, the item and the caption.
 * images gives the icon URL at the same position, which is fetched in the background and set into
 * that cell's ImageView when Volley delivers it on the main thread.
 */
package dream.photo.trainlivestatus.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import dream.photo.trainlivestatus.R;

import java.util.ArrayList;

// One grid cell per app: its icon, loaded from its URL with Volley (one queue for all grids), and its name
public class GridView_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> images;
    private ArrayList<String> names;
    /**
     * Static, so every adapter instance shares one queue; it is built on the application context,
     * so it holds no reference to any activity.
     */
    private static RequestQueue requestQueue;

    public GridView_Adapter(Context context, ArrayList<String> images, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so images must hold at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        final ImageView image = view.findViewById(R.id.image);
        ((TextView) view.findViewById(R.id.name)).setText(names.get(position));
        // A max width and height of 0 make Volley decode at full size; the error listener is null,
        // so a failed fetch leaves the image empty.
        requestQueue.add(new ImageRequest(images.get(position), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        return view;
    }
}
