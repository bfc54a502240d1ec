/*
 * Shared base for the app's screens. On the first launch it seeds the stored timing records with
 * "0" and starts two background services; on every create it then builds the ad-wall switch.
 * Subclasses call setupViews after setting their layout to wire the top bar's back and home
 * buttons. They may also call checkUpdate, which asks the update server at most once every three
 * hours while a network is available.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.config.ApiUrls;
import com.belrerel.radiationdefender.common.service.beforeCallService;
import com.belrerel.radiationdefender.common.service.lowSingleService;
import com.belrerel.radiationdefender.common.helper.onoff.SwitchBase;
import com.belrerel.radiationdefender.common.helper.update.UpdateManager;
import com.belrerel.radiationdefender.common.util.NetworkUtil;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

public abstract class BaseActivity extends com.belrerel.radiationdefender.common.base.BaseActivity {

    /**
     * Set by initTopBar, so these stay null until a subclass calls setupViews after
     * setContentView.
     */
    protected ImageView backButton; 
    protected  ImageView homeButton;
    protected TextView topBarText;

    private SwitchBase adwallSwitch;

    /**
     * 初始化通用顶部导航栏
     */
    private void initTopBar(){
        // The layout must contain btn_back, top_bar_text and btn_home, or the setOnClickListener
        // calls throw a NullPointerException.
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        topBarText = findViewById(R.id.top_bar_text);
        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new HomeClickListener(this));
    }

    /**
     * 将dp转换为屏幕实际像素的方法
     * @param dp 需要转换的dp数量
     * @return 转换后的像素数量
     */
    public int dp2px(float dp){
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3 dp gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        int px = (int) (density*dp+0.5f);
        return px;
    }

    /**
     * Empty here; CoverActivity and MainActivity override it to add their plugins.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * 检查软件更新的方法，需要传递activity作为参数
     * @param context 升级管理器需要在哪个Activity中进行更新操作
     */
    public void checkUpdate(Context context){
    	// With no network it returns at once and leaves the stored time untouched, so the next
    	// call tries again.
    	if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            return;
        }
    	//获取最后一次检查版本更新的时间
        long lastTime = Long.parseLong(PrefsUtil.getString(getApplicationContext(), "updatetime"));
		//获取当前时间，用于比较
		long currentTime = System.currentTimeMillis();
		//三个小时检查一次
		if(currentTime-lastTime>1000*60*60*3){
			// 1000*60*60*3 is 10,800,000 ms, three hours. onCreate seeds updatetime as "0" on
			// first launch, so the first call after that passes the test.
			new UpdateManager(context, ApiUrls.checkUpdateUrl).checkUpdate();
			// The time is saved right after the check is started, so the next request waits
			// another three hours from now.
			PrefsUtil.putString(getApplicationContext(), "updatetime", String.valueOf(currentTime));
		}
    }

    /**
     * 初始化广告墙开关
     */
    protected void initAdwallSwitch(){
        adwallSwitch = new AdwallSwitch(this, this);
    }

    /**
     * 初始化Top Bar的方法
     */
    protected  void setupViews(){
        initTopBar();
    }
   

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //首次打开应用时初始化各项记录
        if (PrefsUtil.getInt(getApplicationContext(), "firstopen", 0) == 0) {
            //亮屏开始时间将设置为0
            PrefsUtil.putString(getApplicationContext(), "screenon", "0");
            //亮屏时间将设置为0
            PrefsUtil.putString(getApplicationContext(), "spantime", "0");
            //防护完成的时间为0
            PrefsUtil.putString(getApplicationContext(), "time","0");
            PrefsUtil.putString(getApplicationContext(), "timecheck","0");
            //最后一次检测更新的时间为0
            PrefsUtil.putString(getApplicationContext(), "updatetime","0");
            //最后一次解锁的时间为0
            PrefsUtil.putString(getApplicationContext(), "unlocktime","0");
            //标识已经不是首次打开了
            PrefsUtil.putInt(getApplicationContext(), "firstopen", 1);
            // Both services start only on the very first launch, because firstopen has just been
            // set to 1.
            startService(new Intent(this, beforeCallService.class));
            startService(new Intent(this, lowSingleService.class));
        }
        // Runs on every create, whether or not this is the first launch.
        initAdwallSwitch();
    }

}
