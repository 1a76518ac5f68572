/*
 * Runs the dashboard screen with a navigation drawer and a bottom bar of Home, Donate and Events
 * tabs, each of which swaps a fragment into one content frame. onCreate loads stored user and
 * message values and the build version, then initial() binds the views. initial() consumes any
 * pending push type from the shared preferences to choose the first fragment, and it attaches the
 * tab listeners. set_data clears the stored push fields and restyles the tab icons for the chosen
 * tab. Views registered with this activity as their listener route through onClick, which opens or
 * closes the drawer, loads a web page fragment, shares the app or restarts at the splash screen.
 */
package com.fenvevel.startscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.BuildConfig;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.bottom_fragment.Donate_Fragment;
import com.fenvevel.bottom_fragment.Events_Fragment;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.bottom_fragment.SkipNewsFragment;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;

public class SkipDashBoard extends BaseActivity {

    /**
     * Created in onCreate before initial() runs, because initial() reads and resets the stored
     * push fields through it.
     */
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Read once in onCreate and only logged in this class.
     */
    String EncryptedUserId = "";
    String PROFILE = "";
    String TITLE = "";
    String MessageCount="";
    ImageView iv_menu_btn;
    FrameLayout fl_menu_btn;
    TextView username, homeTV;
    public DrawerLayout mDrawerLayout;
    FrameLayout rlNavigation;
    ImageView facebook_link, share_link, twitter_link, webpage_link;
    ImageView icon_home, icon_events, icon_donate;
    LinearLayout ln_bottom, ln_switch, ln_gridview, ln_home;
    /**
     * The default is replaced in initial() by the stored push type, which decides the first
     * fragment.
     */
    String PUSH_TYPE = "Home";
    TextView version_number;
    /**
     * versionCode is only logged, while versionName feeds the drawer's version label.
     */
    int versionCode = 0;
    String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_dash_board);
        new Utils().setStatusBarGradiant(this);
        // Built on the application context rather than the activity.
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();

        MessageCount=shaved_shared_preferences.get_MessageCount();
        Log.e("UserINFO_UserId", "  " + EncryptedUserId);

        // Taken from BuildConfig rather than read from the package, so the "Version" label in the
        // drawer follows BuildConfig's values.
        versionCode = BuildConfig.VERSION_CODE;
        versionName = BuildConfig.VERSION_NAME;

        Log.e("AppINFO_versionCode", "  " + versionCode);
        Log.e("AppINFO_versionName", "  " + versionName);

        // Must run last, since it uses versionName and the preference store set above.
        initial();
    }

    private void initial() {
        ln_gridview = findViewById(R.id.ln_gridview);
        ln_bottom = findViewById(R.id.ln_bottom);
        ln_home = findViewById(R.id.ln_home);
        ln_bottom.setOnClickListener(this);
        ln_home.setOnClickListener(this);
        homeTV = findViewById(R.id.homeTV);
        iv_menu_btn = findViewById(R.id.iv_menu_btn);
        iv_menu_btn.setOnClickListener(this);
        fl_menu_btn = findViewById(R.id.fl_menu_btn);
        fl_menu_btn.setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        rlNavigation = findViewById(R.id.rl_drawer);
        facebook_link = findViewById(R.id.facebook_link);
        twitter_link = findViewById(R.id.twitter_link);
        webpage_link = findViewById(R.id.webpage_link);
        share_link = findViewById(R.id.share_link);
        facebook_link.setOnClickListener(this);
        twitter_link.setOnClickListener(this);
        webpage_link.setOnClickListener(this);
        share_link.setOnClickListener(this);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(SkipDashBoard.this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Syncs the toggle with the drawer's current open or closed state after the listener is
        // attached.
        mDrawerToggle.syncState();
        ln_switch = findViewById(R.id.ln_switch);
        ln_switch.setOnClickListener(this);
        icon_home=findViewById(R.id.icon_home);
        icon_donate=findViewById(R.id.icon_donate);
        icon_events=findViewById(R.id.icon_events);
        version_number=findViewById(R.id.skipversion_number);
        // For example, a versionName of "2.1" shows as "Version 2.1".
        version_number.setText("Version "+versionName);
        // Both values are read before the three resets below, so a pending notification steers
        // only this launch and later launches fall back to Home.
        PUSH_TYPE=shaved_shared_preferences.get_PushType();
        PROFILE=shaved_shared_preferences.get_Profile();
        shaved_shared_preferences.set_Push(0);
        shaved_shared_preferences.set_PushType("Home");
        shaved_shared_preferences.set_PushID("0");
        // Matches any push type containing "New", such as "NewsDetail". set_data is not called on
        // this path, so the tab icons keep their layout drawables.
        if(PUSH_TYPE.contains("New")){
            PrivateNews_Fragment fragment = new PrivateNews_Fragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment).commit();
        }else if(PUSH_TYPE.contains("Eventsback")){
            // the click listener is only attached further below, so run the click afterwards
            icon_events.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the events listener, which calls set_data(3) to fill the Events icon,
                    // sets the title and loads Events_Fragment.
                    icon_events.callOnClick();
                }
            });
        }
        else{
            // Any other push type, including the reset default "Home", opens the news fragment.
            SkipNewsFragment fragment = new SkipNewsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment).commit();
        }
        // Replaces the earlier setOnClickListener(this) on ln_home, so onClick never receives this
        // view.
        ln_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer before restyling the tabs and loading the news fragment.
                closedDrawer();
                set_data(1);
                homeTV.setText("Home");
                SkipNewsFragment fragment = new SkipNewsFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).commit();
            }
        });
        icon_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same work as ln_home's listener but leaves the drawer as it is.
                set_data(1);
                homeTV.setText("Home");
                SkipNewsFragment fragment = new SkipNewsFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).commit();
            }
        });
        icon_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_data(2);
                homeTV.setText("Donate");
                Donate_Fragment fragment = new Donate_Fragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).commit();
            }
        });
        icon_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_data(3);
                homeTV.setText("Events");
                Events_Fragment fragment = new Events_Fragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).commit();
            }
        });
    }

    /**
     * Maps the argument to a tab. 0 hides the bottom bar, shows all outline icons and zooms Home;
     * 1, 2 and 3 show the bar, fill the Home, Donate or Events icon and zoom it. Other values only
     * make the bar visible. Each call also clears the stored push fields.
     */
    private void set_data(int i) {
        shaved_shared_preferences.set_Push(0);
        shaved_shared_preferences.set_PushType("Home");
        shaved_shared_preferences.set_PushID("0");
        if(i==0){
            ln_bottom.setVisibility(View.GONE);
        }else{
            ln_bottom.setVisibility(View.VISIBLE);
        }
        // Kept separate from the chain below, so each branch sets all three icons; no caller in
        // this class passes 0.
        if(i==0){
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
            icon_home.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
        }
        if(i==1){
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
            icon_home.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home_filled));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
        }else if(i==2){
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
            icon_donate.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate_filled));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
        }else if(i==3){
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
            icon_events.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event_filled));
        }
    }


    /**
     * Hides the soft keyboard before sliding the drawer panel in, then calls stopProgressDialog.
     */
    public void openDrawer() {
        hideKeyboard(SkipDashBoard.this);
        mDrawerLayout.openDrawer(rlNavigation);
        stopProgressDialog();
    }

    /**
     * Hides the keyboard and slides the drawer panel rlNavigation out.
     */
    public void closedDrawer() {
        hideKeyboard(SkipDashBoard.this);
        mDrawerLayout.closeDrawer(rlNavigation);
    }

    /**
     * Handles every view registered with this activity as listener, keyed by view ID; unmatched
     * IDs do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The frame opens the drawer while the inner menu icon closes it.
            case R.id.fl_menu_btn:
                openDrawer();
                break;

            case R.id.iv_menu_btn:
                closedDrawer();
                break;

            case R.id.facebook_link:
                closedDrawer();
                // The bottom bar is hidden while a web page fills the content frame, and the title
                // changes once the fragment is queued.
                ln_bottom.setVisibility(View.GONE);
                OPEN_LINK("Harbor Union","https://www.facebook.com/ExamplePage/");
                homeTV.setText("Harbor Union");
                break;

            case R.id.twitter_link:
                closedDrawer();
                ln_bottom.setVisibility(View.GONE);
                OPEN_LINK("Harbor Union","https://twitter.com/ExamplePage");
                homeTV.setText("Harbor Union");
                break;

            case R.id.webpage_link:
                closedDrawer();
                ln_bottom.setVisibility(View.GONE);
                OPEN_LINK("Harbor Union","https://union.example/");
                homeTV.setText("Harbor Union");
                break;

            // Closes the drawer and opens the share chooser without changing the content frame or
            // the bar.
            case R.id.share_link:
                closedDrawer();
                share_app();
                break;

            case R.id.ln_switch:
                closedDrawer();
                // finish and then finishAffinity clear this task before the splash screen starts
                // again.
                finish();
                finishAffinity();
                Intent intent=new Intent(SkipDashBoard.this, SplashScreen.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Packs the title and address under the keys "TITLE" and "WEBSITE" and replaces the content
     * frame with a WebFragment. The empty-string prefix turns a null argument into the text
     * "null".
     */
    private void OPEN_LINK(String TITLE,String URL) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "" + TITLE);
        bundle.putString("WEBSITE", ""+URL);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * When nothing has focus, a fresh unattached View is used so there is still a view to ask for
     * a window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the fixed promotional text as a plain-text ACTION_SEND intent with request code 1.
     */
    private void share_app() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "Download the official HUA app to stay updated with latest news, events and important notification. App Link:https://download.example/about/Download\n Shared via HUA";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        startActivityForResult(sendIntent, 1);
    }
}
