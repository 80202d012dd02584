/*
 * Holds one camera preview configuration: frame size, a frame format code, a frame-rate range and
 * a bandwidth factor. It can be sent through an Android Parcel, copied, and compared by value.
 * Every constructor first sets the defaults of 1280×720, format 4, 1–60 fps and factor 1.0, then
 * overwrites only the fields its arguments supply, so the other fields keep their defaults.
 * writeToParcel and the Parcel constructor must use the same field order. equals and hashCode
 * cover all six fields, which lets a caller skip work when a requested configuration matches the
 * current one.
 */
package cn.valvivia.ar.s1.library.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraParameter implements Parcelable {
    /**
     * The Parcelable contract requires this object: createFromParcel rebuilds an instance through
     * the protected Parcel constructor, and newArray allocates typed arrays.
     */
    public static final Parcelable.Creator<CameraParameter> CREATOR = new Parcelable.Creator<CameraParameter>() {
        @Override
        public CameraParameter createFromParcel(Parcel source) {
            return new CameraParameter(source);
        }

        @Override
        public CameraParameter[] newArray(int size) {
            return new CameraParameter[size];
        }
    };
    /**
     * Passed unchanged to the camera together with the size and fps range; the default is 1.0.
     */
    private float bandwidthFactor;
    /**
     * A format code stored as given, with no check on its value; the default is 4.
     */
    private int frameFormat;
    private int frameHeight;
    private int frameWidth;
    private int maxFps;
    private int minFps;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public CameraParameter() {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
    }

    /**
     * Example: new CameraParameter(640, 480) gives 640×480, format 4, 1–60 fps and factor 1.0.
     */
    public CameraParameter(int frameWidth, int frameHeight) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public CameraParameter(int frameWidth, int frameHeight, int frameFormat) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameFormat = frameFormat;
    }

    /**
     * Nothing is validated, so a minFps above maxFps, or a zero or negative size, is stored as
     * given.
     */
    public CameraParameter(int frameWidth, int frameHeight, int frameFormat, int minFps, int maxFps, float bandwidthFactor) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameFormat = frameFormat;
        this.minFps = minFps;
        this.maxFps = maxFps;
        this.bandwidthFactor = bandwidthFactor;
    }

    /**
     * Reads the six values in exactly the order writeToParcel wrote them. If one side changes
     * without the other, fields get mixed up; for example, height would be read into width.
     */
    protected CameraParameter(Parcel in) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
        this.frameWidth = in.readInt();
        this.frameHeight = in.readInt();
        this.frameFormat = in.readInt();
        this.minFps = in.readInt();
        this.maxFps = in.readInt();
        this.bandwidthFactor = in.readFloat();
    }

    /**
     * src must not be null because its getters are called directly, unlike setSrcParameter, which
     * ignores null.
     */
    public CameraParameter(CameraParameter src) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.frameFormat = 4;
        this.minFps = 1;
        this.maxFps = 60;
        this.bandwidthFactor = 1.0f;
        this.frameWidth = src.getFrameWidth();
        this.frameHeight = src.getFrameHeight();
        this.frameFormat = src.getFrameFormat();
        this.minFps = src.getMinFps();
        this.maxFps = src.getMaxFps();
        this.bandwidthFactor = src.getBandwidthFactor();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frameWidth);
        dest.writeInt(this.frameHeight);
        dest.writeInt(this.frameFormat);
        dest.writeInt(this.minFps);
        dest.writeInt(this.maxFps);
        dest.writeFloat(this.bandwidthFactor);
    }

    /**
     * Copies every field from src into this object in place, so anyone holding a reference to it
     * sees the new values. A null src leaves the object unchanged.
     */
    public void setSrcParameter(CameraParameter src) {
        if (src != null) {
            this.frameWidth = src.getFrameWidth();
            this.frameHeight = src.getFrameHeight();
            this.frameFormat = src.getFrameFormat();
            this.minFps = src.getMinFps();
            this.maxFps = src.getMaxFps();
            this.bandwidthFactor = src.getBandwidthFactor();
        }
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFrameFormat() {
        return this.frameFormat;
    }

    public void setFrameFormat(int frameFormat) {
        this.frameFormat = frameFormat;
    }

    public int getMinFps() {
        return this.minFps;
    }

    public void setMinFps(int minFps) {
        this.minFps = minFps;
    }

    public int getMaxFps() {
        return this.maxFps;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public float getBandwidthFactor() {
        return this.bandwidthFactor;
    }

    public void setBandwidthFactor(float bandwidthFactor) {
        this.bandwidthFactor = bandwidthFactor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CameraParameter) {
            CameraParameter that = (CameraParameter) o;
            // Float.compare treats two NaN factors as equal and 0.0f as different from -0.0f,
            // where == would do the opposite in both cases.
            return this.frameWidth == that.frameWidth && this.frameHeight == that.frameHeight && this.frameFormat == that.frameFormat && this.minFps == that.minFps && this.maxFps == that.maxFps && Float.compare(that.bandwidthFactor, this.bandwidthFactor) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.frameWidth;
        // Folds the fields with multiplier 31 in the order width, height, format, min fps, max
        // fps, factor, and int overflow wraps silently. A factor of 0.0f or -0.0f adds 0 instead
        // of its bits. Objects that are equal under Float.compare have bit-identical factors, so
        // equal objects still get equal hashes.
        return (((((((((result * 31) + this.frameHeight) * 31) + this.frameFormat) * 31) + this.minFps) * 31) + this.maxFps) * 31) + (this.bandwidthFactor != 0.0f ? Float.floatToIntBits(this.bandwidthFactor) : 0);
    }
}
