/*
 * Shows a rating as a row of five star images, each set to a full, empty or partial drawable. The
 * constructor inflates the star layout into this view and calls onFinishInflate, which gathers the
 * five image views and sets all of them to the empty drawable. setStar(String) parses the text and
 * hands it to setStar(double), which fills whole stars up to the integer part and picks a partial
 * drawable for the next star from the tenths of the fraction.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.snail.jadeite.R;

public class StarView extends LinearLayout {
    
    /**
     * Fixed at five entries, filled by onFinishInflate; setStar loops over this length.
     */
    private ImageView[] mStarImages = new ImageView[5];
    private double mStar;
    
    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.star_layout, this, true);
        // Called here so the array is filled for views created in code; without it setStar would
        // hit null entries.
        onFinishInflate();
    }

    /**
     * Runs from the constructor, and once more when the StarView itself comes from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mStarImages[0] = (ImageView) findViewById(R.id.star_img1);
        mStarImages[1] = (ImageView) findViewById(R.id.star_img2);
        mStarImages[2] = (ImageView) findViewById(R.id.star_img3);
        mStarImages[3] = (ImageView) findViewById(R.id.star_img4);
        mStarImages[4] = (ImageView) findViewById(R.id.star_img5);
        for(ImageView img : mStarImages){
            img.setImageResource(R.drawable.star_10_0);
        }
    }
    /**
     * <pre>
     * 函数简介 
     *  设置星星对应的星数
     * 参数：starStr String类型的数值
     * 返回值：无
     * @param starStr
     * </pre>
     */
    public void setStar(String starStr){
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null.
        double star = Double.valueOf(starStr);
        setStar(star);
    }
    
    public void setStar(double star){
        mStar = star;
        // Example: 3.45 gives count 3, so stars 0 to 2 are full, star 3 gets the fraction 0.45 and
        // takes star_10_4, and star 4 is empty since 4 >= 3.45.
        int count = (int) Math.floor(mStar);
        for(int i=0;i<mStarImages.length;i++){
            if(i<count){
                mStarImages[i].setImageResource(R.drawable.star_10_10);
            }else if(i>=mStar){
                mStarImages[i].setImageResource(R.drawable.star_10_0);
            }else{
                // The fraction carries double rounding: 3.3 minus 3 is 0.2999999999999998, which
                // falls below .3 and takes star_10_2.
                double number = (mStar - count);
                // Fractions below .1 and below .2 take the same drawable.
                if(number < .1){
                    mStarImages[i].setImageResource(R.drawable.star_10_1);
                }else if(number <.2 ){
                    mStarImages[i].setImageResource(R.drawable.star_10_1);
                }else if(number <.3){
                    mStarImages[i].setImageResource(R.drawable.star_10_2);
                }else if(number <.4){
                    mStarImages[i].setImageResource(R.drawable.star_10_3);
                }else if(number <.5){
                    mStarImages[i].setImageResource(R.drawable.star_10_4);
                }else if(number <.6){
                    mStarImages[i].setImageResource(R.drawable.star_10_5);
                }else if(number <.7){
                    mStarImages[i].setImageResource(R.drawable.star_10_6);
                }else if(number <.8){
                    mStarImages[i].setImageResource(R.drawable.star_10_7);
                }else if(number <.9){
                    mStarImages[i].setImageResource(R.drawable.star_10_8);
                }else if(number <1){
                    mStarImages[i].setImageResource(R.drawable.star_10_9);
                }
            }
        }
    }
}
