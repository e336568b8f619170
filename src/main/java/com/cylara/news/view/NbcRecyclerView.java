/*
 * A SwipeRefreshLayout that creates one RecyclerView child in its constructor and forwards layout
 * manager, adapter, scroll listener, animator and scroll calls to it. The nested Adapter fixes the
 * create and bind path: onCreateViewHolder wraps the subclass's onCreateHolder and gives the
 * holder a snapshot of the current Configuration, while onBindViewHolder checks that snapshot
 * against the live configuration, calls onBindHolder, then flushes pending data bindings. The
 * Adapter's resource helpers read through the context it captures when attached to a RecyclerView,
 * so they only work after that attachment.
 */
package com.cylara.news.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylara.news.R;

public class NbcRecyclerView extends SwipeRefreshLayout {
    /**
     * Created once in init. Every delegate method except the two null-checked ones assumes it
     * exists.
     */
    private RecyclerView recyclerView;

    public NbcRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public NbcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public NbcRecyclerView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        init(context, layoutParams);
    }

    /**
     * Explicit params come only from the third constructor. The XML constructor still passes null
     * here, so its size is forced to MATCH_PARENT in both directions.
     */
    private void init(Context context, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams != null) {
            setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
        }
        setColorSchemeResources(R.color.navy_blue);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(recyclerView);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Turns off only the pull-to-refresh gesture. The child list keeps scrolling.
     */
    public void setSwipeToRefresh(boolean isSwipeToRefreshGestureEnabled) {
        setEnabled(isSwipeToRefreshGestureEnabled);
    }

    public void setAdapter(Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The check covers calls that arrive before init has created the child, since this
        // override can run during the superclass constructor.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }


    /*
       RECYCLER VIEW ADAPTER
    */

    public static abstract class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {

        public interface OnItemClickListener {
            void onItemClick(Object item);
        }

        /**
         * Null until onAttachedToRecyclerView runs. Before that, getResources and every helper
         * built on it throw NullPointerException.
         */
        private Context mContext;

        @Override
        public final T onCreateViewHolder(ViewGroup parent, int viewType) {
            T holder = onCreateHolder(parent, viewType);
            // Takes a copy rather than a reference to the live object, so a later comparison can
            // detect that the configuration changed.
            holder.configuration = new Configuration(getResources().getConfiguration());
            return holder;
        }

        /**
         * Clients MUST NOT override this method
         */
        @Override
        public final void onBindViewHolder(T holder, int position) {
            // The configuration check runs before onBindHolder, so the holder has adapted before
            // new content is bound. Bindings are executed last, so values set in onBindHolder show
            // at once instead of on a later frame.
            dispatchOnConfigurationChanged(holder, position);
            onBindHolder(holder, position);

            holder.executeBindingsInternal();
        }

        /*
          LIFECYCLE METHODS
         */

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mContext = recyclerView.getContext();
        }

        /*
          PUBLIC METHODS
         */

        public abstract T onCreateHolder(ViewGroup parent, int viewType);

        public abstract void onBindHolder(T holder, int position);

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public int getColor(int id) throws Resources.NotFoundException {
            return mContext.getResources().getColor(id);
        }

        public float getDimension(int id) throws Resources.NotFoundException {
            return mContext.getResources().getDimension(id);
        }

        public String getString(int id) throws Resources.NotFoundException {
            return mContext.getResources().getString(id);
        }

        public String getString(int id, Object... args) throws Resources.NotFoundException {
            return mContext.getResources().getString(id, args);
        }

        /**
         * Example: a holder created in portrait and rebound after rotation to landscape gets
         * onConfigurationChanged(landscape, position), and setTo updates its snapshot so the next
         * landscape bind does not fire again. Any differing configuration field triggers this, not
         * only orientation.
         */
        private void dispatchOnConfigurationChanged(T holder, int position) {
            Resources resources = getResources();
            Configuration newConfig = resources.getConfiguration();

            boolean orientationChanged = !holder.configuration.equals(newConfig);
            if (orientationChanged) {
                holder.onConfigurationChanged(newConfig, position);
                holder.configuration.setTo(newConfig);
            }
        }

    }

    /*
       RECYCLER VIEW HOLDER
    */

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set only by Adapter.onCreateViewHolder and read on every bind.
         */
        Configuration configuration;

        /**
         * Stays null when the plain View constructor is used, and executeBindingsInternal then
         * does nothing.
         */
        private ViewDataBinding viewDataBinding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            viewDataBinding = binding;
        }

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Called during binding, before onBindHolder, only when the holder's snapshot differs from
         * the current configuration. The default does nothing.
         */
        protected void onConfigurationChanged(Configuration config, int position) {

        }

        public void updateContent(int position) {

        }

        public void updateLayoutType() {
        }

        void executeBindingsInternal() {
            // Executing only when bindings are pending avoids an extra binding pass on rebinds
            // that changed nothing.
            if(viewDataBinding != null && viewDataBinding.hasPendingBindings()) {
                viewDataBinding.executePendingBindings();
            }
        }
    }

}
