/*
 * Lets the user edit a directory filter made of one city, up to four member types and a set of
 * local areas. initialize reads the current choices from Directory's static fields and copies them
 * into this screen's own lists and flags. Taps on the member images change only those working
 * copies, and the chosen local areas are kept in the static TempSelectedLocal_ArrayList, which
 * onResume counts each time the screen returns to the front. Apply writes the city label text, the
 * local areas and the member types back into Directory and closes the screen. Clear all empties
 * both the screen and Directory straight away.
 */
package com.fenvevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.MaterialSpinner1;
import com.fenvevel.menu_fragment.Directory;
import com.fenvevel.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Search_Filter_Activity extends BaseActivity {

    /**
     * member_l1 to member_l4 are the four member-type rows; initialize shows one row for each
     * entry of Directory.MemberType_ArrayList, up to four, and shows member_all only when that
     * list is non-empty.
     */
    LinearLayout member_all, member_l1, member_l2, member_l3, member_l4,local_lnr;
    MaterialSpinner1 spinner_city;
    Button apply_filter;
    TextView member_name1, member_name2, member_name3, member_name4;
    ImageView member_img1, member_img2, member_img3, member_img4, menu_back;
    TextView clear_all,selected_local;
    /**
     * SelectedMember_ArrayList_ is the working list of ticked member-type names; it reaches
     * Directory.SelectedMember_ArrayList only through apply_filter.
     */
    public ArrayList<String> SelectedCities_ArrayList_,SelectedMember_ArrayList_;
    /**
     * TAP_DELAY is in milliseconds; lastTappedTimeInMillis starts at 0, so the first tap on
     * selected_city always passes, because the current time minus 0 is far above 1000.
     */
    long TAP_DELAY = 1000;
    private long lastTappedTimeInMillis = 0;
    TextView selected_city, selected_member;
    public ArrayList<String> arrayList;
    ArrayList<String> CitiesArrayList,MemberArrayList;

    /**
     * Static, so other classes can reach it without a reference to this activity; initialize
     * replaces it with a new list seeded from Directory.SelectedLocal_ArrayList on every creation
     * of the screen.
     */
    public static ArrayList<String> TempSelectedLocal_ArrayList;

    /**
     * count is the number of ticked member types and drives the "N Selected" label; member1 to
     * member4 record whether rows 1 to 4 are ticked, so the next tap on a row knows whether to
     * untick it.
     */
    int count = 0;
    Boolean member1 = false, member2 = false, member3 = false, member4 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__filter_);

        new Utils().setStatusBarGradiant(Search_Filter_Activity.this);

        // initialize must run after setContentView, because its findViewById calls need the
        // inflated layout.
        initialize();

    }

    private void initialize() {

        spinner_city = findViewById(R.id.spinner_city);

        member_all = findViewById(R.id.member_all);
        member_l1 = findViewById(R.id.member_l1);
        member_l2 = findViewById(R.id.member_l2);
        member_l3 = findViewById(R.id.member_l3);
        member_l4 = findViewById(R.id.member_l4);

        apply_filter = findViewById(R.id.apply_filter);
        apply_filter.setOnClickListener(this);

        member_name1 = findViewById(R.id.member_name1);
        member_img1 = findViewById(R.id.member_img1);
        member_img1.setOnClickListener(this);

        member_name2 = findViewById(R.id.member_name2);
        member_img2 = findViewById(R.id.member_img2);
        member_img2.setOnClickListener(this);

        member_name3 = findViewById(R.id.member_name3);
        member_img3 = findViewById(R.id.member_img3);
        member_img3.setOnClickListener(this);

        member_name4 = findViewById(R.id.member_name4);
        member_img4 = findViewById(R.id.member_img4);
        member_img4.setOnClickListener(this);


        clear_all = findViewById(R.id.clear_all);
        clear_all.setOnClickListener(this);

        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        local_lnr = findViewById(R.id.local_lnr);

        selected_city = findViewById(R.id.selected_city);
        selected_local= findViewById(R.id.selected_local);
        selected_city.setOnClickListener(this);
        selected_member = findViewById(R.id.selected_member);

        arrayList = new ArrayList<>();
        CitiesArrayList = new ArrayList<String>();
        SelectedCities_ArrayList_ = new ArrayList<String>();
        SelectedMember_ArrayList_ = new ArrayList<String>();
        MemberArrayList = new ArrayList<String>();

        arrayList.clear();
        SelectedCities_ArrayList_.clear();
        CitiesArrayList.clear();
        SelectedMember_ArrayList_.clear();
        MemberArrayList.clear();

        // The count starts at the size of Directory's selected-member list and is written back to
        // Directory.SelectMemberCount.
        count = Directory.SelectedMember_ArrayList.size();
        Directory.SelectMemberCount=count;


        // Opens FilterLocal; when the user comes back, onResume refreshes selected_local from
        // TempSelectedLocal_ArrayList.
        selected_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("local_lnr","-click-");
                Intent intent=new Intent(getApplicationContext(),FilterLocal.class);
                startActivity(intent);
            }
        });


        // A separate list is used so that picking local areas leaves
        // Directory.SelectedLocal_ArrayList unchanged until apply_filter copies the list back.
        TempSelectedLocal_ArrayList=new ArrayList<>();
        TempSelectedLocal_ArrayList.clear();
        if(Directory.SelectedLocal_ArrayList.size()>0) {
            TempSelectedLocal_ArrayList.addAll(Directory.SelectedLocal_ArrayList);
        }

        // Only indices 0 to 3 get a visible row. With five member types, rows 1 to 4 show the
        // first four names, and the fifth name is stored in MemberArrayList but has no row to
        // tick.
        if (Directory.MemberType_ArrayList.size() > 0) {
            member_all.setVisibility(View.VISIBLE);
            for (int i = 0; i < Directory.MemberType_ArrayList.size(); i++) {
                MemberArrayList.add("" + Directory.MemberType_ArrayList.get(i));

                if (i == 0) {
                    member_l1.setVisibility(View.VISIBLE);
                    member_name1.setText("" + MemberArrayList.get(0));
                } else if (i == 1) {
                    member_l2.setVisibility(View.VISIBLE);
                    member_name2.setText("" + MemberArrayList.get(1));
                } else if (i == 2) {
                    member_l3.setVisibility(View.VISIBLE);
                    member_name3.setText("" + MemberArrayList.get(2));
                } else if (i == 3) {
                    member_l4.setVisibility(View.VISIBLE);
                    member_name4.setText("" + MemberArrayList.get(3));
                }
            }


            // The member label and the ticked images are restored only when Directory already
            // holds selections; otherwise they stay as the layout defines them.
            if(Directory.SelectedMember_ArrayList.size()>0) {

                if(count==0){
                    selected_member.setText("Select");
                }else{
                    selected_member.setText("" + count + " Selected");
                }

                set_data();
            }

        }


        // itemId 1 is the value that makes the adapter's rows write the tapped city into
        // selected_city.
        if (Directory.Cities_ArrayList.size() > 0) {
            spinner_city.setAdapter(new CustomSpinnerOption(getApplicationContext(), 1, R.layout.list_item, Directory.Cities_ArrayList));
        }


        // Shows the city applied earlier, if there is one, so that apply_filter writes it back
        // unchanged unless the user picks another.
        if(!Directory.CityName.equalsIgnoreCase("")) {
            selected_city.setText(""+Directory.CityName);
        }

    }



    /**
     * Goes through MemberArrayList by index and, for each name found in
     * Directory.SelectedMember_ArrayList, ticks that row's image, sets its flag and adds the name
     * to the working list, so a later tap on the row can remove it. Example: types [A, B, C] with
     * [C] selected sets member3, gives img3 the select drawable and makes the working list [C].
     * Indices past 3 have no row and are skipped.
     */
    private void set_data() {
        for(int i=0;i<MemberArrayList.size();i++){
            String member_name =MemberArrayList.get(i);
            if(Directory.SelectedMember_ArrayList.contains(member_name)){
               if(i==0){
                   member1=true;
                   member_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                   SelectedMember_ArrayList_.add(member_name);
               }else if(i==1){
                   member2=true;
                   member_img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                   SelectedMember_ArrayList_.add(member_name);
               }else if(i==2){
                   member3=true;
                   member_img3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                   SelectedMember_ArrayList_.add(member_name);
               }else if(i==3){
                   member4=true;
                   member_img4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                   SelectedMember_ArrayList_.add(member_name);
               }
            }
        }
    }

    /**
     * Runs after onCreate and again on each return from FilterLocal, so the label follows the
     * current size of the static list; three entries show "3 Selected".
     */
    @Override
    protected void onResume() {
        super.onResume();


        if(TempSelectedLocal_ArrayList.size()==0){
            selected_local.setText("Select");
        }else{
            selected_local.setText(""+TempSelectedLocal_ArrayList.size()+" Selected");
        }

        Log.e("local_area_temp_","--"+TempSelectedLocal_ArrayList.size());
        Log.e("local_area_past_","--"+Directory.SelectedLocal_ArrayList.size());

    }

    @Override
    public void onClick(View v) {
        // This activity is the click listener that initialize registers on menu_back, clear_all,
        // selected_city, apply_filter and the four member images; selected_local has its own
        // listener.
        switch (v.getId()) {

            case R.id.menu_back:
                onBackPressed();
                break;

            // Unlike apply_filter, this case writes to Directory at once, clearing the city name,
            // the member selections, the member count and the local areas, so leaving with back
            // afterwards still keeps the cleared filter.
            case R.id.clear_all:

                    selected_city.setText("");
                    Directory.CityName="";
                    selected_member.setText("Select");

                    selected_local.setText("Select");
                    count = 0;
                    member1 = false;
                    member2 = false;
                    member3 = false;
                    member4 = false;
                    member_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    member_img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    member_img3.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    member_img4.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    SelectedMember_ArrayList_.clear();
                    Directory.SelectedMember_ArrayList.clear();
                    Directory.SelectMemberCount=count;

                    Directory.SelectedLocal_ArrayList.clear();
                    TempSelectedLocal_ArrayList.clear();

                    AppController.getInstance().Toast("Filter is Cleared");
                break;


            case R.id.selected_city: {
                long currentTapTimeInMillis = System.currentTimeMillis();

                // Ignore repeated taps within TAP_DELAY to avoid opening the spinner twice
                if (currentTapTimeInMillis - lastTappedTimeInMillis > TAP_DELAY) {
                    lastTappedTimeInMillis = currentTapTimeInMillis;

                    // The 5 ms post runs performClick after this click handler has returned, on
                    // the looper of the thread that created the Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spinner_city.performClick();
                        }
                    }, 5);

                } else {
                    return;
                }

                break;
            }

            // Each member_img case works as a toggle. An unticked row adds one to count, sets its
            // flag, shows the select drawable and adds its name; a ticked row reverses each of
            // these and shows "Select" when count reaches 0. Example: ticking rows 1 and 3 gives
            // "2 Selected" and the list [name0, name2]; unticking row 1 then gives "1 Selected"
            // and [name2].
            case R.id.member_img1:

                if (!member1) {
                    count++;
                    member1 = true;
                    member_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                    selected_member.setText("" + count + " Selected");
                    // get(0) needs at least one member type; initialize makes this row visible only
                    // when index 0 exists, and the same holds for rows 2 to 4.
                    SelectedMember_ArrayList_.add(MemberArrayList.get(0));
                } else {
                    count--;
                    member1 = false;
                    member_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    if(count==0){
                        selected_member.setText("Select");
                    }else {
                        selected_member.setText("" + count + " Selected");
                    }
                    SelectedMember_ArrayList_.remove(MemberArrayList.get(0));
                }

                break;
            case R.id.member_img2:

                if (!member2) {
                    count++;
                    member2 = true;
                    member_img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                    selected_member.setText("" + count + " Selected");
                    SelectedMember_ArrayList_.add(MemberArrayList.get(1));
                } else {
                    count--;
                    member2 = false;
                    member_img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    if(count==0){
                        selected_member.setText("Select");
                    }else {
                        selected_member.setText("" + count + " Selected");
                    }
                    SelectedMember_ArrayList_.remove(MemberArrayList.get(1));
                }

                break;
            case R.id.member_img3:

                if (!member3) {
                    count++;
                    member3 = true;
                    member_img3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                    selected_member.setText("" + count + " Selected");
                    SelectedMember_ArrayList_.add(MemberArrayList.get(2));
                } else {
                    count--;
                    member3 = false;
                    member_img3.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    if(count==0){
                        selected_member.setText("Select");
                    }else {
                        selected_member.setText("" + count + " Selected");
                    }
                    SelectedMember_ArrayList_.remove(MemberArrayList.get(2));
                }

                break;
            case R.id.member_img4:

                if (!member4) {
                    count++;
                    member4 = true;
                    member_img4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select));
                    selected_member.setText("" + count + " Selected");
                    SelectedMember_ArrayList_.add(MemberArrayList.get(3));
                } else {
                    count--;
                    member4 = false;
                    member_img4.setBackgroundDrawable(getResources().getDrawable(R.drawable.unselect));
                    if(count==0){
                        selected_member.setText("Select");
                    }else {
                        selected_member.setText("" + count + " Selected");
                    }
                    SelectedMember_ArrayList_.remove(MemberArrayList.get(3));

                }

                break;


            // Commits the working state to Directory, and only then closes the screen, so the
            // screen underneath reads the updated values.
            case R.id.apply_filter:

                    // The city comes from the label text, which the spinner rows and initialize
                    // fill in, not from the spinner's own selection.
                    String SelectedCity = selected_city.getText().toString();
                    if (!SelectedCity.equalsIgnoreCase("")) {
                        Directory.CityName=SelectedCity;
                    }else{
                        Directory.CityName="";
                    }

                    // Clearing and refilling keeps the same list object inside Directory, so any
                    // other holder of that reference sees the new contents.
                    if(TempSelectedLocal_ArrayList.size()>0){
                        Directory.SelectedLocal_ArrayList.clear();
                        Directory.SelectedLocal_ArrayList.addAll(TempSelectedLocal_ArrayList);
                    }else{
                        Directory.SelectedLocal_ArrayList.clear();
                    }


                // Member selections are replaced the same way, and SelectMemberCount is set to the
                // new size, or to 0 when nothing is ticked.
                if( SelectedMember_ArrayList_.size()>0) {
                    Directory.SelectedMember_ArrayList.clear();
                    Directory.SelectedMember_ArrayList.addAll(SelectedMember_ArrayList_);
                    Directory.SelectMemberCount=Directory.SelectedMember_ArrayList.size();
                } else {
                    Directory.SelectedMember_ArrayList.clear();
                    Directory.SelectMemberCount=0;
                }
                   onBackPressed();
                break;


        }
    }

    /**
     * ArrayAdapter whose closed view and drop-down rows both come from getCustomView; itemId is
     * stored in _id and chooses the click behaviour, while the layout id only goes to the
     * superclass constructor.
     */
    public class CustomSpinnerOption extends ArrayAdapter<String> {
        Context _context;
        ArrayList<String> _objects;
        int _id;

        public CustomSpinnerOption(Context context, int itemId, int id, ArrayList<String> objects) {
            super(context, id, objects);
            this._context = context;
            this._objects = objects;
            this._id = itemId;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * convertView is not reused, so every call inflates a new list_item_textview row. Each row
         * gets its own click listener bound to its position.
         */
        public View getCustomView(final int position, View convertView, final ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(_context);
            View mySpinner = inflater.inflate(R.layout.list_item_textview, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.tv_id);
            main_text.setText(_objects.get(position));

            mySpinner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the adapter built with itemId 1 in initialize writes the tapped row into
                    // selected_city.
                    if (_id == 1) {
                        // Only the label changes here; Directory.CityName is updated when
                        // apply_filter reads this text.
                        selected_city.setText(_objects.get(position));

                        try {
                            // Logs the city applied earlier, not the one just tapped, since
                            // Directory.CityName has not been updated yet.
                            Log.e("OPTION","--"+Directory.CityName);
                            // Close the spinner popup by invoking its hidden onDetachedFromWindow
                            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
                            method.setAccessible(true);
                            method.invoke(spinner_city);
                        } catch (Exception e) {
                            // If the reflective call fails, the error is only printed, and the
                            // city label set above stays in place.
                            e.printStackTrace();
                        }

                    }
                }
            });
            return mySpinner;
        }


    }
}
