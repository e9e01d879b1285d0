/*
 * Toolbar that inflates a fixed layout with a back button, a title and up to three right-side
 * items. It then applies the title, title colour, back image and background from XML attributes
 * and a default style. The public setters change those views afterwards. They rely on findViews
 * having run, which happens only when an AttributeSet is supplied.
 */
package com.dorranix.currencypro.customer.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.main.R;

public class BqToolbar extends FrameLayout {

    public FrameLayout backFrame;

    public TextView titleView;

    public FrameLayout contentFrame;

    public ImageView backImage;

    public ImageView rightImage1;

    public ImageView rightImage2;

    public TextView rightText1;

    public BqToolbar(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BqToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the theme attribute BqToolbarStyle as the default style, so a theme can restyle
        // every toolbar.
        initWithStyle(attrs, R.attr.BqToolbarStyle);
    }

    public BqToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithStyle(attrs, defStyle);
    }

    private void initFromAttributes(AttributeSet attrs) {
        if(attrs == null){
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, this);
        findViews();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BqToolbar);
        // A string resource reference gives a non-zero id and is resolved through the resources. A
        // literal string gives 0 and is read directly. A missing attribute leaves the title null.
        int titleId = a.getResourceId(R.styleable.BqToolbar_title, 0);
        String title = null;
        if(titleId != 0){
            title = getContext().getResources().getString(titleId);
        }
        else{
            title = a.getString(R.styleable.BqToolbar_title);
        }
        titleView.setText(title);
        a.recycle();
    }

    private void initWithStyle(AttributeSet attrs, int defStyle) {
        if(attrs == null){
            return;
        }
        // Inflates the layout, finds the views and shows the title attribute.
        initFromAttributes(attrs);
        // Read in a second pass so the default style applies; BqToolbar_white is used when the
        // theme attribute supplies no style. The title colour falls back to the white colour
        // resource.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BqToolbar, defStyle , R.style.BqToolbar_white);
        setTitleColor(a.getColor(R.styleable.BqToolbar_titleColor,  ContextCompat.getColor(getContext(), R.color.white)));
        Drawable backDrawable = a.getDrawable(R.styleable.BqToolbar_backImg);
        // Without a backImg attribute, the back image keeps whatever the inflated layout set.
        if(backDrawable != null){
            backImage.setImageDrawable(backDrawable);
        }
        // Called even when the attribute is absent, in which case a null drawable clears the
        // background.
        setBackground(a.getDrawable(R.styleable.BqToolbar_background));
        a.recycle();
    }

    private void findViews(){
        backFrame = (FrameLayout)findViewById(R.id.flBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backImage = (ImageView)findViewById(R.id.ivBack);
        rightImage1 = (ImageView)findViewById(R.id.ivRight1);
        rightImage2 = (ImageView)findViewById(R.id.ivRight2);
        rightText1 = (TextView)findViewById(R.id.tvRight1);
    }

    public void setRightImage2Visibility(int visibility){
        rightImage2.setVisibility(visibility);
    }

    public void setIvBack(int resId){
        backImage.setImageResource(resId);
    }

    public void setRightImage1(int resId){
        // The right-side content setters make their view visible first, so a view hidden through
        // the visibility setters reappears once content is set.
        rightImage1.setVisibility(VISIBLE);
        rightImage1.setImageResource(resId);
    }

    public void setRightImage2(int resId){
        rightImage2.setVisibility(VISIBLE);
        rightImage2.setImageResource(resId);
    }

    public void setRightText1(String text){
        rightText1.setVisibility(VISIBLE);
        rightText1.setText(text);
    }

    public void setRightTextColor1(@ColorInt int color){
        rightText1.setTextColor(color);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    public void setRightImage1Visibility(int visibility){
        rightImage1.setVisibility(visibility);
    }
}
