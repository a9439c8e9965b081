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
import com.zalrirex.signupandlogin.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Locale;

/**
 * Runs the app as its users run it here: under Robolectric, from the launcher activity of the
 * manifest, with ApiClient pointed at a running backend (-Dzalrirex.api.url). It is no test of
 * the suite (surefire's default names leave it out); the README says how to start it. Commands
 * are read from the file named by -Dapp.commands as lines are appended to it, and the screen is
 * printed after each:
 * type ID TEXT | click ID | icon ID | row LIST POSITION [ID] | dialog | back | pick PATH |
 * location LAT LNG ADDRESS|CITY|COUNTRY | google EMAIL NAME | show | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Deque<Intent> startedFor = new ArrayDeque<>();
    private Intent pendingPick;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        open(launch.setClassName(app, launcher.activityInfo.name), null);
        show();

        File commands = new File(System.getProperty("app.commands", "app-commands.txt"));
        commands.createNewFile();
        System.out.println("Append commands to " + commands.getAbsolutePath());
        try (BufferedReader in = new BufferedReader(new FileReader(commands))) {
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    Thread.sleep(200);
                    continue;
                }
                if (line.trim().equals("quit")) return;
                if (line.isBlank()) continue;
                System.out.println("> " + line);
                try {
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
        Activity top = stack.peek();
        switch (c[0]) {
            case "type": ((EditText) find(c[1])).setText(c.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(c, 2, c.length)) : ""); break;
            case "click": find(c[1]).performClick(); break;
            case "icon": // a tap on the field's right-hand icon
                View field = find(c[1]);
                long now = android.os.SystemClock.uptimeMillis();
                field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, field.getRight(), 5, 0));
                break;
            case "row":
                View row = ((RecyclerView) find(c[1])).findViewHolderForAdapterPosition(Integer.parseInt(c[2])).itemView;
                (c.length > 3 ? row.findViewById(id(c[3])) : row).performClick();
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                for (int which : new int[]{-1, -3}) {
                    Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                            ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                            : ((android.app.AlertDialog) dialog).getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        button.performClick();
                        break;
                    }
                }
                break;
            case "back": top.onBackPressed(); break;
            case "pick":
                shadowOf(top).receiveResult(pendingPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(c[1]))));
                break;
            case "location":
                String[] place = c[3].split("\\|");
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, place[0]);
                address.setLocality(place.length > 1 ? place[1] : null);
                address.setCountryName(place.length > 2 ? place[2] : null);
                Field geocoder = MapsActivity.class.getDeclaredField("geocoder");
                geocoder.setAccessible(true);
                shadowOf((Geocoder) geocoder.get(top)).setFromLocation(Collections.singletonList(address));
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(c[1]));
                fix.setLongitude(Double.parseDouble(c[2]));
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) top.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                break;
            case "google":
                GoogleSignInAccount account = spy(GoogleSignInAccount.fromAccount(new Account(c[1], "com.google")));
                doReturn(c.length > 2 ? c[2] + (c.length > 3 ? " " + c[3] : "") : null).when(account).getDisplayName();
                ((LoginActivity) top).onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
                break;
            case "show": break;
            default: System.out.println("! unknown command " + c[0]);
        }
    }

    /** Idles the main looper while answers come in, and follows the screens the app opens and closes. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Activity top = stack.peek();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(next, top);
                } else {
                    pendingPick = next;
                    System.out.println("(the app asks the system: " + next.getAction() + ")");
                }
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                Activity done = stack.pop();
                Intent started = startedFor.pop();
                shadowOf(stack.peek()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
        }
    }

    private void open(Intent intent, Activity from) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        startedFor.push(intent);
    }

    private int id(String name) {
        return stack.peek().getResources().getIdentifier(name, "id", stack.peek().getPackageName());
    }

    private View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id(name)) : null;
        if (view == null) view = stack.peek().findViewById(id(name));
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return view;
    }

    private void show() {
        Activity top = stack.peek();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ": " + shown);
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ": list");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  | " : indent);
            }
        }
    }
}
