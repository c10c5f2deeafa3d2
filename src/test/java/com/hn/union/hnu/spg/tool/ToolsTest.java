/*
 * Tests three tools. Preferences are read and written by file, key and index; PermissionTool
 * answers requests and their results; ImageLoadTask fetches a Drawable from a file URL. The
 * permission and image tests write into the shared answers list, so each expected list counts
 * exactly the answers that were given.
 */
package com.hn.union.hnu.spg.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.hn.union.hnu.spg.tool.preference.DataGet;
import com.hn.union.hnu.spg.tool.preference.DataSet;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;
import com.hn.union.miad.ImageLoadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    @Test
    public void preferencesKeepTypedValuesUnderTheirIndex() {
        DataSet.setIntParam(context, "cfg", "lives", 3, 1);
        DataSet.setBoolParam(context, "cfg", "sound", true, 1);
        DataSet.setStringParam(context, "cfg", "name", "hero", 1);
        assertEquals(3, DataGet.getIntParam(context, "cfg", "lives", 0, 1));
        assertTrue(DataGet.getBoolParam(context, "cfg", "sound", false, 1));
        // The key name holds a string, so reading it as a long gives the default -1.
        assertEquals(-1L, DataGet.getLongParam(context, "cfg", "name", -1L, 1));
        assertEquals("hero", DataGet.getStringParam(context, "cfg", "name", null, 1));
        // another index, a cleared node, an empty key: the default
        assertEquals(0, DataGet.getIntParam(context, "cfg", "lives", 0, 2));
        DataSet.clearNode(context, "cfg", "name", 1);
        assertEquals("none", DataGet.getStringParam(context, "cfg", "name", "none", 1));
        // An empty key returns the default 7.
        assertEquals(7, DataGet.getIntParam(context, "cfg", "", 7, 1));

        // PreferenceData stores a plain string under a key, with no file or index.
        PreferenceData.setString(context, "token", "abc");
        assertEquals("abc", PreferenceData.getString(context, "token", null));
    }

    /**
     * Builds a tool for the given permissions whose answers are appended to answers.
     */
    private PermissionTool permissionTool(Activity activity, String... permissions) {
        PermissionTool tool = new PermissionTool(activity, permissions);
        tool.setOnApplyPermissionListener(new PermissionTool$OnApplyPermissionListener() {
            @Override public void onPermissionReqSuccess() { answers.add("granted"); }
            @Override public void onPermissionReqFail() { answers.add("denied"); }
        });
        return tool;
    }

    @Test
    public void permissionToolAnswersGrantedOrDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // READ_PHONE_STATE is not asked for from Android 10 on
        permissionTool(activity, Manifest.permission.READ_PHONE_STATE).applyPermissions();
        assertEquals(Arrays.asList("granted"), answers);

        PermissionTool tool = permissionTool(activity, location);
        // Fine location is not granted, so applyPermissions asks the activity, and the activity's
        // last request supplies the code to answer with.
        tool.applyPermissions();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A result with another code is ignored and adds no answer. The matching code with a
        // denial adds denied, and after granting, the same code with a grant adds granted.
        tool.onRequestPermissionsResult(requestCode + 1, location, new int[]{PackageManager.PERMISSION_DENIED});
        tool.onRequestPermissionsResult(requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getApplication()).grantPermissions(location);
        tool.onRequestPermissionsResult(requestCode, location, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("granted", "denied", "granted"), answers);
        assertTrue(tool.isAllRequestedPermissionGranted());
    }

    /**
     * Runs the task and waits up to 10 seconds for it to finish. It then idles the main looper so
     * that any callback queued there runs before the received drawable, or null if none arrived,
     * is returned.
     */
    private Drawable load(String url) throws Exception {
        final Drawable[] received = {null};
        ImageLoadTask task = new ImageLoadTask(context, url, new ImageLoadTask.IImageLoadRecivedListener() {
            @Override
            public void onRecived(Drawable drawable) {
                answers.add("received");
                received[0] = drawable;
            }
        });
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return received[0];
    }

    @Test
    public void imageLoadTaskLoadsALocalImageFile() throws Exception {
        // as on Android, the content of an image URL is its stream (the desktop JVM would decode it itself)
        URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                // The raw stream is returned for every content type. URLConnection accepts such a
                // factory only once per JVM, and a second setContentHandlerFactory throws an
                // Error.
                return connection.getInputStream();
            }
        });
        // An 8 by 4 PNG is written so that the loaded drawable's intrinsic width can be checked as
        // 8.
        File image = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Drawable icon = load(image.toURI().toString());
        assertNotNull(icon);
        assertEquals(8, icon.getIntrinsicWidth());
        // A missing file gives a null drawable. answers only has to be non-empty, since the exact
        // number of received calls is not pinned.
        assertNull(load(new File(folder.getRoot(), "missing.png").toURI().toString()));
        assertFalse(answers.isEmpty());
    }
}
