/*
 * Searches video titles across every folder list as the user types and opens the chosen video.
 * onCreate takes the folder lists shared by FolderListActivity, then onCreateOptionsMenu expands a
 * SearchView whose text changes call filterVideos. filterVideos refills the one matches list the
 * adapter is bound to and shows either that list or an empty message. Each match records its
 * folder and item index, so a tap can hand VideoViewActivity the whole source folder and the
 * video's place in it; collapsing the search view ends the activity.
 */
package com.app.sxx.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sxx.videoplayer.adapters.VideoArrayAdapter;
import com.app.sxx.videoplayer.model.VideoItem;

import java.util.ArrayList;

import strings.support.decoding.StringDecoder;

public class VideoSearchResultsActivity extends AppCompatActivity {

    /**
     * The adapter is built over this exact list object, so searches clear and refill it in place
     * rather than assigning a new list.
     */
    ArrayList<VideoItem> matches = new ArrayList<>();
    /**
     * Outer index is the folder, inner index the video; both are what filterVideos stores on each
     * match.
     */
    ArrayList<ArrayList<VideoItem>> allFolders = new ArrayList<>();
    LinearLayoutManager layoutManager;
    ListView listView;
    TextView emptyMessage;
    /**
     * Stays null until the first search that finds something, then is created once and reused by
     * later searches.
     */
    VideoArrayAdapter adapter = null;
    SearchView searchView;
    Toolbar toolbar;

    /**
     * Case-insensitive substring match on titles: a query of "  Cat " trims to "cat" and matches a
     * title "My Cats". Empty or blank queries hide both views instead of showing the no-results
     * message.
     */
    private void filterVideos(String filterPattern) {

        // clear arrays
        matches.clear();
        filterPattern = filterPattern.trim();

        // No search patterns, clear list and stop here
        if (filterPattern.isEmpty()) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            emptyMessage.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

            return;
        }


        // search in all folders (list of lists)
        for (int f = 0; f < allFolders.size(); f++) {

            for (int v = 0; v < allFolders.get(f).size(); v++) {

                // search for matching title
                if (allFolders.get(f).get(v).getTitle().toLowerCase().contains(filterPattern.toLowerCase())) {

                    // grab index of original folder and item
                    allFolders.get(f).get(v).setFolderIndex(f);
                    allFolders.get(f).get(v).setItemIndex(v);

                    // The match is the same object as in allFolders, so the indexes set just above
                    // are written to the source item and are overwritten by each later search that
                    // matches it.
                    matches.add(allFolders.get(f).get(v));
                }
            }
        }


        if (matches.size() > 0) {

            if (adapter == null) {

                adapter = new VideoArrayAdapter(this, R.layout.video_list_item, matches);
                listView.setAdapter(adapter);

                // Item click listener
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        final Intent videoActivityIntent = new Intent(VideoSearchResultsActivity.this, VideoViewActivity.class);

                        // Position is an index into matches, mapped back through the stored
                        // indexes: a match from folder 2, item 5 sends 5 and the list
                        // allFolders.get(2).
                        videoActivityIntent.putExtra(StringDecoder.decode(122), matches.get(position).getItemIndex());
                        videoActivityIntent.putExtra(StringDecoder.decode(123), allFolders.get(matches.get(position).getFolderIndex()));

                        startActivityForResult(videoActivityIntent, 100);
                    }
                });

            } else {

                // Notify change
                adapter.notifyDataSetChanged();
            }

            listView.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);

        } else {

            // No match for a non-empty query: any existing adapter is refreshed to the now empty
            // list, and the message replaces the list.
            try {
                // Clear previously shown results from all folders
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            listView.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    private void loadFolders(Intent i) {
        // Takes the static list itself, not a copy, so later changes made there are seen by the
        // next search.
        allFolders = FolderListActivity.videoGroups;
    }

    public void setupToolbar() {

        // setup toolbar
        toolbar = findViewById(R.id.my_toolbar);
        // Must follow setContentView in onCreate so the toolbar view exists; getSupportActionBar
        // is then non-null for the calls below.
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_results);

        layoutManager = new LinearLayoutManager(this);

        // Get reference to list
        listView = findViewById(R.id.PhoneVideoList);

        // Get reference to message
        emptyMessage = findViewById(R.id.empty_message);

        final Intent i = getIntent();
        // Folders are loaded before the menu is created, so the first keystroke already has data
        // to search.
        loadFolders(i);

        // setup custom toolbar instead of android default
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        // expand by default
        searchItem.expandActionView();

        searchView = (SearchView) searchItem.getActionView();

        // focusable, keyboard opened by default
        searchView.setFocusable(true);
        // focus on textbox by default
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        // focus on search view box
        searchView.setActivated(true);
        searchView.setQueryHint(StringDecoder.decode(250));

        // filter the list by the query text
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Every change, including deleting text, reruns the full search over all folders.
                filterVideos(newText);
                return false;
            }
        });

        // Called to capture the collapsing of searchView
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The search starts expanded, so collapsing it is the way back and closes the
                // screen; returning false would also block the collapse itself.
                finish();
                return false;
            }
        });

        // search text colors
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.text_color));
        searchText.setHintTextColor(getResources().getColor(R.color.lightGrey));

        // return true if you want the menu to be displayed, false will not display it
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The folder reference is reloaded, but the shown matches are not recomputed until the
        // query text changes.
        loadFolders(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Tapping the search item only shows a toast and consumes the event; the home arrow and
        // anything else go to the default handling.
        switch (item.getItemId()) {
            case R.id.action_search:
                Toast.makeText(getApplicationContext(), StringDecoder.decode(251), Toast.LENGTH_SHORT).show();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }
}
