/*
 * Makes an explicit Intent that starts PhotoPickerActivity, with each setter storing one picker
 * option as an extra under a fixed string key. The keys must match those read on the receiving
 * side. Setters that are never called leave their extras absent.
 */
package com.synotor.app.kscustoms.view.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.synotor.app.kscustoms.view.photopicker.ImageConfig;
import com.synotor.app.kscustoms.view.photopicker.PhotoPickerActivity;
import com.synotor.app.kscustoms.view.photopicker.SelectModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * Show camera or not
     *
     * @param showCamera
     */
    public void setShowCarema(boolean showCamera) {
        this.putExtra("show_camera", showCamera);
    }

    /**
     * Max photo selection
     *
     * @param total
     */
    public void setMaxTotal(int total) {
        this.putExtra("max_select_count", total);
    }

    /**
     * Select mode
     *
     * @param model
     */
    public void setSelectModel(SelectModel model) {
        // The model's toString must yield a decimal integer string, or parseInt throws
        // NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    /**
     * Selected photos
     *
     * @param imagePathis
     */
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        // Preselected image paths are passed as a string list under "default_result".
        this.putStringArrayListExtra("default_result", imagePathis);
    }

    public void setImageConfig(ImageConfig config){
        this.putExtra("image_config", config);
    }

    public void setTag(HashMap<String, String> tag){
        // Stored as a Serializable extra under the key "HashMap".
        this.putExtra("HashMap", tag);
    }
}
