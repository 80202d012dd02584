package m2.szvideo.filter.utils;

import android.opengl.Matrix;

/**
 * Vertex matrices for drawing an image of one size into a view of another.
 */
public class MatrixUtils {

    /** Stretch the image to the view. */
    public static final int TYPE_FITXY = 0;
    /** Keep the aspect ratio and fill the view, cropping the image's overhang. */
    public static final int TYPE_CENTERCROP = 1;
    /** Keep the aspect ratio and show the whole image, leaving bars. */
    public static final int TYPE_CENTERINSIDE = 2;

    /**
     * A new identity matrix.
     */
    public static float[] getOriginalMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /**
     * Writes into matrix the projection for the given scale type. The full-screen quad spans -1..1;
     * the projection shows the part of it that keeps the image's aspect ratio in the view. For
     * example a 1280x720 image in a 720x720 view with TYPE_CENTERCROP shows x from -0.5625 to
     * 0.5625.
     */
    public static void getMatrix(float[] matrix, int type, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        if (imgWidth <= 0 || imgHeight <= 0 || viewWidth <= 0 || viewHeight <= 0 || type == TYPE_FITXY) {
            Matrix.setIdentityM(matrix, 0);
            return;
        }
        float img = (float) imgWidth / imgHeight;
        float view = (float) viewWidth / viewHeight;
        float x = 1f, y = 1f;
        if (type == TYPE_CENTERCROP) {
            if (img > view) {
                x = view / img;
            } else {
                y = img / view;
            }
        } else if (type == TYPE_CENTERINSIDE) {
            if (img > view) {
                y = img / view;
            } else {
                x = view / img;
            }
        }
        Matrix.orthoM(matrix, 0, -x, x, -y, y, -1f, 1f);
    }
}
