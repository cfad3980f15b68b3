/*
 * Lists the folders under external storage that directly hold videos, and a folder's videos after
 * it is tapped. onCreate empties the shared videoGroups, scans the storage tree depth first in
 * sorted order, and shows the folder list. scanFolder appends to folders and videoGroups together,
 * so index i of one always belongs to index i of the other. The touch listener sends taps and long
 * presses to onItemClick and onItemLongClick, which turn adapter positions into item indexes with
 * itemIndex. openFolder is the one piece of screen state: it decides what taps, long presses and
 * Back mean.
 */
package com.app.sxx.videoplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sxx.videoplayer.adapters.FolderListAdapter;
import com.app.sxx.videoplayer.adapters.VideoListAdapter;
import com.app.sxx.videoplayer.dialog.FolderPropertiesDialog;
import com.app.sxx.videoplayer.dialog.MediaFilePropertiesDialog;
import com.app.sxx.videoplayer.helpers.MediaUiHelper;
import com.app.sxx.videoplayer.model.FolderItem;
import com.app.sxx.videoplayer.model.MediaFileInfo;
import com.app.sxx.videoplayer.model.VideoItem;
import com.app.sxx.videoplayer.touch.RecyclerItemTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import strings.support.decoding.StringDecoder;

/**
 * The launcher. Lists every folder under external storage that holds videos, and a folder's videos
 * once it is tapped.
 */
public class FolderListActivity extends AppCompatActivity implements RecyclerItemTouchListener.ItemClickListener {

    /**
     * Both lists put an ad row at each nonzero multiple of this, so it must be 2 or more.
     */
    public static int columnCount = 5;
    /**
     * One list of videos per folder, in the order of the folder rows. The search screen reads it.
     */
    public static ArrayList<ArrayList<VideoItem>> videoGroups = new ArrayList<>();

    ArrayList<FolderItem> folders = new ArrayList<>();
    RecyclerView recyclerView;
    MediaUiHelper uiHelper = new MediaUiHelper();
    /**
     * The folder whose videos are shown, or -1 while the folders are shown.
     */
    int openFolder = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_folder_list);
        setSupportActionBar(findViewById(R.id.my_toolbar));

        recyclerView = findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, this));

        videoGroups.clear();
        scanFolder(Environment.getExternalStorageDirectory());
        showFolders();
    }

    /**
     * Adds the folder when it holds videos, then each of its subfolders.
     */
    private void scanFolder(File dir) {

        // listFiles gives null for an unreadable directory or a non-directory, so such a path adds
        // no row and is not descended into.
        final File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // File sorts by path name, which fixes the row order. For example, DCIM/Camera comes
        // before Movies because DCIM sorts before Movies at the root.
        Arrays.sort(files);

        final ArrayList<VideoItem> videos = new ArrayList<>();
        long size = 0;
        int duration = 0;
        for (File file : files) {
            final String name = file.getName();
            // The extension is the text after the last dot, lower-cased with Locale.ROOT. This way
            // "B.MKV" maps to the same MIME type as "b.mkv" whatever the device locale is.
            final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            // Directories and files whose type is unknown or not video/ are skipped, so a
            // notes.txt beside the videos is not counted.
            if (file.isFile() && type != null && type.startsWith("video/")) {
                final VideoItem video = new VideoItem();
                video.setTitle(name.substring(0, name.lastIndexOf('.')));
                video.setPath(file.getPath());
                video.setLocation(dir.getPath());
                video.setMimeType(type);
                video.setSize(file.length());
                video.setLastModified(file.lastModified());
                final String ms = readMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A video with no readable duration counts as 0 ms, so it still appears and adds
                // nothing to the folder total.
                video.setDuration(ms == null ? 0 : Integer.parseInt(ms));
                videos.add(video);
                // The folder totals are running sums: a 100-byte, 1000 ms video and a 200-byte,
                // 2000 ms video give 300 bytes and 3000 ms.
                size += video.getSize();
                duration += video.getDuration();
            }
        }

        // A folder with no videos of its own gets no row, but the loop below still scans its
        // subfolders.
        if (!videos.isEmpty()) {
            final FolderItem folder = new FolderItem();
            folder.setName(dir.getName());
            folder.setPath(dir.getPath());
            folder.setSize(size);
            folder.setVideoCount(videos.size());
            folder.setDuration(duration);
            folders.add(folder);
            videoGroups.add(videos);
        }

        // Subfolders are scanned only after this folder has been added, so a parent's row always
        // comes before its children's rows.
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
            }
        }
    }

    /**
     * Returns null when the file can't be read or has no such value.
     */
    private static String readMetadata(String path, int key) {

        // A new retriever is opened and released on every call, so each metadata key read costs
        // one full open of the file.
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Any failure from release is swallowed, so it can't replace the value already
                // being returned.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    private void showFolders() {
        // Resetting openFolder makes the next tap pick a folder again. The adapter is rebuilt from
        // the same lists, so renamed titles still show.
        openFolder = -1;
        recyclerView.setAdapter(new FolderListAdapter(this, columnCount, folders, "video", videoGroups));
    }

    /**
     * The item a row shows, as the adapters map it, or -1 for an ad row.
     */
    private static int itemIndex(int position) {
        // The adapters put an ad at each nonzero multiple of columnCount, so every full group
        // before a position shifts the index down by one. With 5: positions 0 to 4 give items 0 to
        // 4, position 5 is an ad, and position 6 gives item 5. This reads the static field, so it
        // only agrees with adapters built from that same value.
        return position != 0 && position % columnCount == 0 ? -1 : position - position / columnCount;
    }

    @Override
    public void onItemClick(View view, int position) {

        // Ad rows open nothing.
        final int index = itemIndex(position);
        if (index < 0) {
            return;
        }

        // In the folder view, the tapped index is both the folder row and its slot in videoGroups,
        // because the scan keeps the two lists aligned.
        if (openFolder < 0) {
            openFolder = index;
            recyclerView.setAdapter(new VideoListAdapter(this, columnCount, videoGroups.get(index)));
        } else {
            // In the video view, the index is a position within the open folder's list, which is
            // what play expects.
            play(index);
        }
    }

    @Override
    public void onItemLongClick(View view, final int position) {

        final int index = itemIndex(position);
        if (index < 0) {
            return;
        }

        if (openFolder < 0) {
            // In the folder view, a long press only shows the folder's properties; the popup menu
            // is for videos.
            new FolderPropertiesDialog(this, folders.get(index));
            return;
        }

        // Rows by position: play, rename, properties.
        final VideoItem video = videoGroups.get(openFolder).get(index);
        final ListPopupWindow popup = uiHelper.buildPopupMenu(this, view);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int which, long id) {
                popup.dismiss();
                if (which == 0) {
                    play(index);
                } else if (which == 1) {
                    rename(video, position);
                } else {
                    showProperties(video);
                }
            }
        });
        popup.show();
    }

    private void play(int index) {
        final Intent videoActivityIntent = new Intent(this, VideoViewActivity.class);
        // The index and the whole open folder list travel as extras, so the player can play any
        // entry of that folder. VideoViewActivity reads them with the same two decoded keys, so
        // both sides must change together. The list goes as a Serializable extra.
        videoActivityIntent.putExtra(StringDecoder.decode(122), index);
        videoActivityIntent.putExtra(StringDecoder.decode(123), videoGroups.get(openFolder));
        startActivity(videoActivityIntent);
    }

    /**
     * Renames the file in its folder, keeping its extension. Both buttons close the dialog; only
     * the positive one renames.
     */
    private void rename(final VideoItem video, final int position) {

        final EditText editText = new EditText(this);
        final AlertDialog dialog = uiHelper.buildEditDialog(this, video.getTitle(), editText);
        // The dialog is shown before getButton, because the buttons exist only once the dialog is
        // shown. Setting the listener directly on the button replaces its default dismissal, which
        // is why the handler dismisses the dialog itself.
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File file = new File(video.getPath());
                final String title = editText.getText().toString();
                // The new name is the typed title plus everything from the old name's last dot, in
                // the same directory. For example, "a.mp4" with the title "holiday" becomes
                // "holiday.mp4".
                final File renamed = new File(file.getParent(), title + file.getName().substring(file.getName().lastIndexOf('.')));
                // The title and path change only when the file system rename succeeds. Otherwise
                // the item and row stay as they were, though the dialog still closes.
                if (file.renameTo(renamed)) {
                    video.setTitle(title);
                    video.setPath(renamed.getPath());
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
                dialog.dismiss();
            }
        });
    }

    private void showProperties(VideoItem video) {

        final MediaFileInfo fileInfo = new MediaFileInfo();
        fileInfo.setFileName(new File(video.getPath()).getName());
        fileInfo.setLocation(video.getLocation());
        fileInfo.setDuration(MediaUiHelper.formatDuration(video.getDuration()));
        fileInfo.setSize(MediaUiHelper.formatSize(video.getSize()));
        // Width and height are read by two separate readMetadata calls, so the file is opened
        // twice here.
        fileInfo.setResolution(readMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                + "x" + readMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        new MediaFilePropertiesDialog(this, fileInfo);
    }

    @Override
    public void onBackPressed() {

        // Back from a folder's videos returns to the folders.
        if (openFolder >= 0) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The search screen has a search view of its own: expanding this one opens that screen.
        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                startActivity(new Intent(FolderListActivity.this, VideoSearchResultsActivity.class));
                // Returning false from the expand callback stops the search view from expanding
                // here, so the only visible effect is that the search screen opens. Returning true
                // on collapse lets it close normally.
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        return true;
    }
}
