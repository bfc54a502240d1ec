/*
 * Defence screen. On create it reads the stored finish time. Within ten minutes of a finished run
 * it shows the result: either the basic result with the golden option, or the golden result.
 * Otherwise it runs the green animation, the status messages and a GreenDefendTask. Taps on the
 * logo text go through DefenderLogoListener, which calls either onDefendClick to spend 100 points
 * or showGoldenState directly; the golden run repeats the animation with GoldenDefendTask. When
 * the ad-wall switch pref is 1, the point balance comes from PointsManager and is kept current by
 * the balance callback and by onResume.
 */
package com.belrerel.radiationdefender.business.activity;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.config.AppConstants;
import com.belrerel.radiationdefender.common.util.PrefsUtil;
import com.belrerel.ym.AdManager;
import com.belrerel.ym.offers.OffersManager;
import com.belrerel.ym.offers.PointsChangeNotify;
import com.belrerel.ym.offers.PointsManager;

import java.util.Random;

public class DefenderActivity extends BaseActivity implements PointsChangeNotify {

    ImageView pdGreenView;
    ImageView defenderLogo;
    ImageView defenderLogoText;
    private ImageView sarPointView;
    ImageView highDefenderText;
    private ImageView shareButton;
    /**
     * Holds the green or the golden frame animation, whichever was last set on pdGreenView.
     */
    AnimationDrawable greenAnimation;
    TextView processText;
    TextView sarText;
    TextView adwallTips;
    LinearLayout successLayout;
    Handler handler;
    private RotateAnimation sarRotation;
    private AlertDialog pointsDialog;
    /**
     * Last known point balance, set by refreshPoints and by the balance callback; onDefendClick
     * compares it with 100.
     */
    private int points = 0;

    private void startProcessAnimation(String[] proStrings){
        processText.setVisibility(View.VISIBLE);
        // Hands the status messages to a new MessageSender and starts it.
        new MessageSender(this, proStrings).start();
    }

    final void rotateSar(float degree) {
        // Pivot at half the width and 90% of the height, so the needle turns about a point near
        // the bottom of the view. A negative degree turns it counter-clockwise.
        sarRotation = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.9f);
        sarRotation.setDuration(500);
        // Keeps the needle at its end angle after the 500 ms turn instead of snapping back to 0.
        sarRotation.setFillAfter(true);
        sarPointView.startAnimation(sarRotation);
    }

    private void initViews(){
        setupViews();
        // Replaces the back listener that setupViews set, so setupViews must run first.
        backButton.setOnClickListener(new DefenderFinishListener(this));
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        adwallTips = findViewById(R.id.adwall_tips);
        adwallTips.setVisibility(View.GONE);
        pdGreenView = findViewById(R.id.pd_green);
        successLayout = findViewById(R.id.defender_success);
        sarText = findViewById(R.id.sar_text);
        processText = findViewById(R.id.process_text);
        defenderLogo = findViewById(R.id.defender_logo);
        sarPointView = findViewById(R.id.defender_sar_point);
        highDefenderText = findViewById(R.id.high_defender_text);
        defenderLogoText = findViewById(R.id.defender_logo_text);
        defenderLogoText.setOnClickListener(new DefenderLogoListener(this));
        // Disabled by default; only the level-one result below enables it.
        defenderLogoText.setEnabled(false);
        // A missing or empty finish time is read as 0, which sends the screen into the running
        // branch.
        long doneTime = Long.parseLong(PrefsUtil.getString(getApplicationContext(), "time" )=="" ? "0" : PrefsUtil.getString(getApplicationContext(), "time"));
        // 600000 ms is ten minutes since the stored finish time.
        if(System.currentTimeMillis()-doneTime<600000){
            // Level one marks a finished basic defence. It shows that result and leaves the logo
            // clickable for the golden run.
            if(PrefsUtil.getInt(getApplicationContext(), "level", 0)==AppConfig.LEVEL_ONE){
                pdGreenView.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                Random random = new Random();
                // "0.2" plus one random digit from 0 to 8, so 0.20 to 0.28.
                sarText.setText("0.2"+ random.nextInt(9));
                defenderLogo.setVisibility(View.GONE);
                highDefenderText.setVisibility(View.VISIBLE);
                defenderLogoText.setImageResource(R.drawable.start_high_defender_bg);
                defenderLogoText.setEnabled(true);
                // The tip shows only when the stored switch equals 1; DEFAULT_LEVEL is the
                // fallback when nothing is stored.
                if(PrefsUtil.getInt(this, AppConfig.ADWALL_SWITCH_KEY, AppConfig.DEFAULT_LEVEL) == 1){
                    adwallTips.setVisibility(View.VISIBLE);
                }
            }else{
                // Any other level shows the golden result with the logo text disabled, so no
                // further run can be started.
                pdGreenView.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                adwallTips.setVisibility(View.GONE);
                highDefenderText.setVisibility(View.GONE);
                defenderLogo.setVisibility(View.VISIBLE);
                defenderLogo.setImageResource(R.drawable.defender_golden);
                Random random = new Random();
                // 0.50 to 0.58, the same way as the basic result.
                sarText.setText("0.5"+ random.nextInt(9));
                defenderLogoText.setImageResource(R.drawable.high_defender);
                defenderLogoText.setEnabled(false);
            }
            // The needle rests at the stored finished angle, which defaults to 0.
            rotateSar(-Float.valueOf(PrefsUtil.getInt(getApplicationContext(), "sarcomplete", 0)));
        }else{
            startGreenAnimation();
            startProcessAnimation(new String[]{"正在平稳接受功率...","正在稳定发射功率...","正在减少信号干扰..."});
            new GreenDefendTask(this).start();
            // Before a run, the needle shows the sar angle MainActivity stored, negated to turn
            // counter-clockwise.
            rotateSar(-Float.valueOf(PrefsUtil.getInt(getApplicationContext(), "sar", 0)));
        }
    }

    /**
     * Puts the screen back into the running state with the golden logo. It disables the logo text
     * so the run cannot restart midway, then starts the golden animation, five messages and a
     * GoldenDefendTask.
     */
    final void showGoldenState(){
        pdGreenView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        highDefenderText.setVisibility(View.GONE);
        defenderLogo.setVisibility(View.VISIBLE);
        defenderLogo.setImageResource(R.drawable.defender_golden);
        defenderLogoText.setImageResource(R.drawable.high_defender);
        defenderLogoText.setEnabled(false);
        startGoldenAnimation();
        startProcessAnimation(new String[]{"正在平稳接受功率...", "正在稳定发射功率...", "正在减少信号干扰...", "正在提高信噪比...", "正在开通信号高速通道..."});
        new GoldenDefendTask(this).start();
    }

    final void onDefendClick(){
        // Checks the cached balance rather than querying PointsManager again.
        if(points>=100){
            PointsManager.getInstance(this).spendPoints(100);
            Toast.makeText(this, "已消耗100积分", Toast.LENGTH_SHORT).show();
            showGoldenState();
        }else{
            showNotEnoughPointsDialog();
        }
    }

    private void showNotEnoughPointsDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示:");
        alert.setMessage("您的积分不足100，请先获取积分！");
        alert.setPositiveButton("立即获取", new PointsDialogListener(this));
        // Each call builds and shows a new dialog and keeps it in pointsDialog.
        pointsDialog = alert.create();
        pointsDialog.show();
    }

    private void initHandler(){
        handler = new DefenderHandler(this);
    }

    private void refreshPoints(){
        points = PointsManager.getInstance(this).queryPoints();
    }

	private void startGreenAnimation(){
        pdGreenView.setImageResource(R.drawable.bd_green_us);
        greenAnimation = (AnimationDrawable) pdGreenView.getDrawable();
        // Loops the frames instead of playing them once.
        greenAnimation.setOneShot(false);
        // Start is not called here; the view's pre-draw pass hands control to PreDrawStarter
        // instead.
        pdGreenView.getViewTreeObserver().addOnPreDrawListener(new PreDrawStarter(this));
    }

	private void startGoldenAnimation(){
        pdGreenView.setImageResource(R.drawable.bd_golden_us);
        greenAnimation = (AnimationDrawable) pdGreenView.getDrawable();
        greenAnimation.setOneShot(false);
        // Started directly, since this runs from a click, after the view is on screen.
        greenAnimation.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defender);
        // The handler is created before initViews, which starts the tasks that receive this
        // activity.
        initHandler();
        initViews();
        
        if(PrefsUtil.getInt(this, AppConfig.ADWALL_SWITCH_KEY, AppConfig.DEFAULT_LEVEL) == 1){
            // The ad SDK, offers wall and points notification are set up only when the ad-wall
            // switch pref is 1.
            AdManager.getInstance(this).init(AppConstants.AD_APP_ID, AppConstants.AD_APP_SECRET, false);
            OffersManager.getInstance(this).onAppLaunch();
            PointsManager.getInstance(this).registerNotify(this);
            refreshPoints();
        }        
        
        
    }

    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PointsManager.getInstance(this).unRegisterNotify(this);
        OffersManager.getInstance(this).onAppExit();
    }

    @Override
    public void onPointBalanceChange(int balance) {
        // Called by PointsManager once this activity is registered; keeps points current for
        // onDefendClick.
        points = balance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the balance each time the screen comes back to the foreground.
        refreshPoints();
    }

}
