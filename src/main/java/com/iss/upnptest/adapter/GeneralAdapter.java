/*
 * Lets subclasses build list rows. getView inflates the layout only when no recycled view is
 * given, attaches a ViewHolder as that view's tag, and passes the holder, item and position to
 * convert. ViewHolder caches findViewById results by id in a SparseArray, so later binds skip the
 * tree search. setText and setImageResource return the holder so calls can be chained.
 */
package com.iss.upnptest.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器: an ArrayAdapter whose rows are the given layout; subclasses fill a row in convert
 * through the ViewHolder. A null list starts empty (add/insert/remove still work).
 */
public abstract class GeneralAdapter<T> extends ArrayAdapter<T> {

    /**
     * The layout each new row inflates. It is also passed to super.
     */
    private final int layoutResId;

    public GeneralAdapter(Context context, int layoutResId, List<T> listBean) {
        super(context, layoutResId, listBean == null ? new ArrayList<T>() : listBean);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself. Passing parent still
            // gives the row layout params from it.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder set when it was inflated, since every row comes
            // from the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        // convert runs for new and recycled rows alike. It must set every view it uses, or values
        // from the row's earlier item remain.
        convert(holder, getItem(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * The views of one row, found once by id.
     */
    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * The caller's expected type decides V. A wrong type fails with ClassCastException where
         * the caller assigns the result.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            // A missing id caches null, which reads as a miss, so findViewById is tried again on
            // the next call.
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            TextView textView = getView(viewId);
            textView.setText(text);
            return this;
        }

        public ViewHolder setImageResource(int viewId, int resId) {
            ImageView imageView = getView(viewId);
            imageView.setImageResource(resId);
            return this;
        }
    }
}
