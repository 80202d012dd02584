/*
 * A title row built in code: a FrameLayout holds a horizontal LinearLayout with a left TextView
 * sized to its content and a right TextView that takes the remaining width, plus an optional
 * underline pinned to the bottom. The constructor makes the child views through Builder, then
 * initStyle reads the XML attributes, styles both texts and attaches the children. Registering a
 * click listener sends taps on either text through onClick, which picks onLeftClick or
 * onRightClick by the tapped view's id. Setters after construction only change text, icon or
 * gravity.
 */
package com.synotor.app.kscustoms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.utils.ResourcesUtil;

/**
 * 包含标题(内容和图标)的View
 */
public class TitleContentView extends FrameLayout implements View.OnClickListener{

    /**
     * view
     */

    private LinearLayout linearLayout;

    /**
     * Created by Builder with fixed ids; onClick relies on those ids to tell the two texts apart.
     */
    private TextView leftTextView;
    private TextView rightTextView;
    private View lineView;

    /**
     * Stays null until a listener is set; onClick does nothing while it is null.
     */
    private OnHorizontalImgTxtViewClickListener listener;

    /**
     * container is always this TitleContentView, and the second argument is the TextView that was
     * tapped.
     */
    public interface OnHorizontalImgTxtViewClickListener{

        void onLeftClick(View container, View leftView);

        void onRightClick(View container, View rightView);

    }

    /**
     * 默认属性值
     */
    private final int LEFT_TITLE_SIZE = ResourcesUtil.getDimensionPixelSize(R.dimen.toolbar_left_text_size);
    /**
     * Instance field initializers run after super() but before the constructor body, so these
     * resource defaults are ready when initStyle reads attributes.
     */
    private final int RIGHT_TITLE_SIZE = ResourcesUtil.getDimensionPixelSize(R.dimen.toolbar_right_text_size);

    private final int LEFT_TITLE_COLOR = ResourcesUtil.getColor(R.color.toolbar_left_txt_color);
    private final int RIGHT_TITLE_COLOR = ResourcesUtil.getColor(R.color.toolbar_right_txt_color);

    /**
     * Zero pixel padding, margin and drawable padding are used for any attribute missing from the
     * XML.
     */
    private static final int LEFT_PADDING_LEFT = 0;
    private static final int LEFT_PADDING_TOP = 0;
    private static final int LEFT_PADDING_RIGHT = 0;
    private static final int LEFT_PADDING_BOTTOM = 0;

    private static final int RIGHT_PADDING_LEFT = 0;
    private static final int RIGHT_PADDING_TOP = 0;
    private static final int RIGHT_PADDING_RIGHT = 0;
    private static final int RIGHT_PADDING_BOTTOM = 0;

    private static final int LEFT_MARGIN_LEFT = 0;
    private static final int LEFT_MARGIN_TOP = 0;
    private static final int LEFT_MARGIN_RIGHT = 0;
    private static final int LEFT_MARGIN_BOTTOM = 0;

    private static final int RIGHT_MARGIN_LEFT = 0;
    private static final int RIGHT_MARGIN_TOP = 0;
    private static final int RIGHT_MARGIN_RIGHT = 0;
    private static final int RIGHT_MARGIN_BOTTOM = 0;

    private static final int LEFT_DRAW_PADDING = 0;
    private static final int RIGHT_DRAW_PADDING = 0;

    /**
     * Default underline height in pixels, since getDimensionPixelSize takes its default in pixels.
     */
    private final int LINE_HEIGHT = 1;
    /**
     * Fallback underline background, used only when the line is visible and no drawable attribute
     * is given.
     */
    private final Drawable LINE_DRAWABLE = ResourcesUtil.getDrawable(R.color.toolbar_underline_color);

    /**
     * 布局属性
     */
    private int lineHeight;
    private Drawable lineDrawable;

    private boolean lineVisible = false;


    public TitleContentView(Context context){
        this(context, null);
    }

    public TitleContentView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * initView must run before initStyle, because initStyle styles and attaches the views that
     * initView takes from Builder.
     */
    public TitleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initStyle(context, attrs);
    }

    /**
     * Copies the freshly built, still unattached views out of the Builder.
     */
    private void initView(Context context){
        Builder builder = new Builder(context);
        linearLayout = builder.linearLayout;
        leftTextView = builder.leftTextView;
        rightTextView = builder.rightTextView;
        lineView = builder.lineView;
    }

    private void initStyle(Context context, AttributeSet attrs) {
        // 获取相关属性值(按 R.styleable.TitleContentView 中的索引读取)
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TitleContentView);

        /**
         * 获取并设置左侧TextView的属性
         */
        String leftTitle = typedArray.getString(12);
        int leftSize = typedArray.getDimensionPixelSize(11, LEFT_TITLE_SIZE);
        int leftColor = typedArray.getColor(0, LEFT_TITLE_COLOR);
        // A default of 0 makes the icon check below skip when no icon attribute is set.
        int leftIcon = typedArray.getResourceId(2,0);
        // 0 means the Builder's WRAP_CONTENT width is kept.
        int leftWidth = typedArray.getDimensionPixelSize(13,0);

        int leftBottomPadding = typedArray.getDimensionPixelSize(7,LEFT_PADDING_BOTTOM);
        int leftLeftMargin = typedArray.getDimensionPixelSize(4,LEFT_MARGIN_LEFT);
        int leftRightMargin = typedArray.getDimensionPixelSize(5,LEFT_MARGIN_RIGHT);
        int leftTopMargin = typedArray.getDimensionPixelSize(6,LEFT_MARGIN_TOP);
        int leftBottomMargin = typedArray.getDimensionPixelSize(3,LEFT_MARGIN_BOTTOM);
        int drawbale_padding = typedArray.getDimensionPixelSize(1,LEFT_DRAW_PADDING);
        int leftLeftPadding = typedArray.getDimensionPixelSize(8,LEFT_PADDING_LEFT);
        int leftRightPadding = typedArray.getDimensionPixelSize(9,LEFT_PADDING_RIGHT);
        int leftTopPadding = typedArray.getDimensionPixelSize(10,LEFT_PADDING_TOP);

        // This cast holds because Builder gave the left text LinearLayout.LayoutParams.
        LinearLayout.LayoutParams leftLL = (LinearLayout.LayoutParams)leftTextView.getLayoutParams();
        leftLL.setMargins(leftLeftMargin,leftTopMargin,leftRightMargin,leftBottomMargin);
        leftTextView.setLayoutParams(leftLL);
        leftTextView.setText(leftTitle);
        leftTextView.setPadding(leftLeftPadding,leftTopPadding,leftRightPadding,leftBottomPadding);
        leftTextView.setCompoundDrawablePadding(drawbale_padding);
        // The size is already in pixels from getDimensionPixelSize, so it is set as PX; a unit
        // such as SP would scale it a second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftSize);
        leftTextView.setTextColor(leftColor);
        if(leftIcon > 0){
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,leftIcon),null,null,null);
        }

        if(leftWidth > 0){
            LinearLayout.LayoutParams leftLP = (LinearLayout.LayoutParams)leftTextView.getLayoutParams();
            leftLP.width = leftWidth;
            leftTextView.setLayoutParams(leftLP);
        }

        /**
         * 获取并设置右侧TextView的属性
         */
        String rightTitle = typedArray.getString(30);
        int rightSize = typedArray.getDimensionPixelSize(29,RIGHT_TITLE_SIZE);
        int rightIcon = typedArray.getResourceId(20,0);
        int rightColor = typedArray.getColor(18,RIGHT_TITLE_COLOR);
        int rightDrawbale_padding = typedArray.getDimensionPixelSize(19,RIGHT_DRAW_PADDING);

        int rightLeftMargin = typedArray.getDimensionPixelSize(22,RIGHT_MARGIN_LEFT);
        int rightRightMargin = typedArray.getDimensionPixelSize(23,RIGHT_MARGIN_RIGHT);
        int rightTopMargin = typedArray.getDimensionPixelSize(24,RIGHT_MARGIN_TOP);
        int rightBottomMargin = typedArray.getDimensionPixelSize(21,RIGHT_MARGIN_BOTTOM);

        int rightLeftPadding = typedArray.getDimensionPixelSize(26,RIGHT_PADDING_LEFT);
        int rightRightPadding = typedArray.getDimensionPixelSize(27,RIGHT_PADDING_RIGHT);
        int rightTopPadding = typedArray.getDimensionPixelSize(28,RIGHT_PADDING_TOP);
        int rightBottomPadding = typedArray.getDimensionPixelSize(25,RIGHT_PADDING_BOTTOM);

        // -1 marks a missing attribute; both -1 and 0 (no gravity) fail the check below, leaving
        // Builder's LEFT | CENTER_VERTICAL.
        int rightGravity = typedArray.getInt(31,-1);


        LinearLayout.LayoutParams rightLL = (LinearLayout.LayoutParams)rightTextView.getLayoutParams();
        rightLL.setMargins(rightLeftMargin,rightTopMargin,rightRightMargin,rightBottomMargin);
        rightTextView.setLayoutParams(rightLL);
        rightTextView.setText(rightTitle);
        rightTextView.setPadding(rightLeftPadding,rightTopPadding,rightRightPadding,rightBottomPadding);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightSize);
        rightTextView.setTextColor(rightColor);
        if(rightIcon > 0){
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context,rightIcon),null);
        }

        if(rightGravity > 0){
            rightTextView.setGravity(rightGravity);
        }

        // Sets the gap between the right icon and its text, and applies even when no icon was set.
        rightTextView.setCompoundDrawablePadding(rightDrawbale_padding);


        /**
         * 获取下划线的属性
         */
        lineVisible = typedArray.getBoolean(17,false);
        // A missing attribute gives a 1 pixel line.
        lineHeight = typedArray.getDimensionPixelSize(16,LINE_HEIGHT);
        // Null when the attribute is absent; the fallback is applied only if the line is shown.
        lineDrawable = typedArray.getDrawable(15);


        /**
         * add view
         */

        linearLayout.addView(leftTextView);
        // The add order puts the left text before the right one in the row. These views get a
        // parent here, so initStyle must run only once per instance; a second addView of the same
        // child throws.
        linearLayout.addView(rightTextView);

        // Index 0 places the row first among the children, so the underline added at index 1 draws
        // on top of it.
        addView(linearLayout,0);

        if(lineVisible){
            lineDrawable = lineDrawable == null ? LINE_DRAWABLE : lineDrawable;
            lineView.setBackground(lineDrawable);

            // Valid cast, since Builder gave lineView FrameLayout.LayoutParams. The 1 pixel height
            // from Builder is replaced, and bottom gravity pins the line over the row's lower
            // edge.
            FrameLayout.LayoutParams lineFL = (LayoutParams) lineView.getLayoutParams();
            lineFL.height = lineHeight;
            lineFL.gravity = Gravity.BOTTOM;
            lineView.setLayoutParams(lineFL);
            addView(lineView,1);
        }

        // All attribute reads are done above; the TypedArray must not be used after recycling.
        typedArray.recycle();

    }


    public void setLeftText(String text){
        leftTextView.setText(text);
    }

    /**
     * Sets only a left drawable at its intrinsic size and clears any top, right or bottom
     * drawables.
     */
    public void setLeftIcon(int resId){
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), null, null, null);
    }

    public void setRightText(String text){
        rightTextView.setText(text);
    }

    /**
     * Overrides both the Builder default and any gravity from XML.
     */
    public void setRightTextGravity(int gravity) {
        rightTextView.setGravity(gravity);
    }
    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    /**
     * Makes the child views with their starting layout params and no styling; it holds no
     * reference to the outer view.
     */
    static class Builder {
        private LinearLayout linearLayout;
        private TextView leftTextView;
        private TextView rightTextView;
        private View lineView;

        public Builder(Context context){
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            leftTextView = new TextView(context);
            leftTextView.setId(R.id.horizontalImgTxtView_leftView_id);
            leftTextView.setGravity(Gravity.CENTER_VERTICAL);
            leftTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Zero width with weight 1 gives the right text all the width the left text leaves.
            // For example, with a 360px row and a 100px left text, the right text gets 260px.
            LinearLayout.LayoutParams rightLP = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            rightLP.weight = 1.0f;
            rightTextView = new TextView(context);
            rightTextView.setId(R.id.horizontalImgTxtView_rightView_id);
            rightTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            rightTextView.setLayoutParams(rightLP);

            lineView = new View(context);
            lineView.setId(R.id.toolbar_lineView_id);
            // This LayoutParams is FrameLayout's, matching the cast in initStyle; the 1 pixel
            // height is only a starting value.
            lineView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /**
         * 判断图标是否存在
         */
        static boolean hasCompoundDrawables(TextView textView){
            // Returns true as soon as any of the four side drawables (left, top, right, bottom) is
            // non-null; otherwise returns false.
            boolean status = false;
            Drawable[] drawables = textView.getCompoundDrawables();
            if(drawables != null){
                for(Drawable drawable : drawables){
                    if(drawable != null){
                        status = true;
                        break;
                    }
                }
            }

            return status;
        }

    }

    @Override
    public void onClick(View v) {
        // Taps reach here only after setOnHorizontalImgTxtViewClickListener has attached this view
        // as the texts' click handler.
        if(hasOnHorizontalImgTxtViewClickListener()){

            int id = v.getId();
            OnHorizontalImgTxtViewClickListener clickListener = getOnHorizontalImgTxtViewClickListener();
            // Any view id other than the two text ids is ignored.
            if(id == R.id.horizontalImgTxtView_leftView_id){
                clickListener.onLeftClick(this, v);

            }else if(id == R.id.horizontalImgTxtView_rightView_id){
                clickListener.onRightClick(this, v);
            }
        }
    }

    public OnHorizontalImgTxtViewClickListener getOnHorizontalImgTxtViewClickListener() {
        return listener;
    }

    public boolean hasOnHorizontalImgTxtViewClickListener() {
        return listener != null;
    }

    /**
     * Attaches this view as the click handler of both texts. Passing null keeps them clickable,
     * but onClick then does nothing.
     */
    public void setOnHorizontalImgTxtViewClickListener(OnHorizontalImgTxtViewClickListener listener) {
        this.listener = listener;
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }
}
