package launcher;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The host's YuvImage: Android encodes a YUV frame (NV21 or YUY2) to JPEG in native code, which the host lacks (its
 * compressToJpeg wrote nothing); here the frame's Y, U and V are turned into RGB and encoded by javax.imageio.
 */
@Implements(YuvImage.class)
public class HostYuvImage {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
            int[] strides, int quality, OutputStream stream, byte[] storage) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma;
                int u;
                int v;
                if (format == ImageFormat.NV21) {
                    // a plane of Y, then V and U interleaved for each 2 x 2 pixels
                    int c = offsets[1] + y / 2 * strides[1] + x / 2 * 2;
                    luma = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                    v = yuv[c] & 0xff;
                    u = yuv[c + 1] & 0xff;
                } else {
                    // YUY2: Y0 U Y1 V for each 2 pixels of a row
                    int c = offsets[0] + y * strides[0] + x / 2 * 4;
                    luma = yuv[c + x % 2 * 2] & 0xff;
                    u = yuv[c + 1] & 0xff;
                    v = yuv[c + 3] & 0xff;
                }
                image.setRGB(x, y, channel(luma + 1.402 * (v - 128)) << 16
                        | channel(luma - 0.344136 * (u - 128) - 0.714136 * (v - 128)) << 8 | channel(luma + 1.772 * (u - 128)));
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int channel(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
