/*
 * Splash screen. It registers the app id with the WX API, then opens MainActivity when the cover
 * image is tapped or after three seconds, whichever comes first. The delayed task checks
 * isFinishing, so after a tap it does not open the main screen a second time.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.config.AppConstants;
import com.belrerel.radiationdefender.common.plugin.activity.ActivityPluginType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CoverActivity extends BaseActivity{

    private IWXAPI wxApi;
    private ImageView coverImage;

    @Override
    protected void initLayout() {
        // The launcher screen makes the desktop shortcut that opens it.
        addPlugin(ActivityPluginType.SHORTCUT);
    }

    private void initViews(){
        coverImage = findViewById(R.id.cover);
        coverImage.setOnClickListener(new CoverClickListener(this));
    }

    private void scheduleCoverJump(){
        new Handler().postDelayed(new CoverJumpTask(this), 3000);
    }

    /**
     * Finishing keeps the splash out of the back stack and is what lets CoverJumpTask skip its
     * jump.
     */
    final void goToMain(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        wxApi.registerApp(AppConstants.WX_APP_ID);
		initViews();
		scheduleCoverJump();
	}
}
