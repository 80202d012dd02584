/*
 * Signature screen: a SignView is added full-size to fl_sign, the clear button empties it and the
 * save button writes it out. save stores the drawing as a PNG under files/sign, named from
 * CHECK_NO, then passes the path to PhotoPickerActivity.upload. The result is set and the screen
 * closed inside the callback given to upload, so without that callback the caller receives
 * nothing.
 */
package com.synotor.app.kscustoms.activity.g2check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.photopicker.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 签名：draws a handwritten signature and saves it as a PNG file. Started for a result with the
 * grid's HashMap under "TAG" (keys "TAG" and "CHECK_NO"); stores it on the server under CHECK_NO and
 * answers RESULT_OK with "TAG" (the grid tag) and "preview_result" (a one-entry list holding the saved
 * file's path).
 */
public class QianMinActivity extends BaseActivity implements View.OnClickListener {

    private SignView signView;
    /**
     * The caller's HashMap, possibly null. Its "TAG" is passed back, and its "CHECK_NO" names the
     * file and the upload.
     */
    private HashMap<String, String> tag;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chayan_qianmin);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Paired with removeActivity in onDestroy.
        ActivityControlUtils.addActivity(this);
        tag = (HashMap<String, String>) getIntent().getSerializableExtra("TAG");
        ((TextView) findViewById(R.id.title)).setText("签名");
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.btn_sign_clear).setOnClickListener(this);
        findViewById(R.id.btn_sign_save).setOnClickListener(this);
        // MATCH_PARENT makes the drawing area fill fl_sign.
        signView = new SignView(this);
        ((FrameLayout) findViewById(R.id.fl_sign)).addView(signView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_sign_clear:
                signView.clear();
                break;
            case R.id.btn_sign_save:
                save();
                break;
        }
    }

    private void save() {
        // A tap alone does not count, since drawn is set only by a move or up event.
        if (!signView.hasSign()) {
            Toast.makeText(this, "请先签名", Toast.LENGTH_SHORT).show();
            return;
        }
        String gridTag = tag == null ? null : tag.get("TAG");
        String checkNo = tag == null ? null : tag.get("CHECK_NO");
        File dir = new File(getFilesDir(), "sign");
        // Creates files/sign on first use; a failed mkdirs stops the save with a toast.
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, "签名保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, CHECK_NO "A/12 3" becomes "A_12_3_" plus the current milliseconds plus
        // ".png", and without CHECK_NO the prefix is "sign". The time stamp gives each save its
        // own name unless two fall in the same millisecond.
        String name = (checkNo == null ? "sign" : checkNo.replaceAll("[^A-Za-z0-9_-]", "_"))
                + "_" + System.currentTimeMillis() + ".png";
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality of 100 does not matter for PNG, which is lossless.
            signView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "签名保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    // Closing in finally runs on both paths; a close error is swallowed and the
                    // save carries on.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        final ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The result intent is built before upload, so the callback only has to set it.
        final Intent data = new Intent();
        data.putExtra("TAG", gridTag);
        data.putStringArrayListExtra("preview_result", paths);
        // stored on the server as the record's signature (BILL_NO CHECK_NO) before the caller shows it
        PhotoPickerActivity.upload(this, checkNo, paths, new ArrayList<String>(), new Runnable() {
            @Override
            public void run() {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Finger-drawn strokes on a white background.
     */
    private static class SignView extends View {
        /**
         * Shared by onDraw and getBitmap, so the saved image uses the same 6 dp round-capped
         * stroke as the screen.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * One path holds all strokes. Each ACTION_DOWN starts a new sub-path with moveTo, so
         * separate strokes are not joined.
         */
        private final Path path = new Path();
        private boolean drawn;

        SignView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // Returning true on down claims the gesture, so the move and up events that
                    // follow arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                // The up point is added too, so the stroke ends where the finger lifted.
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    drawn = true;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        boolean hasSign() {
            return drawn;
        }

        void clear() {
            path.reset();
            drawn = false;
            invalidate();
        }

        Bitmap getBitmap() {
            // Redraws the path onto a new bitmap instead of capturing the view; a view not yet
            // laid out gives a 1x1 white image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill is drawn here because a new ARGB_8888 bitmap starts transparent and
            // the view background is not part of it.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
