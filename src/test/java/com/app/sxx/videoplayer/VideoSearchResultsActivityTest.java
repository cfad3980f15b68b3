/*
 * Exercises the search screen against two folders placed in FolderListActivity.videoGroups before
 * it starts, since the screen reads that static list. The query tests cover trimming,
 * case-insensitive matching across every folder, the empty-result message, and the blank-query
 * state. A click on a result must hand the player an index and list that resolve to the clicked
 * video. The last test covers both ways out: collapsing the search item and the Up arrow.
 */
package com.app.sxx.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.app.sxx.videoplayer.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import strings.support.decoding.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchResultsActivityTest {

    VideoSearchResultsActivity activity;
    ListView list;
    View emptyMessage;

    @Before
    public void searchOverTwoFolders() {
        // The list is static and shared, so it is cleared first to drop groups left by other
        // tests.
        FolderListActivity.videoGroups.clear();
        FolderListActivity.videoGroups.add(folder("Holiday Beach", "Birthday"));
        FolderListActivity.videoGroups.add(folder("Concert", "beach walk"));

        activity = Robolectric.buildActivity(VideoSearchResultsActivity.class).setup().get();
        FolderListActivityTest.idle();
        list = activity.findViewById(R.id.PhoneVideoList);
        emptyMessage = activity.findViewById(R.id.empty_message);
    }

    @Test
    public void queryListsTheMatchesOfEveryFolderAndOpensThePlayer() {
        // Padding and case are ignored: " BEACH " matches "Holiday Beach" in the first folder and
        // "beach walk" in the second, but not "Birthday" or "Concert". Results from the first
        // folder come first.
        activity.searchView.setQuery(" BEACH ", false);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, emptyMessage.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Holiday Beach", ((VideoItem) list.getAdapter().getItem(0)).getTitle());

        shadowOf(list).performItemClick(1);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        final int index = intent.getIntExtra(StringDecoder.decode(122), -1);
        final ArrayList<VideoItem> videos = (ArrayList<VideoItem>) intent.getSerializableExtra(StringDecoder.decode(123));
        // Whichever list is sent, the index into it must land on the clicked video, because the
        // player plays that element.
        assertEquals("beach walk", videos.get(index).getTitle());
    }

    @Test
    public void noMatchShowsTheEmptyMessageAndABlankQueryHidesBoth() {
        // A query with no matches hides the list and shows the message.
        activity.searchView.setQuery("zebra", false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, emptyMessage.getVisibility());

        // A blank query hides both the list and the message.
        activity.searchView.setQuery("   ", false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, emptyMessage.getVisibility());
    }

    @Test
    public void collapsingTheSearchOrTheUpArrowLeavesTheScreen() {
        final Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // Collapsing the search item ends the screen, since it has no other view to return to.
        toolbar.getMenu().findItem(R.id.action_search).collapseActionView();
        assertTrue(activity.isFinishing());

        // A second instance is used because the first one is already finishing.
        final VideoSearchResultsActivity other = Robolectric.buildActivity(VideoSearchResultsActivity.class).setup().get();
        // Handled only when the manifest names the parent; Android then finishes up to it.
        assertTrue(shadowOf(other).clickMenuItem(android.R.id.home));
        assertEquals(FolderListActivity.class.getName(), other.getSupportParentActivityIntent().getComponent().getClassName());
    }

    private static ArrayList<VideoItem> folder(String... titles) {
        final ArrayList<VideoItem> videos = new ArrayList<>();
        for (String title : titles) {
            final VideoItem video = new VideoItem();
            video.setTitle(title);
            videos.add(video);
        }
        return videos;
    }
}
