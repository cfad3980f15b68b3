/*
 * Copies a folder tree into emulated external storage, starts the app's launcher activity as
 * Android would resolve it, and prints what the list shows. The copy keeps each file's path
 * relative to the source, so the scan finds the same folder layout. The launcher class is found by
 * a package-manager query rather than by name, so the printout follows whatever the manifest
 * declares. After the main looper runs its pending work, the toolbar title is printed, then one
 * line per laid-out row. A row without a folder name is printed as an ad.
 */
package com.app.sxx.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Not part of the test run: the README's start command. Copies the folder named by -Dvideos into
 * the emulated external storage, starts the launcher activity that the manifest names, and prints
 * what the screen shows, row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The -Dvideos system property is required: with it absent, Paths.get receives null and
        // throws.
        final Path from = Paths.get(System.getProperty("videos"));
        final Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Files.createDirectories(to.resolve(from.relativize(file)).getParent());
                    // Files.copy refuses an existing target, so the emulated storage must not
                    // already hold a file at the same relative path.
                    Files.copy(file, to.resolve(from.relativize(file)));
                }
            }
        }

        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching launcher activity is used, and the run fails with an exception if
        // none is declared.
        final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        FolderListActivityTest.idle();

        System.out.println("== " + activity.getClass().getSimpleName() + ": " + ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle());
        final RecyclerView list = activity.findViewById(R.id.folder_list);
        // Only rows currently laid out as children are printed, not every adapter item beyond the
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            final TextView name = row.findViewById(R.id.folder_name);
            System.out.println(name == null ? "(ad)" : name.getText() + " | " + ((TextView) row.findViewById(R.id.no_of_videos)).getText());
        }
    }
}
