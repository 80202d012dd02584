package m2.szvideo.filter;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters in a chain at one size: each draws the previous one's output into its own frame
 * buffer, the first one drawing the input texture. getOutputTexture is the last filter's output, or
 * the input when there is no filter.
 */
public class GroupFilter extends NoFilter {

    private final List<NoFilter> mFilters = new ArrayList<>();
    private int mOutputTexture;

    public GroupFilter(Resources res) {
        super(res);
    }

    /** The filter takes the group's size; it is created with the group or at the next draw. */
    public void addFilter(NoFilter filter) {
        synchronized (mFilters) {
            filter.setSize(mWidth, mHeight);
            mFilters.add(filter);
        }
    }

    @Override
    public void create() {
        synchronized (mFilters) {
            for (NoFilter filter : mFilters) {
                filter.create();
            }
        }
    }

    @Override
    public boolean isCreated() {
        return true;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        synchronized (mFilters) {
            for (NoFilter filter : mFilters) {
                filter.setSize(width, height);
            }
        }
    }

    @Override
    public void draw() {
        int texture = mTextureId;
        if (mWidth > 0 && mHeight > 0) {
            synchronized (mFilters) {
                for (NoFilter filter : mFilters) {
                    if (!filter.isCreated()) {
                        filter.create();
                    }
                    filter.setTextureId(texture);
                    filter.bindFrameBuffer();
                    filter.draw();
                    filter.unbindFrameBuffer();
                    texture = filter.getOutputTexture();
                }
            }
        }
        mOutputTexture = texture;
    }

    @Override
    public int getOutputTexture() {
        return mOutputTexture;
    }
}
