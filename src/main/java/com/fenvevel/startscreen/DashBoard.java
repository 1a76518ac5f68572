/*
 * Runs the signed-in home screen: one content frame whose fragment is swapped by a five-tab bottom
 * bar, an expandable navigation drawer, a few header buttons and any stored push routing. onCreate
 * loads session values from Shaved_shared_preferences and calls initial. initial builds the drawer
 * menu for the stored MemberType, opens the first screen and attaches the listeners. Drawer
 * choices arrive in SelectedItem, which hands the indices to set_selection or
 * set_member_selection; both then call set_data to keep the bottom bar in step with the screen.
 * Opening the drawer posts a profile request whose reply refreshes stored links, the picture and
 * the message count.
 */
package com.fenvevel.startscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.BuildConfig;
import com.fenvevel.R;
import com.fenvevel.activity.Search_Filter_Activity;
import com.fenvevel.adapter.ExpandableListAdapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.bottom_fragment.Donate_Fragment;
import com.fenvevel.bottom_fragment.Events_Fragment;
import com.fenvevel.bottom_fragment.News_Fragment;
import com.fenvevel.bottom_fragment.Notifications_Fragment;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.common.CustomExpandableListView;
import com.fenvevel.common.SelectedMenu;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.menu_fragment.AboutUs;
import com.fenvevel.menu_fragment.Contactus;
import com.fenvevel.menu_fragment.Counselor;
import com.fenvevel.menu_fragment.Directory;
import com.fenvevel.menu_fragment.Documents;
import com.fenvevel.menu_fragment.Inbox;
import com.fenvevel.menu_fragment.KeplerPage;
import com.fenvevel.menu_fragment.Lpp;
import com.fenvevel.menu_fragment.Mom;
import com.fenvevel.menu_fragment.MyProfile;
import com.fenvevel.menu_fragment.OfferDeals;
import com.fenvevel.menu_fragment.Preferred_Vendor;
import com.fenvevel.menu_fragment.PresidentMessage;
import com.fenvevel.menu_fragment.Redocuments;
import com.fenvevel.menu_fragment.ReferVendor;
import com.fenvevel.menu_fragment.RepresentativeContacts;
import com.fenvevel.menu_fragment.Resources;
import com.fenvevel.menu_fragment.Settings;
import com.fenvevel.menu_fragment.Store;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements SelectedMenu itself. The instance is handed to ExpandableListAdapter as
 * that callback, and the push routing in initial also calls it directly, so both paths share one
 * dispatch.
 */
public class DashBoard extends BaseActivity implements SelectedMenu {

    /**
     * Always this activity, set in onCreate. It is kept as a SelectedMenu reference so the adapter
     * and the push routing call SelectedItem through the interface.
     */
    SelectedMenu selectedMenu;
    ExpandableListAdapter expandableListAdapter;
    CustomExpandableListView expandableListView;
    public DrawerLayout mDrawerLayout;
    ImageView iv_menu_btn,img_filter,get_fav,img_listview,facebook_link,twitter_link,webpage_link,share_link;
    TextView username,user_title,homeTV;
    FrameLayout fl_menu_btn,rlNavigation;
    LinearLayout ln_sign_out,ln_gridview,ln_bottom;
    CircleImageView img_profile_pic;
    ProgressBar loading;
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * The session token and user id are assigned only in onCreate. Both are sent as form fields in
     * the profile and logout POST requests, so a token stored later is not seen until the activity
     * is created again.
     */
    String EncryptedSessionToken ="";
    String EncryptedUserId ="";
    String PROFILE ="";
    String USERNAME ="";
    String TITLE ="";
    String NICK ="";
    /**
     * Re-read from preferences in onCreate, default_, last_update and SelectedItem, but here it is
     * only logged. The stored count, not this field, is what GET_PROFILE_INFO compares against.
     */
    String MessageCount ="";
    /**
     * The member type, lowercased. Any value containing "member" drops the Delegates group from
     * the drawer and sends selections to set_member_selection; every other value uses
     * set_selection.
     */
    String MemberType ="";
    /**
     * A static list/grid flag for the Preferred Businesses and Offers screens. When it is true the
     * toggle passes 1 to their constructors and shows grid_view_icon; when it is false it passes 0
     * and shows list_view. Opening either screen from the drawer resets it to false.
     */
    public static Boolean listview_data = false;
    /**
     * Indices of the last drawer choice. SelectedItem stores them, and last_update replays them
     * when the message count changes.
     */
    int Lastposition = 0;
    int LastChildposition = 0;
   public static int pos =0;
   /**
    * SelectedItem sets this to -1 on every group click; otherwise it is only logged in this class.
    */
   public  static int  Cpos =0;
   /**
    * A static flag flipped by the get_fav star. set_data forces it back to true on every tab or
    * menu change, together with the matching star_detail icon.
    */
   public static Boolean show_all_news=true;
    public static Boolean filter_data=false;
    /**
     * initial is set to false just before Search_Filter_Activity starts from the filter icon.
     * filter_data is only logged in this class.
     */
    public static Boolean initial=true;
    BaseActivity baseActivity;
    public static String SEARCH="";
    ImageView icon_home,icon_private_news,icon_donate,icon_events,icon_notifications;
    /**
     * The group index that SelectedItem last expanded, or -1 when none is. A second click on the
     * same group collapses it and resets the value to -1.
     */
    public static int  expand_grp = -1;
    /**
     * A static name for the premium screen last opened from the drawer. The list/grid toggle
     * rebuilds Preferred_Vendor only when Name is "Preferred Businesses", in any case; any other
     * value, including the empty start value, rebuilds OfferDeals.
     */
    public static String Name="";
     /**
      * initial overwrites this from preferences and matches it there to pick the first screen.
      */
     String PUSH_TYPE ="Home";
    /**
     * These links are filled from the profile reply in GET_PROFILE_INFO and written back to
     * preferences. set_selection re-reads the store, tour swap, grievance and forms links from
     * preferences when an entry is tapped, rather than using these fields.
     */
    String VendorLink ="";
    String DealsLink ="";
    String StoreLink ="";
    String TourSwapLink ="";
    String FormsLink ="";
    String GrievancesLink ="";
    TextView version_number;

  /**
   * The current bottom tab as last passed to set_data: 0 for none, 1 to 5 for the tabs. The star
   * reloads News_Fragment only when it is 1, and PrivateNews_Fragment for any other value.
   */
  int tab=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Both references point at this activity. selectedMenu is the callback given to the menu
        // adapter, and baseActivity is passed to the Preferred_Vendor and OfferDeals constructors.
        selectedMenu = this;
        baseActivity = this;
        new Utils().setStatusBarGradiant(DashBoard.this);
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        // These values are read before initial runs, because the push routing and the profile
        // request later rely on them.
        EncryptedSessionToken  = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId  = shaved_shared_preferences.get_EncryptedUserId();
        MessageCount  = shaved_shared_preferences.get_MessageCount();
        Log.e("UserINFO_UserId" , "  "+ EncryptedUserId);
        // Taken from BuildConfig rather than read from the package. The field initializers further
        // down run before onCreate, so these assignments win. Shown under the drawer as
        // "Version 1.0.5".
        versionCode = BuildConfig.VERSION_CODE;
        versionName = BuildConfig.VERSION_NAME;
        Log.e("AppINFO_versionCode" , "  "+ versionCode);
        Log.e("AppINFO_versionName" , "  "+ versionName);
        // This call must come after setContentView and the version assignments, because initial
        // looks up views and writes versionName into the drawer footer.
        initial();
    }

    private void initial() {
        //Initialization
        ln_gridview = findViewById(R.id.ln_gridview);

        // ln_bottom is the bottom tab bar. set_data shows it for tabs 1 to 5 and hides it for 0;
        // the social-link clicks also hide it.
        ln_bottom = findViewById(R.id.ln_bottom);
        ln_bottom.setOnClickListener(this);
        username = findViewById(R.id.username);
        user_title = findViewById(R.id.user_title);
        loading = findViewById(R.id.loadingx);
        img_profile_pic = findViewById(R.id.img_profile_pic);
        homeTV=findViewById(R.id.homeTV);
        iv_menu_btn = findViewById(R.id.iv_menu_btn);
        iv_menu_btn.setOnClickListener(this);
        fl_menu_btn = findViewById(R.id.fl_menu_btn);
        fl_menu_btn.setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        rlNavigation = findViewById(R.id.rl_drawer);
        img_filter = findViewById(R.id.img_filter);
        get_fav = findViewById(R.id.get_fav);
        img_listview = findViewById(R.id.img_listview);
        facebook_link = findViewById(R.id.facebook_link);
        twitter_link = findViewById(R.id.twitter_link);
        webpage_link = findViewById(R.id.webpage_link);
        share_link = findViewById(R.id.share_link);
        facebook_link.setOnClickListener(this);
        twitter_link.setOnClickListener(this);
        webpage_link.setOnClickListener(this);
        share_link.setOnClickListener(this);
       // The toggle is registered as the drawer listener and synced once. The drawer itself is
       // opened and closed through openDrawer and closedDrawer.
       ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        icon_home = findViewById(R.id.icon_home);
        icon_private_news = findViewById(R.id.icon_private_news);
        icon_donate = findViewById(R.id.icon_donate);
        icon_events = findViewById(R.id.icon_events);
        icon_notifications = findViewById(R.id.icon_notification);
        expandableListView = findViewById(R.id.expandableListView);
        version_number = findViewById(R.id.version_number);
        version_number.setText("Version "+ versionName);

        // MemberType must be loaded before prepareMenuData, which reads it to decide whether the
        // Delegates group exists. The push routing below also depends on it.
        MemberType  = shaved_shared_preferences.get_MemberType().toLowerCase();
        Log.e("backk_membertype","--"+MemberType);

        // prepareMenuData fills headerList and childList, and populateExpandableList then creates
        // the adapter from those lists, so the lists must be filled first.
        prepareMenuData();
        populateExpandableList();

        // The pending push type picks the first screen. PROFILE is the stored picture path that
        // set_image loads further down.
        PUSH_TYPE  = shaved_shared_preferences.get_PushType();
        PROFILE  = shaved_shared_preferences.get_Profile();
        Log.e("backk_data_set","--"+shaved_shared_preferences.get_PushID());
        Log.e("backk_data_set","--"+shaved_shared_preferences.get_Push());
        Log.e("backk_data_set","--"+shaved_shared_preferences.get_PushType());
        Log.e("backk_data_set","--"+shaved_shared_preferences.get_MemberType());
        // The push values are cleared at once, so the routing below applies to this launch only.
        // set_data clears them again on every later navigation.
        shaved_shared_preferences.set_Push(0);
        shaved_shared_preferences.set_PushType("Home");
        shaved_shared_preferences.set_PushID("0");


        // This is the index of the Members group in the current menu. For MemberType "member" it
        // is 4; for a type such as "delegate" it is 5, because only such types have a Delegates
        // group at 4.
        int members = MemberType.contains("member") ? 4 : 5;
        // The checks run in order, and contains is case-sensitive. A type such as "PrivateNews"
        // matches "New" here before any later test is tried.
        if (PUSH_TYPE.contains("New"))
        {
            PrivateNews_Fragment privateNews_fragment = new PrivateNews_Fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, privateNews_fragment).commit();
        } else if (PUSH_TYPE.contains("Eventsback"))
        {
            // The tab's click listener is only attached further below, so the click runs after
            // this method.
            icon_events.post(new Runnable() {
                @Override
                public void run() {
                    icon_events.callOnClick();
                }
            });
        }

         // One chain with the block above, so exactly one screen is committed. The positions are
         // those prepareMenuData builds: the Members group is 5, or 4 for a MemberType with
         // "member", which has no Delegates group (4) and so no Restricted Documents. Passing
         // isGroupClick as false means the adapter is not rebuilt.
         else if (PUSH_TYPE.equalsIgnoreCase("document"))
         {
             // For MemberType "member" this is SelectedItem(4,1): set_member_selection(4,1,false)
             // closes the drawer and opens Documents. For other types, set_selection(5,1,false)
             // opens the same screen.
             selectedMenu.SelectedItem(members,1,false,false);
         } else if((PUSH_TYPE.equalsIgnoreCase("restricteddocument") || PUSH_TYPE.equalsIgnoreCase("resdocument") || PUSH_TYPE.contains("res")) && !MemberType.contains("member"))
        {
            // For a type without "member", "resdocument" leads to set_selection(4,0,false) and the
            // Redocuments screen. contains("res") is one of the tests, so any push type holding
            // those three letters lands here as well. Member types skip this branch and get
            // News_Fragment unless a later test matches.
            selectedMenu.SelectedItem(4,0,false,false);
        }else if(PUSH_TYPE.contains("memberbenefit") || PUSH_TYPE.contains("Memberbenefit") || PUSH_TYPE.contains("LPP") || PUSH_TYPE.contains("Lpp") || PUSH_TYPE.contains("peer"))
        {
            // Child 7 of Members is Peer To Peer, which opens Lpp in both dispatchers.
            selectedMenu.SelectedItem(members,7,false,false);
        }else if(PUSH_TYPE.contains("mom") || PUSH_TYPE.contains("Mom"))
        {
            // Child 3 of Members opens Mom under the title Minutes of Meeting.
            selectedMenu.SelectedItem(members,3,false,false);
        }else {
             // Any other push type, including the default "Home", opens News_Fragment without
             // calling set_data, so tab keeps its start value of 1 and the star keeps working on
             // Home.
             News_Fragment home_fragment = new News_Fragment();
             getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home_fragment).commit();
         }

        // Each tab listener first calls set_data, which updates the icons, tab and star and clears
        // push routing. It then sets the title and replaces the content frame with a new fragment
        // instance.
        icon_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_data(1);
                homeTV.setText("Home");
                News_Fragment home_fragment = new News_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,home_fragment).commit();

            }
        });
        icon_private_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_data(2);
                homeTV.setText("Private News");
                PrivateNews_Fragment privateNews_fragment = new PrivateNews_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, privateNews_fragment).commit();
            }
        });
        icon_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_data(3);
                homeTV.setText("Donate");
                Donate_Fragment donate_fragment = new Donate_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, donate_fragment).commit();
            }
        });
        icon_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_data(4);
                homeTV.setText("Events");
                Events_Fragment events_fragment = new Events_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, events_fragment).commit();
            }
        });
        icon_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_data(5);
                homeTV.setText("Notifications");
                Notifications_Fragment notifications_fragment = new Notifications_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, notifications_fragment).commit();
            }
        });
        ln_sign_out = findViewById(R.id.ln_sign_out);
        // ln_sign_out is handled in onClick, which shows CustomDialogLogout before anything is
        // sent to the server.
        ln_sign_out.setOnClickListener(this);
        // star_detail is the image used whenever show_all_news is true.
        get_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_detail));
        // set_image also writes PROFILE back to preferences. With an empty path it loads nothing
        // and leaves img_profile_pic unchanged.
        set_image(PROFILE);
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("filterrv","--"+filter_data);
                // initial is a static flag, and this activity only writes it: it becomes false
                // before the filter screen opens.
                initial = false;
                Intent in = new Intent(DashBoard.this,Search_Filter_Activity.class);
                startActivity(in);
            }
        });
        get_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show_all_news is static and flips on every tap; star_fav is shown while it is
                // false. The current list is then rebuilt: tab 1 (Home) reloads News_Fragment, and
                // any other tab value reloads PrivateNews_Fragment.
                if(show_all_news)
                {
                    show_all_news = false;
                    get_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_fav));
                }
                else
                {
                    show_all_news = true;
                    get_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_detail));
                }
                Log.e("get_favv",show_all_news+"-----"+tab);
                if(tab == 1)
                {
                    News_Fragment home_fragment = new News_Fragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,home_fragment).commit();
                }else
                {
                    PrivateNews_Fragment privateNews_fragment = new PrivateNews_Fragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, privateNews_fragment).commit();
                }
            }
        });
        img_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips listview_data and rebuilds the current premium screen in the
                // other layout. True gives constructor argument 1 and shows grid_view_icon; false
                // gives 0 and shows list_view. Name decides which fragment is rebuilt.
                if(!listview_data)
                {
                    listview_data = true;
                    img_listview.setImageDrawable(getResources().getDrawable(R.drawable.grid_view_icon));
                    if(Name.equalsIgnoreCase("Preferred Businesses"))
                    {
                        homeTV.setText("Preferred Businesses");
                        Preferred_Vendor preferredVendorfragment = new   Preferred_Vendor(1,baseActivity);
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, preferredVendorfragment).commit();
                    }else
                    {
                        homeTV.setText("Offers & Deals");
                        OfferDeals offerDeals = new  OfferDeals(1,baseActivity);
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, offerDeals).commit();
                    }

                }else
                {
                    listview_data = false;
                    img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                    if(Name.equalsIgnoreCase("Preferred Businesses"))
                    {
                        homeTV.setText("Preferred Businesses");
                        Preferred_Vendor preferredVendorfragment = new   Preferred_Vendor(0,baseActivity);
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, preferredVendorfragment).commit();
                    }else
                    {
                        homeTV.setText("Offers & Deals");
                        OfferDeals offerDeals = new   OfferDeals(0,baseActivity);
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, offerDeals).commit();
                    }
                }
            }
        });
    }



    private void set_image(String image)
    {
       // The path is stored first, even when it is empty, so the stored Profile always names the
       // last image requested. GET_PROFILE_INFO compares against it to decide whether to load the
       // picture again.
       shaved_shared_preferences.set_Profile(image);
        Log.e("ImageResponse_gotxx","-"+image);
        // An empty path means there is no picture: nothing is loaded and the spinner is left as it
        // was.
        if(!image.equalsIgnoreCase(""))
        {
            // The stored value is a relative path added to a fixed base address.
            final String imageUrl = "https://portal.example/"+image;
            loading.setVisibility(View.VISIBLE);
            // invalidate drops Picasso's memory-cached copy for this address, and NO_CACHE skips
            // its disk cache. Together they make a new picture uploaded under the same path come
            // from the network.
            Picasso.with(getApplicationContext()).invalidate(imageUrl);
            // The spinner is shown before the load and hidden in both callbacks. profile_img
            // serves as both the placeholder and the error image, so a failed load leaves the
            // default picture.
            Picasso.with(img_profile_pic.getContext())
                    .load(imageUrl)
                    .error(R.drawable.profile_img)
                    .placeholder(R.drawable.profile_img)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(img_profile_pic, new com.squareup.picasso.Callback() {

                        @Override
                        public void onSuccess() {
                            loading.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            loading.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The header is filled from preferences at once through info_update, and then the server is
     * asked for fresh profile data. Every open sends one request, and its reply may refresh the
     * header, the picture and the current screen.
     */
    public void openDrawer() {
        hideKeyboard(this);
        mDrawerLayout.openDrawer(rlNavigation);
        stopProgressDialog();
        info_update();
        GET_PROFILE_INFO();

    }

    /**
     * This also hides the keyboard. Child-screen choices in both dispatchers call it, and
     * SelectedItem calls it for leaf group clicks.
     */
    public void closedDrawer() {
        hideKeyboard(this);
        mDrawerLayout.closeDrawer(rlNavigation);

    }

    /**
     * pos 0 means no tab: the bottom bar and the favourite star are hidden and all five tab icons
     * are unfilled. Values 1 to 5 show the bar, fill that tab's icon and animate it; the star is
     * shown only for 1 (Home) and 2 (Private News). Values above 5 show the bar but change no
     * icon. Every call also resets show_all_news and clears the stored push routing.
     */
    private void set_data(int pos)
    {
        // Every tab or menu change starts with show_all_news true and the star_detail icon that
        // goes with it.
        show_all_news = true;
        get_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_detail));
        // The get_fav listener reads tab to decide which news list to rebuild.
        tab = pos;
        // This is the same reset as in initial, so any push routing stored since launch is dropped
        // once the user navigates.
        shaved_shared_preferences.set_Push(0);
        shaved_shared_preferences.set_PushType("Home");
        shaved_shared_preferences.set_PushID("0");
        if(pos == 0)
        {
            ln_bottom.setVisibility(View.GONE);
        }else
        {
            ln_bottom.setVisibility(View.VISIBLE);
        }

        if(pos == 0)
        {
            get_fav.setVisibility(View.GONE);
            // Case 0 still plays the zoom animation on icon_home, while every icon shows its
            // unfilled image.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_home.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification));
        }

        // Each branch from 1 to 5 sets all five icons, not only the selected one, so the previous
        // tab's filled icon is cleared.
        if(pos == 1)
        {
            get_fav.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_home.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home_filled));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification));
        } else if(pos == 2)
        {
            get_fav.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_private_news.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news_filled));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification));

        }
        else if(pos == 3)
        {
            get_fav.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_donate.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate_filled));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification));
        }
        else if(pos == 4)
        {
            get_fav.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_events.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event_filled));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification));



        }
        else if(pos == 5)
        {
            get_fav.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            icon_notifications.startAnimation(anim);
            icon_home.setImageDrawable(getResources().getDrawable(R.drawable.home));
            icon_private_news.setImageDrawable(getResources().getDrawable(R.drawable.private_news));
            icon_donate.setImageDrawable(getResources().getDrawable(R.drawable.donate));
            icon_events.setImageDrawable(getResources().getDrawable(R.drawable.event));
            icon_notifications.setImageDrawable(getResources().getDrawable(R.drawable.notification_filled));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for every view that registered this activity as its listener. Ids
        // without a case fall through and do nothing.
        switch (view.getId()) {

            case R.id.iv_menu_btn:
                // iv_menu_btn closes the drawer. fl_menu_btn opens it, which also triggers the
                // profile refresh in openDrawer.
                closedDrawer();
                break;
            case R.id.fl_menu_btn:
                openDrawer();
                break;
            case R.id.ln_sign_out:
                CustomDialogLogout cdd = new CustomDialogLogout(this);
                cdd.show();
                break;
            case R.id.facebook_link:
                // default_ runs set_data(1), which shows the bottom bar and the star, so both are
                // hidden again after it. Placing these two lines before default_ would leave both
                // visible over the web page.
                default_();
                get_fav.setVisibility(View.GONE);
                ln_bottom.setVisibility(View.GONE);
                 OPEN_LINK("Harbor Union", "https://www.facebook.com/examplepage/");
                 homeTV.setText("Harbor Union");
                break;
            case R.id.twitter_link:
                default_();
                get_fav.setVisibility(View.GONE);
                ln_bottom.setVisibility(View.GONE);
                OPEN_LINK("Harbor Union", "https://twitter.com/examplepage");
                homeTV.setText("Harbor Union");
                break;
            case R.id.webpage_link:
                default_();
                get_fav.setVisibility(View.GONE);
                ln_bottom.setVisibility(View.GONE);
                OPEN_LINK("Harbor Union", "https://union.example/");
                homeTV.setText("Harbor Union");
                break;
            case R.id.share_link:
                // The share button does not close the drawer or change the screen; it only starts
                // the share chooser.
                share_app();
                break;

        }
    }
    /**
     * A shared reset for the web-link buttons. It closes the drawer, marks Home as the tab so tab
     * becomes 1, and hides the filter; the callers then hide what they do not want.
     */
    private void default_()
    {
       stopProgressDialog();
        closedDrawer();
        MessageCount  = shaved_shared_preferences.get_MessageCount();
        Log.e("msg_count_default","--"+MessageCount);
        set_data(1);
        img_filter.setVisibility(View.GONE);

    }


    /**
     * Re-applies the last drawer choice with isGroupClick true. Top-level screens are rebuilt, but
     * a child entry does nothing, because every child branch requires isGroupClick false. For
     * example, with Inbox (1,0) last chosen, a new message count re-creates Inbox; with Documents
     * (5,1) the screen stays as it is.
     */
    private void last_update()
    {
        stopProgressDialog();
        MessageCount  = shaved_shared_preferences.get_MessageCount();
        Log.e("msg_count_default","--"+MessageCount);
        if(!MemberType.contains("member"))
        {
            set_selection(Lastposition,LastChildposition,true);
        }else
        {
            set_member_selection(Lastposition,LastChildposition,true);
        }
    }

    /**
     * Shows a WebFragment with the given title and address in the content frame. The "" +
     * concatenation turns a null link into the text "null" rather than passing a null argument.
     */
    private void OPEN_LINK(String title, String link)
    {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "" + title);
        bundle.putString("WEBSITE", "" +link);
        WebFragment web_fragment = new WebFragment();
        web_fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, web_fragment).commit();
    }

    /**
     * The method is static so it can serve any Activity. When nothing has focus, it creates a new,
     * unattached View to supply a window token for the call.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An inner, non-static dialog. It reads the outer session fields and calls the outer
     * stopProgressDialog and logout_app, so it holds a reference to this activity.
     */
    class CustomDialogLogout extends Dialog {

        public Activity activity;
        public Dialog dialog;
        public TextView yes;
        public TextView no;

        public CustomDialogLogout(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires the no-title feature to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_logout);
            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's background changes before the dialog closes. The logout request
                    // is sent only when AppController reports a connection; otherwise a toast is
                    // shown and nothing else changes.
                    yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_btn_black));
                    CustomDialogLogout.this.dismiss();
                    if (AppController.getInstance().isOnline())
                    {
                        LOGOUT_ACCOUNT_SERVER();
                    } else {
                        AppController.getInstance().Toast("No Internet Connection");
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    no.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_btn_red));
                    CustomDialogLogout.this.dismiss();
                }
            });
        }

        /**
         * Posts the session token and user id as form fields. Only ReturnCode "1" signs the user
         * out: its message is shown as a toast, and logout_app runs 1000 ms later so the toast can
         * appear first. Any other code, a network error or unparsable JSON only stops the progress
         * dialog.
         */
        private void LOGOUT_ACCOUNT_SERVER()
        {
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/apis/1/user/logout",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.e("Logout_responce", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Missing keys become empty strings, so a reply without ReturnCode
                                // never counts as success.
                                String ReturnCode = jsonObject.has("ReturnCode") ? jsonObject.getString("ReturnCode") : "";
                                String ReturnMessage = jsonObject.has("ReturnMessage") ? jsonObject.getString("ReturnMessage") : "";
                                if (ReturnCode.equalsIgnoreCase("1")) {
                                    AppController.getInstance().Toast("" + ReturnMessage);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            logout_app();
                                        }
                                    }, 1000);

                                }

                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            stopProgressDialog();
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            stopProgressDialog();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SessionToken", "" + EncryptedSessionToken);
                    params.put("UserId", "" + EncryptedUserId);
                    return params;
                }
            };
            // DefaultRetryPolicy(0, 1, 1.0f) sets a 0 ms initial timeout, one retry and a backoff
            // multiplier of 1.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(postRequest);
        }
    }

    /**
     * The callback for drawer choices and for the push routing in initial. It records the indices
     * for last_update, handles expansion on group clicks, and then dispatches to the selection
     * method that matches the current MemberType.
     */
    @Override
    public void SelectedItem(int Lastposition, int LastChildposition, Boolean isGroupClick, Boolean HasChild) {
        MessageCount  = shaved_shared_preferences.get_MessageCount();
       // The indices are stored before anything else so that last_update can replay this choice,
       // including choices that only expand a group.
       this.Lastposition  = Lastposition;
        this.LastChildposition = LastChildposition;
        Log.e("count_message","--"+Lastposition);
        Log.e("count_message","--"+HasChild);
        Log.e("count_message","--"+isGroupClick);
        Log.e("count_message","--"+MessageCount);
        Log.e("count_message","--"+Cpos);
        if(isGroupClick)
        {
            // A group click resets Cpos and swaps in a new adapter built with the new indices.
            Cpos = -1;
            expandableListAdapter = new ExpandableListAdapter(DashBoard.this, headerList, childList,selectedMenu,Lastposition,LastChildposition);
            expandableListView.setAdapter(expandableListAdapter);
            // For a group with children, the click only expands or collapses it. The first click
            // on group 5 expands it and sets expand_grp to 5, and the next click on 5 collapses it
            // and sets -1. A leaf group instead closes the drawer, and its screen opens in the
            // dispatch below.
            if(HasChild)
            {
                if(expand_grp == Lastposition)
                {
                    expandableListView.collapseGroup(Lastposition);
                    expand_grp = -1;
                }else
                {
                    expandableListView.expandGroup(Lastposition);
                    expand_grp = Lastposition;
                }
            }else
            {
                closedDrawer();
                expand_grp = -1;
            }
        }
        Log.e("openclcik",this.Lastposition+" "+ this.LastChildposition);
        // The test is contains, not equals. After lowercasing, any type with "member" in it, such
        // as "member" or "nonmember", takes set_member_selection. It must match the test in
        // prepareMenuData so the indices line up.
        if(!MemberType.contains("member"))
        {
          set_selection(this.Lastposition,  this.LastChildposition,isGroupClick);
        }else
        {
           set_member_selection(this.Lastposition,  this.LastChildposition,isGroupClick);
        }

    }
    /**
     * The dispatcher for types without "member". position follows headerList from 0 Home to 11
     * Support, with Delegates at 4, Members at 5 and Premium at 6; child_position follows each
     * group's child list. Group rows with children match a branch for whatever child index
     * arrives, but do nothing while isGroupClick is true. A position that matches no branch only
     * hides the two header icons.
     */
    private void set_selection(int position,int child_position,Boolean isGroupClick)
    {
        // Both header icons start hidden. Directory turns the filter back on, and the two premium
        // list screens turn the list toggle back on.
        img_listview.setVisibility(View.GONE);
        img_filter.setVisibility(View.GONE);
        if (position == 0)
        {
            // Home is the only drawer choice that calls set_data(1), so it shows the bottom bar
            // with the Home tab selected. Every other choice passes 0 and hides the bar.
            set_data(1);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Home");
            News_Fragment home_fragment = new News_Fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home_fragment).commit();
        }
        else if (position == 1)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("In-App-Messages");
            Inbox inboxfragment = new Inbox();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, inboxfragment).commit();
        }
        else if (position == 2)
        {
            set_data(0);
            img_filter.setVisibility(View.VISIBLE);
            homeTV.setText("Directory");
            Directory directoryfragment = new Directory();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, directoryfragment).commit();
        }
        else if (position == 3)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Online Store");
            // The store link is read from preferences at tap time, so it reflects the last
            // successful profile reply. The Store fragment gets TITLE, the user title loaded by
            // info_update, as its title argument.
            StoreLink  = shaved_shared_preferences.get_StoreLink();
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", "" + TITLE);
            bundle.putString("WEBSITE", "" +StoreLink);
            Store store_fragment = new Store();
            store_fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();
        }
        else if (position == 4 && child_position == 0)
        {
                // The Delegates children appear only in this dispatcher; member types never reach
                // this position with this meaning.
                if(!isGroupClick)
                {
                    closedDrawer();
                    set_data(0);
                    img_filter.setVisibility(View.GONE);
                    homeTV.setText("Restricted Documents");
                    Redocuments redocumentsfragment = new Redocuments();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, redocumentsfragment).commit();
                }
        }
        else if (position == 4 && child_position == 1)
        {
                if(!isGroupClick)
                {
                    closedDrawer();
                    set_data(0);
                    img_filter.setVisibility(View.GONE);
                    homeTV.setText("Delegates Tour Swap");
                    // The tour swap link is read from preferences when tapped, not from the
                    // TourSwapLink field as it stood before.
                    TourSwapLink  = shaved_shared_preferences.get_TourSwapLink();
                    OPEN_LINK("Delegates Tour Swap",TourSwapLink);
                }
        }
        else if (position == 4 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Grievances");
                // The grievance link comes from preferences, as the last profile reply stored it.
                GrievancesLink  = shaved_shared_preferences.get_GrievancesLink();
                OPEN_LINK("Grievances",GrievancesLink);
            }
        }
        else if (position == 5 && child_position == 0)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Representative Contacts");
                RepresentativeContacts representativeContactsfragment = new RepresentativeContacts();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, representativeContactsfragment).commit();
            }
        }
        else if (position == 5 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Documents");
                Documents documentsfragment = new Documents();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, documentsfragment).commit();
            }
        }

        else if (position == 5 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Resources");
                Resources resources = new Resources();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, resources).commit();
            }
        }
        else if (position == 5 && child_position == 3)
        {
                 if(!isGroupClick)
                {
                    closedDrawer();
                    set_data(0);
                    img_filter.setVisibility(View.GONE);
                    homeTV.setText("Minutes of Meeting");
                    Mom momfragment = new Mom();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,momfragment).commit();
                }
        }
        else if (position == 5 && child_position == 4)
        {
                if(!isGroupClick)
                {
                    closedDrawer();
                    set_data(0);
                    img_filter.setVisibility(View.GONE);
                    homeTV.setText("President's Message");
                    PresidentMessage presidentMessagefragment = new PresidentMessage();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, presidentMessagefragment).commit();
                }
        }
        else if (position == 5 && child_position == 5)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Counselor's Message");
                Counselor counselorfragment = new Counselor();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, counselorfragment).commit();
            }
        }
        else if (position == 5 && child_position == 6)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                img_listview.setVisibility(View.VISIBLE);
                img_filter.setVisibility(View.GONE);
                listview_data = false;
                img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Forms");
                // FormsLink is reloaded from preferences, as stored by the last profile reply,
                // before the web page opens.
                FormsLink  = shaved_shared_preferences.get_FormsLink();
                OPEN_LINK("Forms",FormsLink);
            }
        }
        else if (position == 5 && child_position == 7)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Peer To Peer");
                Lpp lpp   = new Lpp();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, lpp).commit();


            }
        }
        else if (position == 6 && child_position == 0)
        {
            if (!isGroupClick)
            {
                closedDrawer();
                img_listview.setVisibility(View.VISIBLE);
                // listview_data is reset to false, and the fragment is built with 0 to match the
                // list_view icon, so the toggle always starts from the same layout. Name records
                // which screen the toggle should rebuild.
                listview_data = false;
                img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                set_data(0);
                img_filter.setVisibility(View.GONE);
                Name = "Preferred Businesses";
                homeTV.setText("Preferred Businesses");
                Preferred_Vendor preferredVendorfragment = new   Preferred_Vendor(0,baseActivity);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, preferredVendorfragment).commit();
            }
        }
        else if (position == 6 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                img_listview.setVisibility(View.VISIBLE);
                listview_data = false;
                img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                set_data(0);
                img_filter.setVisibility(View.GONE);
                // The title here is "Offer & Deals". A later toggle still rebuilds OfferDeals,
                // because Name is not "Preferred Businesses".
                Name = "Offer & Deals";
                homeTV.setText("Offer & Deals");
                OfferDeals offerDeals = new   OfferDeals(0,baseActivity);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, offerDeals).commit();

            }
        }
        else if (position == 6 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                // Refer A Business sets Name but leaves the list toggle hidden, so that Name is
                // never used to rebuild this screen.
                Name = "Refer A Business";
                homeTV.setText("Refer A Business");
                ReferVendor refervendorfragment = new ReferVendor();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, refervendorfragment).commit();
            }
        }
        else if (position == 7)
        {
            // Positions 7 to 10 are leaf headers and do not close the drawer here. When a group
            // click reaches them, SelectedItem has already closed it.
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Settings");
            Settings settings  = new Settings();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,settings).commit();
        }
        else if (position == 8)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("My Profile");
            MyProfile myprofilefragment = new MyProfile();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,myprofilefragment).commit();
        }
        else if (position == 9)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("About Us");
            AboutUs aboutUs = new AboutUs();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, aboutUs).commit();
        }
        else if (position == 10)
        {
            set_data(0);
            // Contact Us does not touch img_filter, because the top of this method has already
            // hidden it.
            homeTV.setText("Contact Us");
            Contactus contactusfragment = new Contactus();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contactusfragment).commit();
        }

        else if (position == 11 && child_position == 0)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                homeTV.setText("About This App");
                // Support child 0 opens KeplerPage. Children 1 to 3 reuse the Store fragment with
                // fixed pages and pass TITLE as its title.
                KeplerPage  keplerpage  = new  KeplerPage();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,keplerpage).commit();
            }
        }
        else if (position == 11 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Terms & Conditions");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/termsandcondition");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }
        else if (position == 11 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Privacy policy");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/privacypolicy");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }
        else if (position == 11 && child_position == 3)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("EULA");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/eula");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }
    }


    /**
     * The dispatcher for member types, whose menu has no Delegates group. From position 4 on,
     * every index is one less than in set_selection: Members is 4, Premium 5, Settings 6 and
     * Support 10, so Meeting Minutes is (4,3) here and (5,3) there. Forms opens a fixed page in
     * Store instead of the stored FormsLink. Unlike set_selection it does not hide img_filter at
     * the start.
     */
    private void set_member_selection(int position,int child_position,Boolean isGroupClick)
    {
        img_listview.setVisibility(View.GONE);
        if (position == 0)
        {
            set_data(1);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Home");
            News_Fragment home_fragment = new News_Fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home_fragment).commit();
        }
        else if (position == 1)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("In-App-Messages");
            Inbox inboxfragment = new Inbox();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, inboxfragment).commit();
        }
        else if (position == 2)
        {
            set_data(0);
            // Directory is the only entry that shows the filter icon. Every later branch except
            // Contact Us and About This App hides it again.
            img_filter.setVisibility(View.VISIBLE);
            homeTV.setText("Directory");
            Directory directoryfragment = new Directory();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, directoryfragment).commit();
        }
        else if (position == 3)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Online Store");
            StoreLink  = shaved_shared_preferences.get_StoreLink();
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", "" + TITLE);
            bundle.putString("WEBSITE", "" +StoreLink);
            Store store_fragment = new Store();
            store_fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();
        }
        else if (position == 4 && child_position == 0)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Representative Contacts");
                RepresentativeContacts representativeContactsfragment = new RepresentativeContacts();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, representativeContactsfragment).commit();
            }
        }
        else if (position == 4 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Documents");
                Documents documentsfragment = new Documents();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, documentsfragment).commit();
            }
        }

        else if (position == 4 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Resources");
                Resources resources = new Resources();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, resources).commit();
            }
        }
        else if (position == 4 && child_position == 3)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Minutes of Meeting");
                Mom momfragment = new Mom();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,momfragment).commit();
            }
        }
        else if (position == 4 && child_position == 4)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("President's Message");
                PresidentMessage presidentMessagefragment = new PresidentMessage();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, presidentMessagefragment).commit();
            }
        }
        else if (position == 4 && child_position == 5)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Counselor's Message");
                Counselor counselorfragment = new Counselor();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, counselorfragment).commit();
            }
        }
        else if (position == 4 && child_position == 6)
        {

            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Forms");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + "Forms");
                bundle.putString("WEBSITE", "" + "https://portal.example/comingsoon.html");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();
            }
        }
        else if (position == 4 && child_position == 7)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Peer To Peer");
                Lpp lpp   = new Lpp();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, lpp).commit();


            }
        }
        else if (position == 5 && child_position == 0)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                img_listview.setVisibility(View.VISIBLE);
                listview_data = false;
                img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                // Here Name is set before set_data, and the order does not matter because set_data
                // does not read Name.
                Name = "Preferred Businesses";
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Preferred Businesses");
                Preferred_Vendor preferredVendorfragment = new  Preferred_Vendor(0,baseActivity);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, preferredVendorfragment).commit();
            }
        }
        else if (position == 5 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                img_listview.setVisibility(View.VISIBLE);
                listview_data = false;
                img_listview.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                set_data(0);
                img_filter.setVisibility(View.GONE);
                Name = "Offer & Deals";
                homeTV.setText("Offer & Deals");
                OfferDeals offerDeals = new    OfferDeals(0,baseActivity);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, offerDeals).commit();

            }
        }
        else if (position == 5 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                Name = "Refer A Business";
                homeTV.setText("Refer A Business");
                ReferVendor refervendorfragment = new ReferVendor();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, refervendorfragment).commit();
            }
        }
        else if (position == 6)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("Settings");
            Settings settings  = new Settings();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,settings).commit();
        }
        else if (position == 7)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("My Profile");
            MyProfile myprofilefragment = new MyProfile();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,myprofilefragment).commit();
        }
        else if (position == 8)
        {
            set_data(0);
            img_filter.setVisibility(View.GONE);
            homeTV.setText("About Us");
            AboutUs aboutUs = new AboutUs();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, aboutUs).commit();
        }
        else if (position == 9)
        {
            set_data(0);
            homeTV.setText("Contact Us");
            Contactus contactusfragment = new Contactus();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contactusfragment).commit();
        }

        else if (position == 10 && child_position == 0)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                homeTV.setText("About This App");
                KeplerPage  keplerpage  = new  KeplerPage();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,keplerpage).commit();
            }
        }
        else if (position == 10 && child_position == 1)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Terms & Conditions");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/termsandcondition");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }
        else if (position == 10 && child_position == 2)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("Privacy policy");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/privacypolicy");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }
        else if (position == 10 && child_position == 3)
        {
            if(!isGroupClick)
            {
                closedDrawer();
                set_data(0);
                img_filter.setVisibility(View.GONE);
                homeTV.setText("EULA");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "" + TITLE);
                bundle.putString("WEBSITE", "" + "https://portal.example/about/eula");
                Store store_fragment = new Store();
                store_fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, store_fragment).commit();

            }
        }

    }

    /**
     * Posts the user id and session token, then applies the reply. On success it stores the
     * picture path, the message count and every link present. It then reloads the picture if its
     * path changed, replays the last selection if the count changed, and refreshes the header.
     * Replies that report a session failure sign the user out, and network errors only stop the
     * progress dialog.
     */
    private void GET_PROFILE_INFO() {
        stopProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/apis/1/user/getprofileinfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GET_PROFILE_home", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String ReturnCode = jsonObject.has("ReturnCode") ? jsonObject.getString("ReturnCode") : "";
                            String ReturnMessage = jsonObject.has("ReturnMessage") ? jsonObject.getString("ReturnMessage") : "";
                            // The count stored before this reply. serverMessageCount keeps it
                            // unless the success branch below runs.
                            String stored = shaved_shared_preferences.get_MessageCount();
                            String  serverMessageCount = stored;
                            // A message containing "Technical error." is treated as an expired
                            // session and logs out at once, before ReturnCode is checked.
                            if(ReturnMessage.contains("Technical error."))
                            {
                                Toast.makeText(getApplicationContext(),"Session Expired",Toast.LENGTH_LONG).show();
                                logout_app();
                            }
                            else {
                                if (ReturnCode.equalsIgnoreCase("1"))
                                {
                                    stopProgressDialog();
                                    // getJSONObject throws JSONException when UserDetail is
                                    // absent. That skips the rest of this handler, including the
                                    // picture, count and header refresh.
                                    JSONObject object = jsonObject.getJSONObject("UserDetail");
                                    String ProfilePic = object.has("ProfilePic") ? object.getString("ProfilePic") : "";
                                    // A missing MessageCount becomes "0". With a stored "3", that
                                    // difference triggers last_update below.
                                    serverMessageCount = object.has("MessageCount") ? object.getString("MessageCount") : "0";
                                    // Each link overwrites its field only when the key is present.
                                    // An absent key keeps the field's previous value, which is
                                    // then stored again unchanged.
                                    if(object.has("VendorLink"))
                                    {
                                        VendorLink  = object.getString("VendorLink");
                                    }
                                    if(object.has("DealsLink"))
                                    {
                                        DealsLink  = object.getString("DealsLink");
                                    }
                                    if(object.has("StoreLink"))
                                    {
                                        StoreLink  = object.getString("StoreLink");
                                    }
                                    if(object.has("TourSwapLink"))
                                    {
                                        TourSwapLink   = object.getString("TourSwapLink");
                                    }
                                    if(object.has("GrievancesLink"))
                                    {
                                        GrievancesLink  = object.getString("GrievancesLink");
                                    }
                                    if(object.has("FormsLink"))
                                    {
                                        FormsLink   = object.getString("FormsLink");
                                    }


                                    // All values are written with "" + value, so the stored
                                    // entries are never null, even when a field was.
                                    shaved_shared_preferences.set_MessageCount(""+serverMessageCount);
                                    shaved_shared_preferences.set_NewProfile(""+ProfilePic);
                                    shaved_shared_preferences.set_VendorLink(""+VendorLink);
                                    shaved_shared_preferences.set_DealsLink(""+DealsLink);
                                    shaved_shared_preferences.set_StoreLink(""+StoreLink);
                                    shaved_shared_preferences.set_GrievancesLink(""+GrievancesLink);
                                    shaved_shared_preferences.set_TourSwapLink(""+TourSwapLink);
                                    shaved_shared_preferences.set_FormsLink(""+FormsLink);
                                    stopProgressDialog();
                                }
                                else {
                                    // ReturnCode "-5" or an "Authentication failed" message logs
                                    // out after 1000 ms. Any other failure only shows the server
                                    // message as a toast.
                                    if(ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))
                                    {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(),"Session Expired",Toast.LENGTH_LONG).show();
                                                logout_app();
                                            }
                                        }, 1000);
                                    }else {
                                        AppController.getInstance().Toast("" + ReturnMessage);
                                    }
                                }
                            }
                            // This runs for every parsed reply, not only for successful ones.
                            // NewProfile is the path just received and Profile the one last
                            // loaded. With Profile "a.jpg" and NewProfile "b.jpg" the picture
                            // reloads, and set_image then stores "b.jpg" as Profile, so the next
                            // identical reply loads nothing.
                            PROFILE  = shaved_shared_preferences.get_NewProfile();
                            Log.e("ImageResponse_got","-"+shaved_shared_preferences.get_NewProfile()+"--->"+ shaved_shared_preferences.get_Profile());
                            if(!PROFILE.equalsIgnoreCase(shaved_shared_preferences.get_Profile()))
                            {
                                  set_image(PROFILE);
                            }
                            Log.e("Message_count_server","-"+serverMessageCount+"--->"+ shaved_shared_preferences.get_MessageCount());
                            // last_update re-applies the last drawer selection when the count
                            // stored before this reply differs from serverMessageCount.
                            if(!serverMessageCount.equalsIgnoreCase(stored))
                            {
                                last_update();
                            }
                            // info_update then reloads MemberType, PROFILE and the header name and
                            // title from preferences.
                            info_update();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        stopProgressDialog();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        stopProgressDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" +EncryptedUserId);
                params.put("SessionToken", "" +EncryptedSessionToken);
                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }
        };
        // The same retry policy as the logout request: a 0 ms initial timeout, one retry and a
        // backoff multiplier of 1.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Copies the header values from preferences into fields and into the drawer header. The
     * displayed name is the first and last name joined by a space, so with both empty the header
     * shows a single space. It also refreshes MemberType, which SelectedItem and last_update
     * branch on.
     */
    private void info_update() {
        stopProgressDialog();
        MemberType  = shaved_shared_preferences.get_MemberType().toLowerCase();
        Log.e("backk_membertype","--"+MemberType);
        PROFILE  = shaved_shared_preferences.get_Profile();
        USERNAME = shaved_shared_preferences.get_FirstName() + " " + shaved_shared_preferences.get_LastName();
        TITLE = shaved_shared_preferences.get_Title();
        NICK = shaved_shared_preferences.get_NickName();
        username.setText(USERNAME);
        user_title.setText(TITLE);


    }


    /**
     * The order here is the drawer position used by set_selection and set_member_selection.
     */
    List<MenuModel> headerList = new ArrayList<>();
    List<MenuModel> main_headerList = new ArrayList<>();
    /**
     * Maps every header to its child list, or to null for a leaf header. onChildClick checks for
     * that null before indexing a child.
     */
    HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();

    /**
     * Drawer icons by index. The menu builder uses indices 0, 1, 2, 3, 5, 10, 11 and 12, and index
     * 3 is shared by every child row and by My Profile.
     */
    public int[] mThumbIds = {R.drawable.home_sidemenu_selected, R.drawable.inbox_sidemenu_selected,
            R.drawable.directory_sidemenu_selected,R.drawable.user_sidemenu_selected,
            R.drawable.vendor_sidemenu_selected, R.drawable.our_store_sidemenu_selected,
            R.drawable.document_side_menu_selected,  R.drawable.restrictrd_doc_side_menu_selected, R.drawable.minutes_meeting_side_menu_selected
            , R.drawable.llp_side_menu_selected, R.drawable.setting_side_menu_selected,R.drawable.about_side_menu_selected, R.drawable.contact_side_menu_selected};

    public String[] mThumbNames = {"Home", "Inbox", "Directory", "My Profile","Vendors", "Store", "Documents","Restricted Documents", "Minutes of Meeting", "LPP", "Settings", "About Us", "Contact Us"};

    /**
     * Builds headerList and childList in display order. The index of each header here is the
     * position that set_selection and set_member_selection switch on, so adding, removing or
     * moving an entry shifts every later case. MemberType must already be loaded before this runs.
     * Leaf headers map to null in childList. The group headers are built with hasChildren true, so
     * their child lists are always stored.
     */
    private void prepareMenuData() {
            // Home (0), In-App-Messages (1), Directory (2) and Online Store (3) come first for
            // every member type. prepareMenuData appends without clearing, so it relies on initial
            // calling it only once.
            MenuModel menuModel_home = new MenuModel("Home", false, false,"","", mThumbIds[0]);
            headerList.add(menuModel_home);
            if (!menuModel_home.hasChildren) {
                childList.put(menuModel_home, null);
            }
            MenuModel menuModel_inbox = new MenuModel("In-App-Messages", false, false,"","0", mThumbIds[1]);
            headerList.add(menuModel_inbox);
            if (!menuModel_inbox.hasChildren) {
                childList.put(menuModel_inbox, null);
            }
            MenuModel menuModel_directory = new MenuModel("Directory", false, false,"","", mThumbIds[2]);
            headerList.add(menuModel_directory);
            if (!menuModel_directory.hasChildren) {
                childList.put(menuModel_directory, null);
            }
            MenuModel menuModel_store = new MenuModel("Online Store", false, false,"","", mThumbIds[5]);
            headerList.add(menuModel_store);
            if (!menuModel_store.hasChildren) {
                childList.put(menuModel_store, null);
            }
                List<MenuModel> childModelsList_delegates = new ArrayList<>();
                Log.e("set_MemberType", "---" + MemberType);
                // Delegates exists only for types without "member" in them. Its presence is the
                // one-slot shift between set_selection and set_member_selection.
                if(!MemberType.contains("member"))
                {
                    MenuModel menuModel_delegates = new MenuModel("Delegates", true, true,"","", R.drawable.delegates_sidemenu_selected);
                    headerList.add(menuModel_delegates);
                    childModelsList_delegates.add(new MenuModel("Restricted Documents", false, false,"","", mThumbIds[3]));
                    childModelsList_delegates.add(new MenuModel("Delegates Tour Swap", false, false,"","", mThumbIds[3]));
                    childModelsList_delegates.add(new MenuModel("Grievances", false, false,"","", mThumbIds[3]));
                    if (menuModel_delegates.hasChildren) {
                        childList.put(menuModel_delegates, childModelsList_delegates);
                    }
                }


                // Members sits at 5 when the type lacks "member" and at 4 when it has it. Its
                // child order is the child_position that both dispatchers use, from 0
                // Representative Contacts to 7 Peer to Peer.
                MenuModel menuModel_member = new MenuModel("Members", true, true,"","", R.drawable.members_sidemenu_selected);
                headerList.add(menuModel_member);
                List<MenuModel> childModelsList_member = new ArrayList<>();
                childModelsList_member.add(new MenuModel("Representative Contacts", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Documents", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Resources", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Meeting Minutes", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("President's Message", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Counselor's Message", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Forms", false, false,"","", mThumbIds[3]));
                childModelsList_member.add(new MenuModel("Peer to Peer", false, false,"","", mThumbIds[3]));
                if (menuModel_member.hasChildren)
                {
                    childList.put(menuModel_member, childModelsList_member);
                }


                // Premium follows Members at 6, or 5 for member types. Its children 0 to 2 are
                // Preferred Businesses, Offers & Deals and Refer A Business.
                MenuModel menuModel_premium = new MenuModel("Premium", true, true,"","", R.drawable.person_golden_sidemenu);
                headerList.add(menuModel_premium);
                List<MenuModel> childModelsList_premium = new ArrayList<>();
                childModelsList_premium.add(new MenuModel("Preferred Businesses", false, false,"","", mThumbIds[3]));
                childModelsList_premium.add(new MenuModel("Offers & Deals", false, false,"","", mThumbIds[3]));
                childModelsList_premium.add(new MenuModel("Refer A Business", false, false,"","", mThumbIds[3]));
                if (menuModel_premium.hasChildren)
                {
                    childList.put(menuModel_premium, childModelsList_premium);
                }

            // The four leaf headers Settings, My Profile, About Us and Contact Us take positions 7
            // to 10, or 6 to 9 for member types.
            MenuModel menuModel_settings = new MenuModel("Settings", false, false,"","",  mThumbIds[10]);
            headerList.add(menuModel_settings);
            if (!menuModel_settings.hasChildren)
            {
                childList.put(menuModel_settings, null);
            }
            MenuModel menuModel_myprofile = new MenuModel("My Profile", false, false,"","",  mThumbIds[3]);
            headerList.add(menuModel_myprofile);
            if (!menuModel_myprofile.hasChildren)
            {
                childList.put(menuModel_myprofile, null);
            }
            MenuModel menuModel_aboutUs = new MenuModel("About Us", false, false,"","",  mThumbIds[11]);
            headerList.add(menuModel_aboutUs);
            if (!menuModel_aboutUs.hasChildren)
            {
                childList.put(menuModel_aboutUs, null);
            }
            MenuModel menuModel_contactUs = new MenuModel("Contact Us", false, false,"","",  mThumbIds[12]);
            headerList.add(menuModel_contactUs);
            if (!menuModel_contactUs.hasChildren)
            {
                childList.put(menuModel_contactUs, null);
            }
            List<MenuModel> childModelsList_support = new ArrayList<>();
            // Support is always last: the 12th of 12 headers at 11, or the 11th of 11 at 10 for
            // member types. Its children 0 to 3 match the About This App, Terms, Privacy and EULA
            // branches.
            MenuModel menuModel_support = new MenuModel("Support", true, true,"","", R.drawable.support_sidemenu_selected);
            headerList.add(menuModel_support);
        childModelsList_support.add(new MenuModel("About This App", false, false,"","",  mThumbIds[3]));
        childModelsList_support.add(new MenuModel("Terms & Conditions", false, false,"","",  mThumbIds[3]));
        childModelsList_support.add(new MenuModel("Privacy policy", false, false,"","",  mThumbIds[3]));
        childModelsList_support.add(new MenuModel("EULA", false, false,"","",  mThumbIds[3]));
            if (menuModel_support.hasChildren)
            {
                childList.put(menuModel_support, childModelsList_support);
            }

    }
    /**
     * onCreate assigns both from BuildConfig; versionCode is only logged, and versionName fills
     * the drawer footer.
     */
    int versionCode = 0;
    String versionName ="";
    private void populateExpandableList() {
        // The first adapter is built with Home (0,0) as the selected indices. SelectedItem
        // replaces it with a new adapter on later group clicks.
        expandableListAdapter = new ExpandableListAdapter(this, headerList, childList,selectedMenu,0,0);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setExpanded(true);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Only headers marked isGroup resize the list, and they do so before the toggle
                // takes effect, so the height counts the state the group is about to enter.
                // Returning false leaves the expand or collapse itself to ExpandableListView.
                if (headerList.get(groupPosition).isGroup) {
                    setListViewHeight(parent, groupPosition);
                }
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Leaf headers map to null in childList, so the lookup is guarded before a child
                // is read.
                if (childList.get(headerList.get(groupPosition)) != null) {
                    MenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);
                    if (model.url.length() > 0) {

                    }
                }
                return false;
            }
        });
    }

    /*Method to set ListView Height according to items inside*/
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        // Every row is measured at the list's exact width with unbounded height to get its natural
        // height. Children are counted for the groups that will be open after this click: the
        // other groups that are already expanded, plus the clicked group if it is now collapsed.
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Passing null as the convert view means no existing row is offered for reuse while
            // measuring.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // For example, take three groups of 50 px, the clicked group collapsed with two 40 px
            // children, and 2 px dividers: 150 + 80 + 2 × 2 = 234.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 px falls back to 200, so an empty or unmeasured list still gets some
        // height.
        if (height < 10)
            height = 200;
        params.height = height;
        // The new height goes through setLayoutParams, and requestLayout then has the list laid
        // out again at that size.
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    private void share_app()
    {
        // Sends a plain-text ACTION_SEND with a fixed invitation and download address, started
        // with request code 1.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download the official Harbor Union app to stay updated with latest news, events and important notification. App Link:"+"https://portal.example/about/Download"+"\n Shared via Harbor Union");
        startActivityForResult(share, 1);
    }

}
