/*
 * A bottom-sheet dialog showing a per-share price, where the number after the label is colored,
 * bolded and enlarged with text spans. The constructor stores the values, onCreate inflates the
 * stock layout and builds the styled price text from the stored price, and the cancel and done
 * buttons each just dismiss the dialog.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;

public class StockSDialog extends BottomSheet {

    @InjectView(R.id.total_stock)
    TextView mTotalStockView;
    @InjectView(R.id.per_stock_price)
    TextView mPerStockPriceView;
    @InjectView(R.id.stock_reduce)
    ImageView mReduceStock;
    @InjectView(R.id.stock_increase)
    ImageView mIncreaseStock;
    @InjectView(R.id.my_stock)
    TextView mMyStock;
    
    private int totalStock ;
    private float perStockPrice;
    private Context mContext;
    private String title;
    public StockSDialog(Context context, String title, int totalStock,float price) {
        super(context);
        this.totalStock = totalStock;
        this.perStockPrice =  price;
        this.mContext = context;
        this.title = title;
    }

    /**
     * This constructor leaves perStockPrice at 0, so the price text ends in "0.0".
     */
    public StockSDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ClosableSlidingLayout dialogView = (ClosableSlidingLayout) View.inflate(getContext(), R.layout.stock_layout, null);
        setContentDialogView(dialogView);
        String content = mContext.getString(R.string.per_stock_price)+perStockPrice;
        // The spans start at index 4, after the label, and run to the text's end. Example: a
        // four-character label and price 12.5 give eight characters, and "12.5" at indices 4 to 7
        // is colored, bold and larger.
        mPerStockPriceView.setText(getBoldSpannableString(4,content.length(),mContext.getString(R.string.per_stock_price)+perStockPrice,R.color.green_normal,true));
    }

    

    @Override
    public AbsListView getAbsListView() {
        return null;
    }
    
    @OnClick(R.id.stock_reduce)
    public void reduce(){
        
    }
    
    @OnClick(R.id.stock_increase)
    public void increase(){
        
    }
    
    @OnClick(R.id.stock_cancle)
    public void cancle(){
        // Cancel and done both only close the dialog.
        dismiss();
    }

    @OnClick(R.id.stock_done)
    public void postComment() {
        dismiss();
    }
    
    /**
     * The color and bold spans always reach the string's end; endIndex limits only the size span.
     * If the text were shorter than startIndex, setSpan would throw IndexOutOfBoundsException.
     */
    private SpannableString getBoldSpannableString(int startIndex, int endIndex,String string,@ColorRes int colorId,boolean isNeedBold) {
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(colorId));
        spanString.setSpan(span, startIndex, string.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isNeedBold){
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spanString.setSpan(boldSpan, startIndex, string.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20sp));
            spanString.setSpan(sizeSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

}
