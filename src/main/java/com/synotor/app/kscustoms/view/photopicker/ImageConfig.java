package com.synotor.app.kscustoms.view.photopicker;

import java.io.Serializable;

/**
 * Optional filter handed to PhotoPickerActivity under "image_config": images smaller than minSize
 * bytes are left out of the grid (0 keeps every image).
 */
public class ImageConfig implements Serializable {
    public long minSize = 0;
}
