/*
 * Lays out up to nine post images as a grid inside a RecyclerView. setImages chooses a column
 * count and cell size from the image count and screen width, then installs a new grid manager and
 * adapter. Each holder sizes its image; a lone image is fitted to its aspect ratio, taken from the
 * bean or from width/height query values in its URL. A tap on an image stops the list video and
 * opens the full-screen preview. Other taps on the view go through a GestureDetector to the
 * listener's onViewClick, and the three constructors build identical detectors.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.NineViewItemDecoration;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostListVideoPlayManager;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

import ren.solid.library.utils.ViewUtils;

public class LiveInteractionNineView extends RecyclerView {
    private GridLayoutManager layoutManager;
    /**
     * Defaults only; resetSize overwrites columns, width and height on every setImages call.
     */
    private int columns = 3;
    /**
     * Cell width and height in pixels, applied to every holder in setItemImageSize.
     */
    private int width = 80;
    private int height = 80;
    private List<BaseImagesBean> nineImages;
    private NineAdapter nineAdapter;
    private OnNineViewClickListener nineViewClickListener;
    private GestureDetector gestureDetector;

    public LiveInteractionNineView(Context context) {
        super(context);
        // onTouchEvent feeds every touch to this detector, so its callbacks decide what the view
        // does with a tap.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return nineViewClickListener != null;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            // The only gesture acted on is a confirmed single tap, which reports onViewClick.
            // onDown takes the touch only while a listener is set, so without one a tap still
            // reaches the parent; every other callback returns false.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (nineViewClickListener != null) {
                    nineViewClickListener.onViewClick();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        initViews();
    }

    public LiveInteractionNineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same gesture handling as the one-argument constructor.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return nineViewClickListener != null;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (nineViewClickListener != null) {
                    nineViewClickListener.onViewClick();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        initViews();
    }

    public LiveInteractionNineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same gesture handling as the one-argument constructor.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return nineViewClickListener != null;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (nineViewClickListener != null) {
                    nineViewClickListener.onViewClick();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        initViews();
    }

    private void initViews() {
        // Adds 5 dp spacing between cells; each constructor calls this once.
        addItemDecoration(new NineViewItemDecoration(ViewUtils.dp2px(getContext(), 5)));
    }

    public void setNineViewClickListener(OnNineViewClickListener nineViewClickListener) {
        this.nineViewClickListener = nineViewClickListener;
    }

    public interface OnNineViewClickListener {
        void onItemImageClick(List<VojsSourcePath> list, int position);

        void onViewClick();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImages(List<BaseImagesBean> images) {
        setImages(images,false);
    }

    /**
     * Read by resetSize to choose the side margin for three-column layouts.
     */
    boolean isPostCommentImages;

    public void setImages(List<BaseImagesBean> images,boolean isPostCommentImages) {
        // Must be set before resetSize, which reads it for the three-column width.
        this.isPostCommentImages = isPostCommentImages;
        // The list must not be null, since its size is read at once.
        resetSize(images.size());
        nineImages = images;
        // A fresh manager and adapter are built on each call so a changed column count and cell
        // size take effect.
        layoutManager = new GridLayoutManager(getContext(), columns);
        setLayoutManager(layoutManager);
        nineAdapter = new NineAdapter(getContext());
        setAdapter(nineAdapter);
        nineAdapter.setImages(images);
    }

    private void resetSize(int count) {
        if (count == 1) {
            // E.g. a 1080 px screen at density 3: 60 dp is 180 px, so itemSize is (1080 - 180) / 2
            // = 450 and the height limit is 450 * 16 / 9 = 800.
            int itemSize = (MyApplication.width - ViewUtils.dp2px(getContext(), 60)) / 2;
            setItemSize(itemSize, itemSize * 16 / 9);
            setColumns(1);
        } else if (count == 2) {
            // Same screen: 75 dp is 225 px, so each cell is (1080 - 225) / 2 = 427 wide and 427 *
            // 3 / 4 = 320 high.
            int itemSize = (MyApplication.width - ViewUtils.dp2px(getContext(), 75)) / 2;
            setItemSize(itemSize, itemSize * 3 / 4);
            setColumns(2);
        } else {
            setColumns(3);

            // Same screen: cells are (1080 - 225) / 3 = 285 square, or (1080 - 315) / 3 = 255 when
            // the images belong to a post comment.
            int itemSize = (MyApplication.width - ViewUtils.dp2px(getContext(), isPostCommentImages? 105:75)) / 3;

            setItemSize(itemSize, itemSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // RecyclerView's own onTouchEvent is never called here, so drags are not handled by this
        // view. onDown's result decides whether the rest of the gesture reaches this view at all.
        return gestureDetector.onTouchEvent(event);
    }

    private class NineAdapter extends BaseViewHolderAdapter {
        private List<BaseImagesBean> images;

        public NineAdapter(Context context) {
            super(context);
        }

        public void setImages(List<BaseImagesBean> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NineHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("item_topic_image"), null, true));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof NineHolder) {
                ((NineHolder) holder).refreshUi(position, images.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Shows at most nine cells even when the list is longer; a null list gives zero.
            return this.images == null ? 0 : Math.min(9, this.images.size());
        }
    }

    private class NineHolder extends BaseViewHolder {
        private ItemGifColorFilterImageView imageView;
        private LinearLayout item_content;

        public String widths;
        public String heights;
        public String heightss;

        public NineHolder(Context context, View itemView) {
            super(context, itemView);
            imageView = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("topic_item"));
            item_content = (LinearLayout) getView(itemView, Res.getWidgetID("item_content"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            BaseImagesBean image = (BaseImagesBean) data;
            // VojsSourcePath keeps its address in its own url field; other beans use imageUrl.
            String url = image instanceof VojsSourcePath ? ((VojsSourcePath) image).url : image.imageUrl;

            // Pixel size is read from query values when both are present and the image is not a
            // gif. Everything from the last dot on is dropped first, so
            // a/b?width=600&height=800.jpg yields 600 and 800.
            if (url.contains("width=") && url.contains("height=") && !url.contains(".gif")) {
                String imgTemps = url.substring(0, url.lastIndexOf("."));
                String widthTemp = getValueByName(imgTemps, "width");
                String heightTemp = getValueByName(imgTemps, "height");
                if (!TextUtils.isEmpty(widthTemp)) {
                    image.imageWidth = Integer.valueOf(widthTemp);
                }
                if (!TextUtils.isEmpty(heightTemp)) {
                    image.imageHeight = Integer.valueOf(heightTemp);
                }
            }

            //设置图片大小
            setItemImageSize(url, image);

            // Loads at the size just written to the layout params.
            NewsHolderUtil.showImage(context, imageView, url, true,
                    imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostListVideoPlayManager.getInstance().stop();
                    // The preview gets the whole list and this cell's position, not just this
                    // image.
                    DictionaryValues.previewFullImages(context, nineImages, position);
                }
            });
        }

        private void setItemImageSize(String url, BaseImagesBean image) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            // Starts from the grid cell size; only the single-column case changes it.
            params.height = height;
            params.width = width;
            if (columns == 1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // In single-column layout a gif always gets a fixed 120 dp square.
                if (url.contains(".gif")) {
                    params.height = ViewUtils.dp2px(context, 120);
                    params.width = ViewUtils.dp2px(context, 120);
                } else {
                    if (image.imageWidth > 0 && image.imageHeight > 0) {
                        // Landscape or square: full cell width, height by ratio, capped at the
                        // cell height. E.g. a 450 by 800 cell and a 1200x900 image give 450 by 450
                        // * 900 / 1200 = 337.
                        if (image.imageWidth >= image.imageHeight) {
                            params.width = width;
                            params.height = Math.min(height, params.width * image.imageHeight / image.imageWidth);
                        } else {
                            // Portrait but wider than 0.56 (about 9:16) takes half the screen
                            // width with height by ratio. E.g. 600x800 on a 1080 screen gives 540
                            // wide, and 540 * 800 / 600 = 720 fits under the 800 cap.
                            if (image.imageWidth != 0 && image.imageHeight != 0 && (image.imageWidth *1.0f / image.imageHeight > 0.56)) {
                                params.width = MyApplication.width / 2;
                                params.height = Math.min(height, params.width * image.imageHeight / image.imageWidth);
                            } else {
                                // A narrower portrait image fills the whole cell if it is at least
                                // the cell height. Otherwise it keeps its own height and takes
                                // width by ratio; if that width would overflow, it is refitted to
                                // the cell width.
                                if (image.imageHeight >= height) {
                                    params.height = height;
                                    params.width = width;
                                } else {
                                    params.height = Math.min(image.imageHeight, height);
                                    if (params.height * image.imageWidth / image.imageHeight > width) {
                                        params.width = width;
                                        params.height = Math.min(height, params.width * image.imageHeight / image.imageWidth);
                                    } else {
                                        params.width = Math.min(width, params.height * image.imageWidth / image.imageHeight);
                                    }
                                }
                            }
                        }
                    } else if (url.contains("width=") && url.contains("height=")) {
                        // Fallback when the bean has no size. The extension is cut only if the
                        // last dot comes after '?', so the query survives a URL such as
                        // x.jpg?width=600&height=800.
                        String imgTemps = url.lastIndexOf(".") > url.indexOf("?") ? url.substring(0, url.lastIndexOf(".")) : url;
                        int imageWidth = Integer.valueOf(getValueByName(imgTemps, "width"));
                        int imageHeight = Integer.valueOf(getValueByName(imgTemps, "height"));

                        // Same fitting as above but without the 0.56 half-screen rule; a zero or
                        // negative value leaves the cell size unchanged.
                        if (imageWidth > 0 && imageHeight > 0) {
                            if (imageWidth >= imageHeight) {
                                params.width = width;
                                params.height = Math.min(height, params.width * imageHeight / imageWidth);
                            } else {
                                if (imageHeight >= height) {
                                    params.height = height;
                                    params.width = width;
                                } else {
                                    params.height = Math.min(imageHeight, height);
                                    if (params.height * imageWidth / imageHeight > width) {
                                        params.width = width;
                                        params.height = Math.min(height, params.width * imageHeight / imageWidth);
                                    } else {
                                        params.width = Math.min(width, params.height * imageWidth / imageHeight);
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // Multi-column cells keep the grid size and crop the image to fill them.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }


            imageView.setLayoutParams(params);
            // The container is resized to match the image so the cell wraps it exactly.
            item_content.getLayoutParams().height = params.height;
            item_content.getLayoutParams().width = params.width;
        }
    }

    /**
     * Splits the text after the first '?' on '&' and returns the first piece that contains name,
     * with "name=" removed, or "" if none does. Without a '?', the whole string is split. A piece
     * matching only by substring also wins, e.g. name width on maxwidth=5 gives max5.
     */
    public static String getValueByName(String url, String name) {
        String inteval = url.substring(url.indexOf("?") + 1);
        for (String item : inteval.split("&")) {
            if (item.contains(name)) {
                return item.replace(name + "=", "");
            }
        }
        return "";
    }
}
