/*
 * Caches the last loaded result, so a restarted loader hands it back at once and reloads only when
 * content changed or nothing is cached. Results that arrive after a reset are dropped, and results
 * that arrive while stopped are kept but not delivered.
 */
package audio.offline.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AbstractLoader<T> extends AsyncTaskLoader<T> {
    protected T data;

    public AbstractLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T result) {
        if (isReset()) {
            return;
        }
        this.data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        T cached = this.data;
        if (cached != null) {
            deliverResult(cached);
        }
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
