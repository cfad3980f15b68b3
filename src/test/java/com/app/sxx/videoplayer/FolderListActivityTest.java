/*
 * Exercises the launcher against emulated storage that holds one video in DCIM/Camera, two in
 * Movies and a non-video file. Durations come from the shadow metadata retriever. Taps and long
 * presses are real touch events dispatched to the RecyclerView, so they pass through
 * RecyclerItemTouchListener and the activity's position-to-index mapping. Each test starts in the
 * folder view, and most open Movies (row 1) before acting on its videos. touch and idle are also
 * used by other test classes to drive the main looper.
 */
package com.app.sxx.videoplayer;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sxx.videoplayer.dialog.FolderPropertiesDialog;
import com.app.sxx.videoplayer.dialog.MediaFilePropertiesDialog;
import com.app.sxx.videoplayer.model.FolderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import strings.support.decoding.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {

    File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
    FolderListActivity activity;
    RecyclerView list;

    @Before
    public void startOnTwoVideoFolders() throws IOException {
        // Only the lengths matter: they become the file sizes the scan sums. The camera video has
        // no registered duration, so it counts as 0 ms.
        write(new File(camera, "c.mp4"), 300);
        write(new File(movies, "a.mp4"), 100);
        write(new File(movies, "b.mkv"), 200);
        write(new File(movies, "notes.txt"), 50);
        ShadowMediaMetadataRetriever.addMetadata(new File(movies, "a.mp4").getPath(), METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(new File(movies, "b.mkv").getPath(), METADATA_KEY_DURATION, "2000");

        activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        list = activity.findViewById(R.id.folder_list);
        idle();
    }

    @Test
    public void scanListsEachVideoFolderWithItsCount() {
        // Two folders, fewer than the group size of 5, so no ad row is mixed in.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Camera", rowText(0, R.id.folder_name));
        assertEquals("1 video", rowText(0, R.id.no_of_videos));
        assertEquals("Movies", rowText(1, R.id.folder_name));
        assertEquals("2 videos", rowText(1, R.id.no_of_videos));

        final FolderItem folder = activity.folders.get(1);
        // 100 + 200 bytes and 1000 + 2000 ms from the two Movies videos. notes.txt adds nothing.
        assertEquals(300, folder.getSize());
        assertEquals(3000, folder.getDuration());
    }

    @Test
    public void tappingAFolderShowsItsVideosAndBackReturns() {
        touch(list, 1, false);
        // Videos appear in sorted file-name order, with the extension removed from each title.
        assertEquals("a", rowText(0, R.id.txtTitle));
        assertEquals("b", rowText(1, R.id.txtTitle));

        activity.onBackPressed();
        idle();
        assertEquals("Movies", rowText(1, R.id.folder_name));
    }

    @Test
    public void tappingAVideoOrItsMenuPlayRowPlaysIt() {
        touch(list, 1, false);
        // The second tap lands on video row 1, which is b.mkv. Building the player from the
        // captured intent proves that the extras resolve to that file's path.
        touch(list, 1, false);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        final VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(new File(movies, "b.mkv").getPath(), shadowOf(player.videoView).getVideoPath());

        // Long press video row 0, then popup row 0, which is play. The intent then carries index
        // 0.
        touch(list, 0, true);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra(StringDecoder.decode(122), -1));
    }

    @Test
    public void longPressesShowFolderAndVideoProperties() {
        touch(list, 1, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FolderPropertiesDialog);
        assertEquals("Movies", text(dialog.findViewById(R.id.dialog_title)));
        assertEquals(movies.getPath(), text(dialog.findViewById(R.id.file_location)));
        // The count text is a decoded prefix followed by the folder's two videos.
        assertEquals(StringDecoder.decode(171) + 2, text(dialog.findViewById(R.id.no_of_files)));
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());

        touch(list, 1, false);
        // After opening Movies, a long press on video row 1 and popup row 2 shows that video's
        // properties.
        touch(list, 1, true);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MediaFilePropertiesDialog);
        assertEquals("b.mkv", text(dialog.findViewById(R.id.file_name)));
        assertEquals(movies.getPath(), text(dialog.findViewById(R.id.file_location)));
    }

    @Test
    public void renameFromTheVideoMenuRenamesTheFileAndTheRow() {
        touch(list, 1, false);

        touch(list, 0, true);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog; the file keeps its name.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(movies, "a.mp4").exists());

        touch(list, 0, true);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText, which starts out holding the current title.
        final EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("a", name.getText().toString());
        name.setText("holiday");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the rebind that rename requested run before the row's text is read.
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(new File(movies, "a.mp4").exists());
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals("holiday", rowText(0, R.id.txtTitle));
    }

    @Test
    public void searchItemOpensTheSearchScreen() {
        final Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // Expanding the action view is what triggers the activity's expand listener.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        assertEquals(VideoSearchResultsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A tap, or a press held past the long-press timeout, on the middle of a row.
     */
    static void touch(RecyclerView recyclerView, int position, boolean longPress) {
        final View row = recyclerView.getLayoutManager().findViewByPosition(position);
        final float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        // Both events share the down time, so the list sees one gesture. Holding for two seconds
        // first outlasts the long-press timeout and makes it a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper, such as layout passes and posted click
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(int position, int id) {
        return text(list.getLayoutManager().findViewByPosition(position).findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void write(File file, int length) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength creates the file at that exact size, and the scan reads that size as the
            // video's size.
            out.setLength(length);
        }
    }
}
