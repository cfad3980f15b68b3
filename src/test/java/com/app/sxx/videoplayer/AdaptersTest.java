/*
 * Checks where both RecyclerView adapters put ad rows, and that a stored thumbnail is bound as a
 * row's icon. Rows are bound directly through the adapter calls, with a running
 * FolderListActivity's list as parent.
 */
package com.app.sxx.videoplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sxx.videoplayer.adapters.FolderListAdapter;
import com.app.sxx.videoplayer.adapters.VideoArrayAdapter;
import com.app.sxx.videoplayer.adapters.VideoListAdapter;
import com.app.sxx.videoplayer.model.FolderItem;
import com.app.sxx.videoplayer.model.VideoItem;
import com.app.sxx.videoplayer.utils.AdState;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    FolderListActivity activity;
    RecyclerView parent;

    @Before
    public void start() {
        // The launcher is fully set up, so its RecyclerView can serve as a parent that holders can
        // inflate into.
        activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        parent = activity.findViewById(R.id.folder_list);
    }

    @After
    public void restore() {
        // These static fields outlive a test, so they are put back to their defaults for whatever
        // runs next.
        FolderListActivity.columnCount = 5;
        AdState.adsDisabled = false;
    }

    @Test
    public void folderListShowsEachFolderOnceBetweenAdRows() {
        // The static field is set to the same 3 that the adapter gets, and restore puts it back
        // afterwards.
        FolderListActivity.columnCount = 3;
        final ArrayList<FolderItem> folders = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            folders.add(new FolderItem());
            folders.get(i).setName("f" + i);
        }
        // Ten folders with an ad at each nonzero multiple of 3 give fourteen rows: ads at
        // positions 3, 6, 9 and 12, and f9 last with no ad after it.
        assertEquals(asList("f0", "f1", "f2", "ad", "f3", "f4", "ad", "f5", "f6", "ad", "f7", "f8", "ad", "f9"),
                bindAll(new FolderListAdapter(activity, 3, folders, "video", new ArrayList<ArrayList<VideoItem>>()), R.id.folder_name));

        AdState.adsDisabled = true;
        // With ads disabled, the ad row is still counted and bound but reports as hidden: four
        // folders still take five rows. A null video-group list is accepted for this case.
        assertEquals(asList("f0", "f1", "f2", "hidden", "f3"),
                bindAll(new FolderListAdapter(activity, 3, new ArrayList<>(folders.subList(0, 4)), "video", null), R.id.folder_name));
    }

    @Test
    public void videoListShowsEachVideoOnceBetweenAdRows() {
        final ArrayList<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            videos.add(new VideoItem());
            videos.get(i).setTitle("v" + i);
        }
        // Twenty videos with a group size of 5 give 24 rows, with ads at 5, 10, 15 and 20. The
        // last row is v19 at position 23.
        assertEquals("v0,v1,v2,v3,v4,ad,v5,v6,v7,v8,ad,v9,v10,v11,v12,ad,v13,v14,v15,v16,ad,v17,v18,v19",
                String.join(",", bindAll(new VideoListAdapter(activity, 5, videos), R.id.txtTitle)));
    }

    @Test
    public void storedThumbnailIsShownAsTheIcon() {
        final ArrayList<VideoItem> videos = new ArrayList<>(asList(new VideoItem(), new VideoItem()));
        final Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        videos.get(1).setThumbnail(thumbnail);

        final VideoListAdapter adapter = new VideoListAdapter(activity, 5, videos);
        // One holder is bound to item 0, which has no thumbnail, and then to item 1. This checks
        // that a recycled row shows the later item's bitmap itself.
        final RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        assertSame(thumbnail, icon(recycled.itemView));

        // The ListView adapter must show the same stored bitmap when it inflates a new row (null
        // convertView).
        assertSame(thumbnail, icon(new VideoArrayAdapter(activity, R.layout.video_list_item, videos).getView(1, null, parent)));
    }

    private static Bitmap icon(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()).getBitmap();
    }

    /**
     * Binds each row as the list would and tells what it shows: its text, "ad" for a loaded ad, or
     * "hidden".
     */
    private List<String> bindAll(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int textId) {
        final List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a fresh holder of its own view type, so ad and item rows are
            // inflated from their own layouts.
            final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            // Only ad rows contain the placeholder. An ad counts as loaded when the placeholder is
            // visible and its first child is a native ad view.
            final FrameLayout ad = holder.itemView.findViewById(R.id.fl_adplaceholder);
            if (ad == null) {
                rows.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
            } else if (ad.getVisibility() == View.VISIBLE && ad.getChildAt(0) instanceof UnifiedNativeAdView) {
                rows.add("ad");
            } else {
                rows.add("hidden");
            }
        }
        return rows;
    }
}
