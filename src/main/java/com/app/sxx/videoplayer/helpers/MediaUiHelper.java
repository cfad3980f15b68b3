/*
 * The two instance methods build UI pieces, a rename dialog and a three-entry popup list anchored
 * to a view. The two static methods turn milliseconds and byte counts into display text. Titles,
 * labels, keys and format patterns all come from StringTable.
 */
package com.app.sxx.videoplayer.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.app.sxx.videoplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import encoded.text.table.StringTable;

/**
 * Small collection of formatting and UI helpers.
 */
public class MediaUiHelper {

    /**
     * Pre-fills the caller's EditText with the current name and uses it as the dialog body.
     * Neither button has a listener, so pressing either only closes the dialog unless the caller
     * adds handlers.
     */
    public AlertDialog buildEditDialog(Context context, String currentName, EditText editText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(StringTable.get(77));

        editText.setText(currentName);
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(StringTable.get(78), null);
        dialogBuilder.setNegativeButton(StringTable.get(79), null);

        return dialogBuilder.create();
    }

    public ListPopupWindow buildPopupMenu(Context context, View popupTarget) {
        ListPopupWindow popup = new ListPopupWindow(context);
        SimpleAdapter adapter;

        List<HashMap<String, String>> aList = new ArrayList<>();

        if (aList.isEmpty()) {
            aList.clear();

            HashMap<String, String> hm = new HashMap<>();
            hm.put(StringTable.get(70), StringTable.get(71));
            aList.add(hm);

            hm = new HashMap<>();
            hm.put(StringTable.get(72), StringTable.get(73));
            aList.add(hm);

            hm = new HashMap<>();
            hm.put(StringTable.get(74), StringTable.get(75));
            aList.add(hm);
        }

        // SimpleAdapter reads, from each map, the value stored under the key given in the from
        // array and shows it in item_text.
        adapter = new SimpleAdapter(context, aList, R.layout.media_menu_item,
                new String [] {StringTable.get(76)}, new int [] {R.id.item_text});

        popup.setAnchorView(popupTarget);
        popup.setAdapter(adapter);
        // Converts 130 dp to pixels, rounding by adding 0.5 before the cast: density 2.0 gives 260
        // px.
        popup.setWidth((int) (130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f));
        // Shifting by anchor width minus popup width lines up the right edges: a 300 px anchor
        // with a 260 px popup gives an offset of 40.
        popup.setHorizontalOffset(popupTarget.getWidth() - popup.getWidth());

        return popup;
    }

    public static String formatDuration(int durationMs) {
        // Integer division splits milliseconds into parts: 3723000 gives 1 hour, 2 minutes and 3
        // seconds, which uses the hours format; 83000 gives 0 hours, so the shorter format shows 1
        // minute and 23 seconds.
        int hours = durationMs / (1000 * 60 * 60);
        int minutes = (durationMs % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (durationMs % (1000 * 60 * 60) % (1000 * 60)) /1000;

        // Build appropriate string
        if (hours > 0) {
            return String.format(StringTable.get(68), hours, minutes, seconds);
        } else {
            return String.format(StringTable.get(69), minutes, seconds);
        }
    }

    public static String formatSize(long bytes) {
        // Zero and negative sizes return a fixed string before the logarithm, which would be
        // undefined for them.
        if (bytes <= 0) {
            return StringTable.get(60);
        }

        String[] suffixes = new String[] {StringTable.get(61), StringTable.get(62), StringTable.get(63), StringTable.get(64), StringTable.get(65)};
        // i is the floor of the base-1024 logarithm: 1536 bytes gives about 1.06, so i is 1, and
        // the value shown is 1536 / 1024 = 1.5 with the second suffix.
        int i = (int) (Math.log10(bytes) / Math.log10(1024));

        return (new DecimalFormat(StringTable.get(66)).format(bytes / Math.pow(1024, i))) + StringTable.get(67) +  suffixes[i];
    }
}
