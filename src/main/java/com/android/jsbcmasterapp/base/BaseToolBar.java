/*
 * Lays out a toolbar as three slots (left, center, right) inflated from layout_base_appbar. Views
 * are added through addBarView, addBarViewIndex or repleaceTopView. Each add posts a task that
 * totals the slot widths and passes them to setSizeByLCR, a hook that does nothing here. The
 * shared field location tells resetParentSize which slot the new view went into. standCenterBody
 * can resize the side slots to equal widths so the center content sits in the middle, but only
 * after setStandCenter(true).
 */
package com.android.jsbcmasterapp.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.SlideMenuCenterToolBar;
import com.android.jsbcmasterapp.utils.Utils;

public class BaseToolBar extends LinearLayout {
    /**
     * Slot containers found in the inflated layout; every add, clear and replace works on one of
     * these three.
     */
    public LinearLayout leftLayout, centerLayout, rightLayout;
    public static final int LOCATION_LEFT = 0;
    public static final int LOCATION_CENTER = 1;
    public static final int LOCATION_RIGHT = 2;
    /**
     * Last width used for sizing, taken from getWidth() or from MyApplication.width before the bar
     * has been laid out.
     */
    public int screenWidth;
    /**
     * Icon edge in dp, passed through Utils.dip2px; also the fallback width when an added view
     * only declares WRAP_CONTENT.
     */
    public int iocnSize = 30;



    public BaseToolBar(Context context) {
        super(context);
        initBaseView(context);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView(context);
    }

    /**
     * The slots must be looked up before initBaseViewByRoot runs, because subclasses use the hook
     * to fill them.
     */
    private void initBaseView(Context context) {
        LayoutInflater.from(context).inflate(Res.getLayoutID("layout_base_appbar"), this);
        leftLayout = (LinearLayout) findViewById(Res.getWidgetID("linear_left"));
        centerLayout = (LinearLayout) findViewById(Res.getWidgetID("linear_center"));
        rightLayout = (LinearLayout) findViewById(Res.getWidgetID("linear_right"));
        centerBody = (LinearLayout) findViewById(Res.getWidgetID("linear_center_body"));
        initBaseViewByRoot();
    }

    /**
     * 供子类重写
     */
    public void initBaseViewByRoot() {

    }

    /**
     * Runs the hook again after emptying all three slots, so a subclass can put back its default
     * views.
     */
    public void clearTopBar() {
        leftLayout.removeAllViews();
        centerLayout.removeAllViews();
        rightLayout.removeAllViews();
        initBaseViewByRoot();
    }

    /**
     * Replaces the whole center slot with one 18sp text view whose width is estimated from the
     * character count.
     */
    public void setTitle(String title) {
        centerLayout.removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Width is text size in pixels times character count, e.g. 54px × 5 characters = 270px,
        // overriding the MATCH_PARENT passed above.
        layoutParams.width = (int) (textView.getTextSize() * title.length());
        textView.setLayoutParams(layoutParams);
        addBarView(LOCATION_CENTER, textView);

    }

    /**
     * A null or empty array adds nothing; otherwise each view is appended in order to the end of
     * the slot (index -1).
     */
    public void addBarView(int location, View... view) {
        if (view == null || view.length <= 0)
            return;
        for (View v : view) {
            addBarViewIndex(location, v, -1);
        }
    }

    /**
     * Slot of the most recent add. Each posted resize sets it back to its own slot before sizing,
     * so it sees the slot its view was added to.
     */
    public int location;

    /**
     * Inserts into the slot chosen by location; a value other than 0, 1 or 2 matches no slot and
     * nothing happens. A negative index means append.
     */
    public void addBarViewIndex(int location, View view, int index) {
        this.location = location;
        LinearLayout linearLayout = null;
        if (location == LOCATION_LEFT) {
            linearLayout = leftLayout;
        } else if (location == LOCATION_CENTER) {
            linearLayout = centerLayout;
        } else if (location == LOCATION_RIGHT) {
            linearLayout = rightLayout;
        }
        if (linearLayout != null) {
            if (index < 0) {
                // In a SlideMenuCenterToolBar the last child of the right slot stays last: new
                // views go just before it, e.g. [A, B] plus C gives [A, C, B].
                if (this instanceof SlideMenuCenterToolBar) {
                    if (location == LOCATION_RIGHT) {
                        if (linearLayout.getChildCount() == 0) {
                            linearLayout.addView(view);
                        } else {
                            linearLayout.addView(view, linearLayout.getChildCount() - 1);
                        }
                    } else {
                        linearLayout.addView(view);
                    }

                } else {
                    linearLayout.addView(view);
                }


            } else {
                if (this instanceof SlideMenuCenterToolBar) {
                    if (location == LOCATION_LEFT) {
                        linearLayout.addView(view, index);
                    } else if (location == LOCATION_RIGHT) {
                        if (linearLayout.getChildCount() == 0) {
                            linearLayout.addView(view);
                        } else {
                            // An index past the end is clamped to just before the last child, so
                            // with 2 children index 5 inserts at 1.
                            if (index >= linearLayout.getChildCount()) {
                                linearLayout.addView(view, linearLayout.getChildCount() - 1);
                            } else {
                                linearLayout.addView(view, index);
                            }
                        }
                    } else {
                        linearLayout.addView(view, index);
                    }
                } else {
                    linearLayout.addView(view, index);
                }
            }


            // Sizing is posted to run after this add has been processed. The captured location is
            // written back first because later adds may have changed the shared field in the
            // meantime.
            linearLayout.post(new Runnable() {
                @Override
                public void run() {
                    BaseToolBar.this.location = location;
                    resetParentSize(view);
                }
            });
        }
    }

    /**
     * Empties the slot at once but adds the new view in a posted task. A null view only triggers a
     * resize, which then covers the now empty slot.
     */
    public void repleaceTopView(int location, final View view) {
        LinearLayout linearLayout = null;
        if (location == LOCATION_LEFT) {
            linearLayout = leftLayout;
        } else if (location == LOCATION_CENTER) {
            linearLayout = centerLayout;
        } else if (location == LOCATION_RIGHT) {
            linearLayout = rightLayout;
        }
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            // addBarView inside this task posts a second task, so the resize runs two
            // message-queue turns after the call.
            linearLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (view != null)
                        addBarView(location, view);
                    else
                        resetParentSize(null);
                }
            });
        }
    }

    /**
     * Totals the children of each slot. If a view is given, its width is added to the slot in the
     * location field; setSizeByLCR then receives the three sums.
     */
    private void resetParentSize(View view) {
        // getWidth() is 0 before the first layout pass, so the application-wide width is used
        // instead.
        screenWidth = getWidth() == 0 ? MyApplication.width : getWidth();
        int leftWidth = getLinearWidth(leftLayout);
        int centerWidth = getLinearWidth(centerLayout);
        int rightWidth = getLinearWidth(rightLayout);
        if (view != null) {
            int w = getAddViewWidth(view);
            // Only WRAP_CONTENT is replaced by the icon size; any other value, including a
            // positive fixed width, is added as it is.
            if (w == LayoutParams.WRAP_CONTENT) {
                w = Utils.dip2px(getContext(), iocnSize);
            }
            if (location == LOCATION_LEFT) {
                leftWidth += w;
            } else if (location == LOCATION_CENTER) {
                centerWidth += w;
            } else if (location == LOCATION_RIGHT) {
                rightWidth += w;
            }
        }
        setSizeByLCR(leftWidth, centerWidth, rightWidth);
    }

    /**
     * Empty in this class; subclasses can override it to size the slots from the three totals.
     */
    public void setSizeByLCR(int leftWidth, int centerWidth, int rightWidth) {

    }

    /**
     * Sum of Utils.getSize(child, 0) over the slot's children; an empty slot gives 0.
     */
    public int getLinearWidth(LinearLayout linearLayout) {
        int width = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            width += Utils.getSize(linearLayout.getChildAt(i), 0);
        }
        return width;
    }

    /**
     * Width estimate for a view. Declared layout params win. Without params the measured width is
     * used, or, while that is 0, a sum over the children of a group, or 30 dp for a single view.
     */
    public int getAddViewWidth(View view) {
        int w = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            if (view.getWidth() == 0) {
                if (view instanceof ViewGroup) {
                    ViewGroup v = (ViewGroup) view;
                    for (int i = 0; i < v.getChildCount(); i++) {
                        View childView = v.getChildAt(i);
                        // A positive fixed child width is taken directly. Other children fall back
                        // to 30 dp for an ImageView, a text estimate for a TextView, or 0.
                        int width = childView.getLayoutParams().width;
                        if (width > 0) {
                            w += width;
                            continue;
                        }
                        if (childView instanceof ImageView) {
                            width = Utils.dip2px(getContext(), 30);
                        } else if (childView instanceof TextView) {
                            TextView textView = (TextView) childView;
                            String title = textView.getText().toString();
                            if (!TextUtils.isEmpty(title)) {
                                // Same estimate as setTitle: a 42px text "Back" counts as 168px;
                                // empty text adds 0.
                                width = (int) (textView.getTextSize() * title.length());
                            }
                        }
                        w += width;
                    }

                } else {
                    w = Utils.dip2px(getContext(), 30);
                }
            } else {
                w = view.getWidth();
            }

        } else {
            // This may be a negative constant such as WRAP_CONTENT or MATCH_PARENT rather than a
            // pixel width.
            w = view.getLayoutParams().width;
        }
        return w;
    }

    /**
     * Zero or negative widths become WRAP_CONTENT. The slot's parent must be a LinearLayout, or
     * the cast of its params fails.
     */
    public void setParamsWidth(LinearLayout linearLayout, int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = width <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces any fixed width set by setParamsWidth, so the slot wraps its content in both
     * directions.
     */
    public void resetLinearParam(LinearLayout linearLayout) {
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a square icon of iocnSize dp; the MATCH_PARENT height passed to the constructor is
     * overwritten.
     */
    public ImageView initTopIcon(int resource) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resource);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.height = Utils.dip2px(getContext(), iocnSize);
        layoutParams.width = Utils.dip2px(getContext(), iocnSize);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Puts the back layout straight into the left slot, without addBarViewIndex, so no resize is
     * posted.
     */
    public void showBack(OnClickListener onClickListener) {
        leftLayout.removeAllViews();
        // With a null root, attributes on the layout's root element that belong to its parent are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(Res.getLayoutID( "back_layout"), null);
        view.setOnClickListener(onClickListener);
        leftLayout.addView(view);
        // In a SlideMenuCenterToolBar, showing back also empties the right slot.
        if (this instanceof SlideMenuCenterToolBar) {
            rightLayout.removeAllViews();
            return;
        }

    }


    /**
     * Looked up during initBaseView; nothing else in this class reads or changes it.
     */
    public LinearLayout centerBody;
    /**
     * Off by default, which makes standCenterBody do nothing.
     */
    private boolean standCenter;

    /**
     * Gives both side slots the width of the wider side, so the center is framed symmetrically.
     * The center gets whatever width is left, unless the sides already fill the bar.
     */
    public void standCenterBody() {
        if (!standCenter)
            return;
        int leftWidth = getLinearWidth(leftLayout);
        int centerWidth = getLinearWidth(centerLayout);
        int rightWidth = getLinearWidth(rightLayout);
        int mWidth = leftWidth > rightWidth ? leftWidth : rightWidth;
        screenWidth = getWidth() == 0 ? MyApplication.width : getWidth();
        // Example: left 100, center 300, right 150, bar 1080 gives mWidth 150; 300 + 300 < 1080,
        // so the sides are 150 each and the center is 780.
        if (centerWidth + mWidth * 2 < screenWidth) {
            setParamsWidth(leftLayout, mWidth);
            setParamsWidth(rightLayout, mWidth);
            setParamsWidth(centerLayout, screenWidth - mWidth * 2);
        } else {
            // With center 900 and the same sides, 900 + 300 is not less than 1080, so the center
            // is cut to 780. If 2 × mWidth reaches the bar width, the center keeps its content
            // width.
            if (mWidth * 2 < screenWidth) {
                centerWidth = screenWidth - mWidth * 2;
            }
            setParamsWidth(leftLayout, mWidth);
            setParamsWidth(centerLayout, centerWidth);
            setParamsWidth(rightLayout, mWidth);
        }
        leftLayout.setGravity(Gravity.LEFT);
        centerLayout.setGravity(Gravity.CENTER);
    }

    public void setStandCenter(boolean standCenter) {
        this.standCenter = standCenter;
    }

}
