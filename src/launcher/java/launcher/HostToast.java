package launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's toast: for apps that target SDK 29 or lower, Android gives a toast made from text a view
 * (a LinearLayout holding the text), which the app decorates through getView(); Robolectric's own toast has none.
 */
@Implements(Toast.class)
public class HostToast extends ShadowToast {
    @Implementation
    @Override
    protected View getView() {
        View view = super.getView();
        if (view == null) {
            LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
            TextView message = new TextView(RuntimeEnvironment.getApplication());
            message.setText(ReflectionHelpers.<String>getField(this, "text"));
            layout.addView(message);
            setView(layout);
            view = layout;
        }
        return view;
    }
}
