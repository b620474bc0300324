// Stand-in for ImageWatcher's ImageWatcher view (not served by any registry here): only the members this app calls.
// A full-screen black overlay that pages through the pictures (swipe), shows "index/count", closes on a tap and
// reports long presses. Pictures come through the Loader the app implements. Nested listener names n and o are
// the minified names the app calls.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads one picture and answers through the callback (on the main thread). */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed();
    }

    /** OnPictureLongPressListener */
    public interface n {
        void a(ImageView imageView, Uri uri, int position);
    }

    /**
     * OnStateChangedListener. The state is 1 when the viewer opens and 2 when it closes; the viewer does not
     * animate, so each change gives one update with the final value (1 open, 0 closed) before the change itself.
     */
    public interface o {
        /** onStateChangeUpdate */
        void a(ImageWatcher watcher, ImageView view, int position, Uri uri, float animatedValue, int state);

        /** onStateChanged */
        void a(ImageWatcher watcher, int position, Uri uri, int state);
    }

    /** Told when a picture has been fetched through the Loader, or could not be. */
    public interface DownloadListener {
        void onDownloaded(int position, Uri uri, boolean success);
    }

    private static final int STATE_OPENED = 1;
    private static final int STATE_CLOSED = 2;

    private final ViewPager pager;
    private final TextView indexView;
    private final List<o> stateListeners = new ArrayList<>();
    private Loader loader;
    private int errorImageRes;
    private n longPressListener;
    private DownloadListener downloadListener;
    private List<Uri> uris = new ArrayList<>();
    private SparseArray<ImageView> originals;

    ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(GONE);

        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** Keeps the index text below a status bar of this height. */
    void setTranslucentStatus(int statusBarHeight) {
        int gap = (int) (12 * getResources().getDisplayMetrics().density);
        ((LayoutParams) indexView.getLayoutParams()).topMargin = statusBarHeight + gap;
        indexView.requestLayout();
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    void setOnPictureLongPressListener(n listener) {
        longPressListener = listener;
    }

    void setStateListeners(List<o> listeners) {
        stateListeners.clear();
        stateListeners.addAll(listeners);
    }

    void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /** originals maps positions to the thumbnails the pictures were opened from; may be null. */
    void show(List<Uri> uris, int position, SparseArray<ImageView> originals) {
        this.uris = new ArrayList<>(uris);
        this.originals = originals;
        pager.setAdapter(new Pages());
        pager.setCurrentItem(position, false);
        showIndex(position);
        setVisibility(VISIBLE);
        notifyState(position, 1f, STATE_OPENED);
    }

    /** Closes the viewer if it is open; true when it was. */
    boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        close();
        return true;
    }

    private void close() {
        setVisibility(GONE);
        notifyState(pager.getCurrentItem(), 0f, STATE_CLOSED);
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + uris.size());
    }

    private void notifyState(int position, float value, int state) {
        Uri uri = position < uris.size() ? uris.get(position) : null;
        ImageView original = originals == null ? null : originals.get(position);
        for (o listener : stateListeners) {
            listener.a(this, original, position, uri, value, state);
            listener.a(this, position, uri, state);
        }
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Uri uri = uris.get(position);
            imageView.setOnClickListener(v -> close());
            imageView.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.a(imageView, uri, position);
                }
                return true;
            });
            if (loader != null) {
                loader.load(container.getContext(), uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                        if (downloadListener != null) {
                            downloadListener.onDownloaded(position, uri, true);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (errorImageRes != 0) {
                            imageView.setImageResource(errorImageRes);
                        }
                        if (downloadListener != null) {
                            downloadListener.onDownloaded(position, uri, false);
                        }
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
