/*
 * Drives the app under Robolectric from its manifest's launcher activity to the screen it finally
 * rests on. launch builds the launch intent, can attach a room link made by newRoomLink, then
 * alternates settle and start to follow each activity the current one starts. Once nothing new
 * starts, printTexts walks the view tree and screenshot draws it to a PNG.
 */
package com.app.evderix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.evderix.model.Room;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.DynamicLinkUtils;
import com.app.evderix.util.Utils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher would and shows what the user ends up seeing.
 * Not a test of its own (no *Test name): run it with `mvn test -Dtest=AppLauncher [-Dlink=URL]`;
 * -Dlink=new first puts another user's room on the server and makes its link, as Send and Share do.
 * Prints the visible texts of the final screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.app.evderix");
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        intent.setClassName(context, launcher.activityInfo.name);
        String link = System.getProperty("link");
        // This must come before newRoomLink, because the content providers it creates include the
        // one that sets up FirebaseApp, which the Firestore write and the link need.
        AppProcess.start();
        if ("new".equals(link)) link = newRoomLink();
        if (link != null && !link.isEmpty()) intent.setData(Uri.parse(link));
        Activity activity = start(intent);
        // Stops after ten started activities, so screens that keep starting one another cannot
        // loop forever.
        for (int i = 0; i < 10; i++) {
            settle();
            // Only intents started by the current activity are seen, and null means the chain has
            // come to rest.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            // An implicit intent, such as a link to view, is resolved here; if nothing in this app
            // answers it, the app would be left, so the run stays on the current screen.
            if (next.getComponent() == null) {
                ResolveInfo ri = context.getPackageManager().resolveActivity(next, 0);
                if (ri == null || !ri.activityInfo.packageName.equals(context.getPackageName())) {
                    System.out.println("[launcher] leaves the app: " + next);
                    break;
                }
                // start reads the component's class name, so the resolved activity is written into
                // the intent.
                next.setClassName(context, ri.activityInfo.name);
            }
            activity = start(next);
        }
        // One more settle lets the last screen's callbacks land before its texts are read.
        settle();

        System.out.println("[launcher] screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[launcher] dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        screenshot(root, new File("target/screenshot.png"));
    }

    /** Another user's live room on the server, and the short link the app makes for it. */
    private static String newRoomLink() throws InterruptedException {
        Room room = new Room();
        room.setId(Utils.INSTANCE.generateId());
        room.setName(Utils.INSTANCE.getRoomNameFromId(room.getId()));
        room.setCreated_on(Utils.INSTANCE.getCurrentDate());
        // With one day, isExpired on created_on stays false until a day after creation.
        room.setDuration(1);
        // The owner is a made-up user, so unless this device's stored user id matches it,
        // RoomActivity opens the member's Info tab.
        room.setOwner_id("launcher-owner");
        room.setOwner_name("Launcher");
        room.setType("private_room_v1");
        FirebaseFirestore.getInstance().collection("private_room").document(room.getId()).set(room);
        DataUtils.INSTANCE.setRoom(room);
        Task<ShortDynamicLink> task = DynamicLinkUtils.buildDynamicLink();
        settle();
        // getResult throws if the link task failed or has not finished within settle's five
        // simulated seconds.
        return task.getResult().getShortLink().toString();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("[launcher] start " + intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for 5 simulated seconds, letting background threads post back. */
    private static void settle() throws InterruptedException {
        // Fifty steps of 100 ms make five simulated seconds; the 5 ms real sleep after each gives
        // worker threads time to post back to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("[text] " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        // A view that was never laid out is 0 wide or high, which createBitmap rejects, so a 0x0
        // view becomes a 1x1 image.
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launcher] screenshot: " + file.getAbsolutePath() + " (" + w + "x" + h + ")");
    }
}
