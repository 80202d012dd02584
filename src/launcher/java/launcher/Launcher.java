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
 *   row:ID:N       clicks row N of the list (ListView, GridView or RecyclerView) with id ID
 *   search:ID      presses the keyboard's search key in the text box with id ID
 *   scroll:ID      flings the list with id ID (or the list inside it) to its end
 *   back           presses back
 *   relaunch       closes the app and opens it again from its launcher entry
 *   wait:MS        lets MS milliseconds pass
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
