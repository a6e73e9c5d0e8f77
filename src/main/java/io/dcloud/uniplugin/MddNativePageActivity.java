/*
 * Builds a one-view screen in code, with a tappable TextView inside a FrameLayout. A tap puts a
 * respond extra on the result intent and finishes, returning control to
 * MddModule.onActivityResult, which logs that extra.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MddNativePageActivity extends Activity {
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(30);
		tv.setText("mdd 点击我将返回 并携带参数返回");
		// The view fills the width and is 300 pixels tall, and setTextSize(30) above is in scaled
		// pixels.
		frameLayout.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("respond", " mdd 我是原生页面");
				// MddModule.REQUEST_CODE is passed here as the result code. MddModule matches
				// only on the request code.
				setResult(MddModule.REQUEST_CODE, intent);
				MddNativePageActivity.this.finish();
			}
		});
		this.setContentView(frameLayout);
	}
}
