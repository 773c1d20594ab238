/*
 * A bottom dialog that previews a list of image sources in a horizontal RecyclerView, shows how
 * many there are, and lets the user delete them one by one. The dialog keeps the caller's own
 * list, so a delete removes the entry from that list directly. It then tells the listener the
 * removed position, rebinds the adapter and updates the count label. The adapter reads that same
 * list at bind time, which is why the rebind after a removal shows the shorter list. The close
 * button only dismisses.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/***
 * 查看图片的弹出对话框
 */
public class TakePictureDialog extends UpPopBottomDialog {

    private RecyclerView picture_listview;

    private TextView imgnum_tv;

    private PictureAdapter adapter;

    private Context context;

    /**
     * Scales the thumbnail size. Each image side is 124 times this ratio.
     */
    private float widthRatio;
    /**
     * The same list object the caller passed in. Deletes change it in place, so the caller sees
     * the removals.
     */
    private List<String> pictures;
    /**
     * Called directly on every delete, so it is expected to be non-null.
     */
    private OnDeletePicListener deletePicListener;

    public TakePictureDialog(Context context, float widthRatio, List<String> pictures, OnDeletePicListener deletePicListener) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        this.pictures = pictures;
        this.deletePicListener = deletePicListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("take_pictures_layout"));
        window.setGravity(Gravity.BOTTOM); //设置弹出位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度充满屏

        picture_listview = findViewById(Res.getWidgetID("picture_listview"));
        imgnum_tv = findViewById(Res.getWidgetID("imgnum_tv"));

        // Sets the horizontal layout before the adapter is attached.
        ViewTool.setListviewStyleHorizontal(getContext(), picture_listview);

        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The list must be non-null by the time the dialog is created, because its size is read
        // here.
        imgnum_tv.setText(String.valueOf(pictures.size()));

        adapter = new PictureAdapter(context);

        picture_listview.setAdapter(adapter);

    }


    class PictureAdapter extends BaseViewHolderAdapter {
        public PictureAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item's root layout params are not taken from the
            // RecyclerView.
            return new PictureViewHolder(context, View.inflate(context, Res.getLayoutID("picture_item"), null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // No bean is passed in. refreshUi looks up the image by position in the pictures list.
            holder.refreshUi(position, null);
        }

        @Override
        public int getItemCount() {
            return pictures == null ? 0 : pictures.size();
        }

        class PictureViewHolder extends BaseViewHolder {
            private RelativeLayout picture_item;
            private ImageView imageview;

            private View del_btn;

            RelativeLayout.LayoutParams lp;

            public PictureViewHolder(Context context, View view) {
                super(context, view);
                removeLine();
                picture_item = (RelativeLayout) getView(view, Res.getWidgetID("picture_item"));
                imageview = (ImageView) getView(view, Res.getWidgetID("imageview"));
                del_btn = getView(view, Res.getWidgetID("del_btn"));
                lp = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
                // A square thumbnail. For example, a ratio of 0.5 gives 124 * 0.5 = 62 px per
                // side.
                lp.width = lp.height = (int) (124 * widthRatio);
            }

            @Override
            public void refreshUi(int position, BaseBean obj) {
                // Crops the image to fill the view, then rounds its corners by 6 dp.
                Glide.with(context)
                        .load(pictures.get(position))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utils.dip2px(context, 6))))
                        .into(imageview);

                // Every item gets a 15 dp left gap, and only the last item also gets a 15 dp right
                // gap, so the row ends with the same margin it starts with.
                picture_item.setPadding(Utils.dip2px(context, 15), 0, position == pictures.size() - 1 ? Utils.dip2px(context, 15) : 0, 0);

                del_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured when the item is bound. notifyDataSetChanged
                        // rebinds every item, so each click listener gets the updated positions
                        // after a removal. The listener is told the index the removed item had in
                        // the list.
                        pictures.remove(position);
                        deletePicListener.onDeletePic(position);
                        adapter.notifyDataSetChanged();
                        imgnum_tv.setText(String.valueOf(pictures.size()));
                    }
                });
            }
        }
    }


    /**
     * Receives the list index of each picture the user deletes, after it has already been removed
     * from the shared list.
     */
    public interface OnDeletePicListener {
        void onDeletePic(int deletePosition);
    }
}
