/*
 * Makes an explicit Intent that starts PhotoPreviewActivity, with the photo paths, starting
 * position, menu text and tag map stored as extras under fixed keys.
 */
package com.synotor.app.kscustoms.view.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.synotor.app.kscustoms.view.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths){
        this.putStringArrayListExtra("extra_photos", paths);
    }

    public void setCurrentItem(int currentItem){
        // Index of the photo to show first, counted within the list passed to setPhotoPaths.
        this.putExtra("extra_current_item", currentItem);
    }

    public void setMenu(String menu){
        this.putExtra("extra_menu", menu);
    }
    public void setTag(HashMap<String, String> tag){
        this.putExtra("HashMap", tag);
    }
}
