package cn.valvivia.ar.s1.sdk.widget;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;
import cn.valvivia.ar.s1.sdk.tp.ITouchPadListener;
import cn.valvivia.ar.s1.sdk.tp.SimpleTouchPadListener;

/**
 * Presentation shown on the glass display. While started it is the SDK's newest touch pad
 * listener, so glass touch pad keys (ITouchPadListener.KEY_*) arrive at onGlassTouchKeyEvent on
 * the SDK handler's thread.
 */
public class ALPresentation extends Presentation {

    private final ITouchPadListener mTouchPadListener = new SimpleTouchPadListener() {
        @Override
        public boolean onKeyEvent(int keyCode) {
            return onGlassTouchKeyEvent(keyCode);
        }
    };

    public ALPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ALGlassSDK sdk = ALGlassSDK.getInstance();
        if (sdk != null) {
            sdk.addTouchPadListener(mTouchPadListener);
        }
    }

    @Override
    protected void onStop() {
        ALGlassSDK sdk = ALGlassSDK.getInstance();
        if (sdk != null) {
            sdk.removeTouchPadListener(mTouchPadListener);
        }
        super.onStop();
    }

    /**
     * A glass touch pad key. Returning true consumes it, so SDK control callbacks do not see it.
     * The default consumes nothing.
     */
    public boolean onGlassTouchKeyEvent(int keycode) {
        return false;
    }
}
