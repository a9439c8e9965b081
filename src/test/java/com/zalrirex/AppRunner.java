/*
 * Drives the app interactively under Robolectric. It launches the manifest's launcher activity,
 * then reads command lines from a file as they are appended, performs each one on the top screen
 * or dialog, lets the main looper run and prints the visible screen. Screens are kept as a stack
 * of ActivityControllers: settle opens the app's own started activities on top and records any
 * other intent as a pending system request. closeFinished pops finished screens and delivers their
 * results, and answerRequest delivers a simulated system result such as a picked file or a Google
 * account.
 */
package com.zalrirex;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zalrirex.mapscreen.MapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Runs the app as its users run it here: under Robolectric, from the launcher activity of the
 * manifest, with ApiClient pointed at a running backend (-Dzalrirex.api.url). It is no test of
 * the suite (surefire's default names leave it out); the README says how to start it. Commands
 * are read from the file named by -Dapp.commands as lines are appended to it, and the screen is
 * printed after each. Each screen goes through Android's steps as another opens over it and
 * closes again; a screen that is not the app's own is a request to the system, which `pick` and
 * `google` answer:
 * type ID TEXT | click ID | icon ID | row LIST POSITION [ID] | dialog | back | pick PATH |
 * location LAT LNG ADDRESS|CITY|COUNTRY | google EMAIL NAME | show | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * This is the stack of live screens with the top one first; top() reads its head, so it must
     * not be empty once run has opened the launcher.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Holds the last started intent aimed outside the app, waiting for back, pick or google to
     * answer it; it is null when nothing is pending.
     */
    private Intent request;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted and GPS is enabled up front, so the maps screen can
        // receive the fixes that the location command simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity that matches the launcher intent in this package is opened. Its class
        // name is set explicitly because open loads the screen by its component.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        open(launch.setClassName(app, launcher.activityInfo.name));
        show();

        // The file defaults to app-commands.txt in the working directory, and createNewFile leaves
        // an existing file alone, so lines already in it are replayed from the start.
        File commands = new File(System.getProperty("app.commands", "app-commands.txt"));
        commands.createNewFile();
        System.out.println("Append commands to " + commands.getAbsolutePath());
        try (BufferedReader in = new BufferedReader(new FileReader(commands))) {
            // Tails the file: at the end readLine returns null, and after a short sleep the next
            // readLine picks up any newly appended lines.
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    Thread.sleep(200);
                    continue;
                }
                // quit ends the loop and, with it, the test method.
                if (line.trim().equals("quit")) return;
                if (line.isBlank()) continue;
                System.out.println("> " + line);
                try {
                    // The split keeps at most four parts so the last one holds its spaces. For
                    // example, "location 1.5 2.5 1 Main St|Springfield" gives the parts location,
                    // 1.5, 2.5 and "1 Main St|Springfield".
                    perform(line.trim().split(" ", 4));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                settle();
                show();
            }
        }
    }

    private void perform(String[] c) throws Exception {
        Activity top = top();
        switch (c[0]) {
            // Words after the id are joined back with single spaces, and "type ID" with no text
            // clears the field.
            case "type": ((EditText) find(c[1])).setText(c.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(c, 2, c.length)) : ""); break;
            case "click": find(c[1]).performClick(); break;
            case "icon": // a tap on the field's right-hand icon
                View field = find(c[1]);
                long now = android.os.SystemClock.uptimeMillis();
                // Only an ACTION_UP is dispatched, at x = getRight() and y = 5; no ACTION_DOWN
                // comes before it.
                field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, field.getRight(), 5, 0));
                break;
            case "row":
                // The row must already be laid out, because findViewHolderForAdapterPosition
                // returns null for one that isn't and the resulting exception is printed by run.
                // An optional fourth part clicks that child of the row instead of the row itself.
                View row = ((RecyclerView) find(c[1])).findViewHolderForAdapterPosition(Integer.parseInt(c[2])).itemView;
                (c.length > 3 ? row.findViewById(id(c[3])) : row).performClick();
                break;
            case "dialog":
                Dialog dialog = dialog();
                // Tries the positive button (-1) and then the neutral one (-3), clicking the first
                // that exists and is visible; the negative button is never pressed by this
                // command.
                for (int which : new int[]{-1, -3}) {
                    // Both the AppCompat and the platform AlertDialog are handled. With no dialog
                    // showing, the call fails and run prints the exception.
                    Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                            ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                            : ((android.app.AlertDialog) dialog).getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        button.performClick();
                        break;
                    }
                }
                break;
            case "back": // backing out of a system screen answers its request with no data, as Android does
                // While a request is pending, back cancels it instead of leaving the screen;
                // otherwise the top screen handles back itself and may finish, which closeFinished
                // then picks up.
                if (request != null) answerRequest(top, Activity.RESULT_CANCELED, null);
                else top.onBackPressed();
                break;
            case "pick":
                // The file's Uri is delivered as the picker's data, so a screen like
                // ProfileActivity reads it through the content resolver.
                answerRequest(top, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(c[1]))));
                break;
            case "location":
                String[] place = c[3].split("\\|");
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, place[0]);
                address.setLocality(place.length > 1 ? place[1] : null);
                address.setCountryName(place.length > 2 ? place[2] : null);
                // The geocoder is read by reflection from MapsActivity's own field on the top
                // screen, so location works only while MapsActivity is on top; on another screen
                // get throws and run prints the error.
                Field geocoder = MapsActivity.class.getDeclaredField("geocoder");
                geocoder.setAccessible(true);
                // The stubbed geocoder answers each lookup with this one address.
                shadowOf((Geocoder) geocoder.get(top)).setFromLocation(Collections.singletonList(address));
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(c[1]));
                fix.setLongitude(Double.parseDouble(c[2]));
                fix.setTime(System.currentTimeMillis());
                // simulateLocation hands the fix to the listeners registered on the top screen's
                // location manager.
                shadowOf((LocationManager) top.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                break;
            case "google":
                // A real Account is wrapped in a Mockito spy so that getDisplayName can be
                // stubbed, and the email becomes the account name.
                GoogleSignInAccount account = spy(GoogleSignInAccount.fromAccount(new Account(c[1], "com.google")));
                // The name may be one or two words: "google EMAIL Sam Roe" yields the display name
                // "Sam Roe", and with only the email it is null.
                doReturn(c.length > 2 ? c[2] + (c.length > 3 ? " " + c[3] : "") : null).when(account).getDisplayName();
                // The account is delivered under the extra "googleSignInAccount" as the result of
                // the pending request.
                answerRequest(top, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
                break;
            case "show": break;
            // Unknown commands only print a message, and settle and show still run.
            default: System.out.println("! unknown command " + c[0]);
        }
    }

    /** Hands the system's answer to the screen that asked; a request is answered once. */
    private void answerRequest(Activity top, int resultCode, Intent data) {
        // receiveResult runs the screen's onActivityResult for the stored intent. Clearing request
        // means the next back reaches the screen itself instead of cancelling.
        shadowOf(top).receiveResult(request, resultCode, data);
        request = null;
    }

    /** Idles the main looper while answers come in, and follows the screens the app opens and closes. */
    private void settle() throws InterruptedException {
        // Up to 100 rounds of about 10 ms each allow roughly a second for network answers posted
        // to the main looper; a slower answer shows only after a later command.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Each round takes at most one started intent from the current top, and after open the
            // next round reads from the new top.
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                // App classes, matched by package prefix, are opened as real screens. Anything
                // else, such as an implicit ACTION_GET_CONTENT, becomes the pending request,
                // printed by its action or by the short class name of its component.
                if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.zalrirex.")) {
                    open(next);
                } else {
                    request = next;
                    System.out.println("(the app asks the system: "
                            + (next.getAction() != null ? next.getAction() : next.getComponent().getShortClassName()) + ")");
                }
            }
            // Finishing is checked every round, so a screen that finishes right after starting is
            // closed too.
            closeFinished();
        }
    }

    /** Destroys the finished screens below the top; a finished top one hands its result to the one below, which resumes. */
    private void closeFinished() {
        Activity top = top();
        // The first pass destroys finished screens under the top and delivers no result for them.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get() != top && screen.get().isFinishing()) {
                screen.destroy();
                it.remove();
            }
        }
        // The bottom screen is never popped, so a finishing launcher stays on top.
        if (screens.size() > 1 && top.isFinishing()) {
            // The order follows Android: the finishing screen pauses, the one below restarts and
            // gets the result before it resumes, and then the finished one stops and is destroyed.
            ActivityController<? extends Activity> done = screens.pop().pause();
            ActivityController<? extends Activity> below = screens.peek().restart();
            // The request passed is the finished screen's own start intent, with the result code
            // and data that the screen set.
            shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            below.resume().topActivityResumed(true);
            done.stop().destroy();
        }
    }

    /** Opens a screen over the top one, which pauses before and stops after, as on Android. */
    private void open(Intent intent) {
        ActivityController<? extends Activity> from = screens.peek();
        // The screen underneath pauses before the new one is set up and stops only after it,
        // matching Android's order.
        if (from != null) from.pause();
        Class<? extends Activity> type;
        try {
            // The component's class is loaded directly, so only explicit intents can be opened
            // here.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the new screen through create, start, post-create, resume and becoming
        // visible.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        if (from != null) from.stop();
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** The topmost dialog that is still showing. */
    private Dialog dialog() {
        // Shown dialogs are searched from the newest back, skipping dismissed ones; the result is
        // null when none is showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name, findViewById(0) finds nothing, and find
        // then reports "no view".
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    private View find(String name) {
        // An open dialog is searched first, so an id present on both the dialog and the screen
        // resolves to the dialog's view.
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id(name)) : null;
        if (view == null) view = top().findViewById(id(name));
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return view;
    }

    private void show() {
        Activity top = top();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // The latest toast is printed once and then reset, so it doesn't repeat after the next
        // command.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private void print(View view, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextViews with an id in the app's 0x7f resource package range are printed, which
        // leaves out the framework's own views; EditTexts and Buttons count as TextViews.
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            TextView text = (TextView) view;
            // Empty text shows the hint in parentheses; for example, an empty field with the hint
            // "Name" prints as "(Name)" after its id.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ": " + shown);
        } else if (view instanceof RecyclerView) {
            // A RecyclerView prints only its id and "list", and its rows follow as children with "
            // | " added to the indent.
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ": list");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  | " : indent);
            }
        }
    }
}
