/*
 * Home screen. It shows the total call time from the call log, the screen-on time stored in
 * preferences, and a needle whose angle is either the stored finished angle or a new random one.
 * On create it copies the stored ad-wall switch into AppConfig.DEFAULT_LEVEL, starts the
 * background defender service and asks BaseActivity for an update check. The needle is redrawn on
 * each resume. toggleSettingPopup shows or hides a settings popup that is inflated once.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.plugin.activity.ActivityPluginType;
import com.belrerel.radiationdefender.common.service.defenderService;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

import java.text.DecimalFormat;
import java.util.Random;

public class MainActivity extends BaseActivity {

    private LinearLayout topLayout;
    private ImageView sarPointView;
    private ImageView highTipsView;
    private ImageView lowDefenderButton;
    ImageView phoneSwitch;
    ImageView singleSwitch;
    private ImageView settingClose;
    private ImageView mainStartIcon;
    private TextView callDurationText;
    private TextView screenDurationText;
    private RotateAnimation sarRotation;
    private View settingView;
    PopupWindow settingPopup;

    @Override
    protected void initLayout() {
        // Back on the home screen asks whether to quit.
        addPlugin(ActivityPluginType.QUIT);
    }

    private void initViews(){
        setupViews();
        // The home screen has nothing to go back to, so the back button is hidden.
        backButton.setVisibility(View.GONE);
        topLayout = findViewById(R.id.layout_top);
        sarPointView = findViewById(R.id.sar_point);
        lowDefenderButton = findViewById(R.id.start_low_defender);
        lowDefenderButton.setOnClickListener(new OpenDefenderListener(this));
        callDurationText = findViewById(R.id.call_duration);
        callDurationText.setText(formatCallDuration());
        screenDurationText = findViewById(R.id.screen_duration);
        screenDurationText.setText(formatScreenDuration());
        mainStartIcon = findViewById(R.id.main_start_defender_icon);
        mainStartIcon.setOnClickListener(new OpenDefenderButtonListener(this));
        // Inflated once with no parent; toggleSettingPopup wraps it in a popup on first use.
        settingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.setting, null);
        phoneSwitch = settingView.findViewById(R.id.phone_switch);
        singleSwitch = settingView.findViewById(R.id.single_switch);
        settingClose = settingView.findViewById(R.id.setting_close);
    }

    final void toggleSettingPopup(){
        if(settingPopup == null){
            // Created on the first toggle and reused after that: full screenWidth wide and 140 dp
            // tall.
            settingPopup = new PopupWindow(settingView, screenWidth, this.dp2px(140), true);
            BitmapDrawable bitmapDrawable = new BitmapDrawable();
            settingPopup.setBackgroundDrawable(bitmapDrawable);
        }
        // New listener objects are attached on every toggle, before the popup is shown or
        // dismissed.
        settingClose.setOnClickListener(new DismissClickListener(this));
        phoneSwitch.setOnClickListener(new PhoneSwitchListener(this));
        singleSwitch.setOnClickListener(new SingleSwitchListener(this));
        // A showing popup is dismissed; otherwise it drops down under the top layout.
        if(settingPopup.isShowing()){
            settingPopup.dismiss();
        }else {
            settingPopup.showAsDropDown(topLayout, 0, 0);
        }
    }

    /**
     * 获得通话记录中来电和去电的通话总时长
     * @return 格式化后的时长字符串，如00:00:00
     */
    private String formatCallDuration(){
      /*通过内容提供者获取所有的通话记录*/
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.DURATION,CallLog.Calls.TYPE,CallLog.Calls.DATE }, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
        // Hands the cursor to the activity, which manages it with its lifecycle, so it is not
        // closed here.
        startManagingCursor(cursor);

        // On an empty call log moveToFirst is false, the loop is skipped and the result is
        // 00:00:00.
        boolean ret = cursor.moveToFirst();
        //用来记录通话总时长
        long incomeLong=0;
        long outcomeLong=0;
        // Only incoming and outgoing calls are summed; calls of any other type, such as missed
        // ones, are skipped.
        while (ret) {
            int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            long callLong=cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
            if(callType == CallLog.Calls.INCOMING_TYPE) {//本机来电,即被动接听
                incomeLong+=callLong;
            } else if(callType == CallLog.Calls.OUTGOING_TYPE) {//本机拨出，即主动接听或者接通的电话
                outcomeLong+=callLong;
            }
            ret = cursor.moveToNext();
        }

        long totalLong = incomeLong+outcomeLong;
        // Durations are in seconds. Example: 3725 s gives hour 1, min (3725-3600)/60 = 2 and
        // second 3725 % 60 = 5, so "01:02:05". More than 99 hours prints as three digits.
        int hour = (int) totalLong/3600;
        int min = (int) (totalLong-hour*3600)/60;
        int second =(int) totalLong%60;
        DecimalFormat format = new DecimalFormat("00");
        return format.format(hour)+":"+format.format(min)+":"+format.format(second);
    }

    /**
     * 获得手机亮屏时间
     * @return 格式化后的亮屏时间字符串00:00:00
     */
    private String formatScreenDuration(){
        // spantime is in milliseconds; an empty value counts as 0.
        long duration = 0l;
        if(!PrefsUtil.getString(getApplicationContext(), "spantime").equals("")){
            duration = Long.parseLong(PrefsUtil.getString(getApplicationContext(), "spantime"));
        }
        // Example: 3,725,000 ms gives 1 hour, (3,725,000 - 3,600,000)/1000/60 = 2 min and 3725 %
        // 60 = 5 s, so "01:02:05".
        int totalhour = (int) (duration/1000)/3600;
        int min = (int) ((duration - totalhour*3600*1000L)/1000)/60;
        int second = (int) (duration/1000)%60;
        DecimalFormat format = new DecimalFormat("00");
        return format.format(totalhour)+":"+format.format(min)+":"+format.format(second);
    }

    private void updateSarAnimation(){
        long doneTime = Long.parseLong(PrefsUtil.getString(getApplicationContext(), "time" )=="" ? "0" : PrefsUtil.getString(getApplicationContext(), "time"));
        long time = System.currentTimeMillis()-doneTime;
        float degree=0;
        // The stored finished angle is reused only when it is non-zero and the finish is under ten
        // minutes old; otherwise a new angle is drawn.
        if(PrefsUtil.getInt(getApplicationContext(), "sarcomplete", 0)!=0&&time<600000){
            degree = PrefsUtil.getInt(getApplicationContext(), "sarcomplete", 0);
        }else{
            Random random = new Random();
            // nextInt(10) gives 0 to 9, so the angle is 6 to 15 degrees. It is saved as "sar" for
            // DefenderActivity's starting needle.
            degree = 6.0f + random.nextInt(10);
            PrefsUtil.putInt(getApplicationContext(), "sar", Float.valueOf(degree).intValue());
        }
        // Negated so the needle turns counter-clockwise, with the same pivot as
        // DefenderActivity.rotateSar.
        sarRotation = new RotateAnimation(0, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.9f);
        sarRotation.setDuration(500);
        sarRotation.setFillAfter(true);
        sarPointView.startAnimation(sarRotation);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initViews();
        highTipsView = findViewById(R.id.hight_radiation_tips);
        highTipsView.setOnClickListener(new TipsClickListener(this));
        
        // Set from the stored switch, falling back to 0; the other screens use this static field
        // as their default when they read the switch.
        AppConfig.DEFAULT_LEVEL = PrefsUtil.getInt(getApplicationContext(), AppConfig.ADWALL_SWITCH_KEY, 0);
      //启动后台服务
        startService(new Intent(this, defenderService.class));
       	checkUpdate(this);

    }


    @Override
    public void onResume(){
        super.onResume();
        // Redrawn on each resume, so a finished angle or a new random one shows on return.
        updateSarAnimation();
    }

}
