package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: starts the hosts on loopback, then runs the app under Robolectric (LauncherRun).
 * Arguments: [--logo] then steps, run in order, each followed by a print of the screen:
 *   type:ID=TEXT   types TEXT into the view with resource id ID
 *   click:ID       clicks the view with resource id ID
 *   tap:TEXT       clicks the visible view showing TEXT
 *   hold:TEXT      long-presses the visible view showing TEXT
 *   draw:ID        draws a finger across the view with resource id ID (e.g. a signature)
 *   row:ID:N       clicks row N of the list (ListView, GridView or RecyclerView) with id ID
 *   enter:ID       presses the keyboard's action key (search, done) in the text field with id ID
 *   swipe:ID:up    drags a finger up (or :down) over the view with id ID, e.g. a list to its end to load more
 *   wheel:N=TEXT   turns wheel N (from 0, left to right) of the picker on screen until TEXT is in its middle
 *   back           presses back
 *   relaunch       closes the app and opens it again from its launcher entry
 *   wait:MS        lets MS milliseconds pass
 *   seek:ID=N      moves the seek bar with id ID to N
 *   glasses:attach, glasses:detach, glasses:key=N   plugs the stand-in AR glasses in or out, presses touchpad key N
 *   usb:allow, usb:deny   answers the USB permission dialog
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Hosts.start();
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(LauncherRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
