// Stand-in for ImageWatcher's ImageWatcherHelper, called under its minified name a_2 (not served by any registry
// here): only the members this app calls.
// Keeps the settings and puts the ImageWatcher over the activity's content the first time pictures are shown.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private final List<ImageWatcher.o> stateListeners = new ArrayList<>();
    private int statusBarHeight;
    private int errorImageRes;
    private ImageWatcher.n longPressListener;
    private ImageWatcher.DownloadListener downloadListener;
    private ImageWatcher watcher;

    private a_2(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    /** with */
    public static a_2 a(Activity activity, ImageWatcher.Loader loader) {
        return new a_2(activity, loader);
    }

    /** setTranslucentStatus: the status bar height to keep clear (0 when the content already starts below it). */
    public a_2 b(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    /** setErrorImageRes */
    public a_2 a(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    /** setOnPictureLongPressListener: a later call replaces the earlier listener. */
    public a_2 a(ImageWatcher.n listener) {
        this.longPressListener = listener;
        return this;
    }

    /** addOnStateChangedListener */
    public a_2 a(ImageWatcher.o listener) {
        stateListeners.add(listener);
        return this;
    }

    /** setDownloadListener */
    public a_2 a(ImageWatcher.DownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    /** show: the pictures, starting at position. */
    public void a(List<Uri> uris, int position) {
        watcher().show(uris, position, null);
    }

    /** show: the pictures, starting at the one whose thumbnail was tapped (mapping: position to thumbnail). */
    public void a(ImageView clicked, SparseArray<ImageView> mapping, List<Uri> uris) {
        int index = mapping.indexOfValue(clicked);
        watcher().show(uris, index < 0 ? 0 : mapping.keyAt(index), mapping);
    }

    /** handleBackPressed: true when an open viewer was closed. */
    public boolean a() {
        return watcher != null && watcher.handleBackPressed();
    }

    private ImageWatcher watcher() {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.setLoader(loader);
        watcher.setTranslucentStatus(statusBarHeight);
        watcher.setErrorImageRes(errorImageRes);
        watcher.setOnPictureLongPressListener(longPressListener);
        watcher.setDownloadListener(downloadListener);
        watcher.setStateListeners(stateListeners);
        return watcher;
    }
}
