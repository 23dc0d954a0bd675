/*
 * Screen that shows the string extra key_success_value in a text view under a toolbar. The layout
 * is set and the views are injected before the toolbar or the text view is touched.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

/**
 * 显示二维码页面
 */

public class ShowCodeActivity extends SwipeBackActivity {
	
	@InjectView(R.id.show_code_txt)
	TextView showCodeTxt;

	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_show_code );
		ButterKnife.inject( this );
		
		initToolbar();
		setToolbarTitle( "二维码" );
		
		String mes = getIntent().getStringExtra( "key_success_value" );
		
		// A missing or empty extra leaves the text view with whatever the layout gives it.
		if (!TextUtils.isEmpty( mes )) {
			showCodeTxt.setText( mes );
		}
	}
}
