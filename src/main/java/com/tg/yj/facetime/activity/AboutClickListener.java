/*
 * Click handler for the about screen that gets an Intent from GetUri and starts it, unless
 * GetUri.judge returns true for that intent.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.view.View;

import com.tg.yj.facetime.utils.GetUri;

class AboutClickListener implements android.view.View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new GetUri();
		 Intent intent = GetUri.getIntent(activity);

		// A true result from judge leaves the click with no effect.
		if (GetUri.judge(activity, intent)){}
		else{	
		activity.startActivity(intent);
		}

    }
}
