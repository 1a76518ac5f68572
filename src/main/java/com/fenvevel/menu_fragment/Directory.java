/*
 * Shows a member directory in a RecyclerView with an A–Z side index, loading it in 200-row windows
 * by POST from either a filtered listing or a by-name search. Each response is parsed into the
 * staging list directoryArrayList_Temp, then SET_DATA or SET__SEARCH_DATA merges it into
 * directoryArrayList, dropping unique ids already in list_ and recording header initials in
 * CHAR_ARRAYLIST for the index to scroll to. Scrolling to the last row calls loadMore, which moves
 * the window and fetches again, gated by continue_ and the static DashBoard.initial flag that each
 * render holds true for a few seconds. onResume joins the static selection lists into filter
 * parameters and fetches again when they change, while the search box fetches by name on Enter and
 * reloads the directory when emptied. A session-expired reply logs the user out.
 */
package com.fenvevel.menu_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alphabetik.Alphabetik;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Direct;
import com.fenvevel.Setter_Getter.Directory_Temp;
import com.fenvevel.Setter_Getter.Directory_TempS;
import com.fenvevel.adapter.DirectoryAdapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List state lives in instance fields and a few public static fields; Volley listeners and Handler
 * runnables all read and write them on the main thread, so the order of resets before each fetch
 * decides what the next merge sees.
 */
public class Directory extends BaseFragment {

    String TAG = "Inboxfragment";
    /**
     * Root view from onCreateView; loadMore anchors its Snackbars to it.
     */
    View v;
    RecyclerView rec_inbox;
    /**
     * Side letter index; a click on it scrolls rec_inbox through getPositionFromData.
     */
    Alphabetik alphabetik;
    DirectoryAdapter directoryAdapter;
    /**
     * Rows shown by the adapter, merged from successive responses with duplicate unique ids
     * dropped; every reset clears it in place and then notifies the adapter.
     */
    ArrayList<Direct> directoryArrayList;
    ArrayList<Direct> directoryArrayList_S;
    /**
     * Staging list for a single response: each fetch clears it before sending, the listener clears
     * it again and refills it, and a merge then copies from it.
     */
    ArrayList<Directory_Temp> directoryArrayList_Temp;
    /**
     * Set on rec_inbox during initialize and then replaced there by another manager; the scroll
     * listener asks the view for whichever manager it holds when it fires.
     */
    LinearLayoutManager layoutManager;
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Twenty-six upper-case letters; they match the upper-cased initials stored in CHAR_ARRAYLIST,
     * so a letter click can find its header slot with a plain contains.
     */
    private String[] customAlphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    EditText search;
    public static int SelectMemberCount = 0;
    ImageView cross;
    /**
     * ln_empty_events is the empty or loading view and msg_linear the list container; the code
     * switches the two together so one shows at a time, while search_linear is the bar shown with
     * search results.
     */
    LinearLayout ln_empty_events, msg_linear, search_linear;
    /**
     * list_ holds the unique id of each row in directoryArrayList, added together with the row,
     * and is the duplicate check for every merge; CHAR_ARRAYLIST holds one header slot per merged
     * row.
     */
    ArrayList<String> list_, list_S, CHAR_ARRAYLIST;
    /**
     * Public static filter lists, reallocated each time the view is created. MemberType_ArrayList,
     * Local_ArrayList and Cities_ArrayList are filled from the first successful directory
     * response; the two Selected lists are read by onResume to build request filters and are
     * emptied when a search is submitted with Enter.
     */
    public static ArrayList<String> MemberType_ArrayList, Local_ArrayList, SelectedMember_ArrayList, SelectedLocal_ArrayList, Cities_ArrayList;
    ArrayList<Directory_TempS> directoryArrayList_Temp_S;


    /**
     * Paging window sent with each request, 1-based and 200 rows wide; loadMore moves it and every
     * reset puts it back to 1–200. size_set is the row count at the last render, used to tell
     * whether a response added anything.
     */
    int StartIndex = 1, EndIndex = 200, size_set = 0;
    /**
     * The encrypted credentials come from shared preferences and go with every request.
     * MemberTypes and Locals are the comma-joined filters built by onResume; the LAST_ values
     * remember the filters of the last filtered fetch and the text of the last merged search, so a
     * change can be spotted.
     */
    String EncryptedSessionToken = "", EncryptedUserId = "", MemberTypes = "", Locals = "", LAST_CITYNAME = "", LAST_MEMBER_TYPE = "", LAST_LOCALS = "", LAST_SEARCH = "";
    /**
     * Public static city filter, emptied when the view is created and sent as the CityName
     * parameter; onResume compares it with LAST_CITYNAME.
     */
    public static String CityName = "";
    /**
     * resume_ blocks the emptied-search reload for 2 s after a resume; continue_ says whether
     * loadMore may request another page; show stops a second no-results dialog from opening while
     * one is up.
     */
    Boolean resume_ = false, continue_ = true, show = false;


    /**
     * Credentials are read before initialize because initialize can start the first fetch, and its
     * parameters carry them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_directory, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        // The static city filter and DashBoard.filter_data are reset so a new view starts without
        // a city and with no rows flagged.
        CityName = "";
        DashBoard.filter_data = false;
        initialize(v);

        return v;

    }

    /**
     * Builds fresh lists, binds views and listeners, and starts the first directory fetch when
     * online; offline it shows the empty view and a toast. DashBoard.SEARCH is emptied first so
     * the fetch is a directory fetch and SET_DATA, which skips its work while search text exists,
     * will merge the reply.
     */
    private void initialize(View v) {
        MemberType_ArrayList = new ArrayList<String>();
        SelectedMember_ArrayList = new ArrayList<String>();
        SelectedLocal_ArrayList = new ArrayList<String>();
        Local_ArrayList = new ArrayList<String>();
        Cities_ArrayList = new ArrayList<String>();
        CHAR_ARRAYLIST = new ArrayList<String>();
        list_ = new ArrayList<String>();
        list_S = new ArrayList<String>();
        directoryArrayList_Temp = new ArrayList<Directory_Temp>();
        directoryArrayList_Temp_S = new ArrayList<Directory_TempS>();
        directoryArrayList = new ArrayList<Direct>();
        directoryArrayList_S = new ArrayList<Direct>();

        MemberType_ArrayList.clear();
        SelectedMember_ArrayList.clear();
        SelectedLocal_ArrayList.clear();
        Local_ArrayList.clear();
        Cities_ArrayList.clear();
        CHAR_ARRAYLIST.clear();
        list_.clear();
        list_S.clear();
        directoryArrayList_Temp.clear();
        directoryArrayList_Temp_S.clear();
        directoryArrayList.clear();
        directoryArrayList_S.clear();

        // The side index starts with A marked as the current letter.
        alphabetik = v.findViewById(R.id.alphSectionIndex);
        alphabetik.setAlphabet(customAlphabet);

        alphabetik.setLetterToBold("A");

        search = v.findViewById(R.id.search);
        cross = v.findViewById(R.id.cross);
        rec_inbox = v.findViewById(R.id.rec_inbox);
        ln_empty_events = v.findViewById(R.id.ln_empty_events);
        msg_linear = v.findViewById(R.id.msg_linear);
        search_linear = v.findViewById(R.id.search_linear);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_inbox.setLayoutManager(layoutManager);
        // The listener reads the layout manager and list size only when a scroll happens, so the
        // manager swap further down does not affect it.
        initScrollListener();
        // initial is set true before the first fetch, so loadMore sends nothing until SET_DATA
        // clears the flag 2 s after the first page is shown; the test below passes whenever the
        // window is still at its start.
        DashBoard.initial = true;
        DashBoard.SEARCH = "";
        if (DashBoard.initial && StartIndex == 1) {
            if (AppController.getInstance().isOnline()) {
                Log.e("directoryListd__countS_", ".........INITIAL................");
                Log.e("msg_linearvv10", "--" + DashBoard.SEARCH);
                msg_linear.setVisibility(View.GONE);
                ln_empty_events.setVisibility(View.VISIBLE);
                // The response handler closes this progress dialog 3 s after any parsed reply, or
                // at once on a network error.
                baseActivity.startProgressDialog();
                continue_ = true;
                GET_DIRECTORY();
            } else {
                no_data();
                AppController.getInstance().Toast("No Internet Connection");
            }
        }
        // A letter click toasts the letter, marks it bold and smooth-scrolls to the row at that
        // letter's header slot; a letter with no rows scrolls to position 0.
        alphabetik.onSectionIndexClickListener(new Alphabetik.SectionIndexClickListener() {
            @Override
            public void onItemClick(View view, int position, String character) {
                String textToShow = " Position = " + position + " Char = " + character;
                Log.i("View: ", view + "," + textToShow);
                AppController.getInstance().Toast("" + character);
                alphabetik.setLetterToBold(character);
                int viewPosition = getPositionFromData(character);
                rec_inbox.smoothScrollToPosition(viewPosition);
            }
        });

        // Emptying the text runs the TextWatcher below, whose empty branch reloads the directory
        // unless resume_ is set.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cross.setVisibility(View.GONE);
                search.setText("");
                search_linear.setVisibility(View.GONE);
            }
        });


        rec_inbox.setItemAnimator(new DefaultItemAnimator());
        // Replaces the manager set above with one that allows only vertical scrolling; each
        // can-scroll query is logged.
        LinearLayoutManager llm = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                Log.e("is_scrooling", "-false-");
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                Log.e("is_scrooling", "-true-");
                return true;
            }
        };
        rec_inbox.setLayoutManager(llm);

        // Only afterTextChanged acts. Every edit copies the text, lower-cased with the device
        // locale, into DashBoard.SEARCH, which later requests and SET_DATA read; typing alone
        // never starts a name search.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                DashBoard.SEARCH = search.getText().toString().toLowerCase(Locale.getDefault());
                Log.e("search_text_find_","--"+DashBoard.SEARCH);
                // An emptied box, outside the 2 s after a resume, resets paging and merged rows
                // and fetches the directory again with whatever filters are current.
                if(DashBoard.SEARCH.equalsIgnoreCase("") && resume_ == false){
                    cross.setVisibility(View.GONE);
                    search_linear.setVisibility(View.GONE);

                    if (AppController.getInstance().isOnline()) {
                        // Reset order for a new first page: window back to 1–200, size_set to 0 so
                        // the next render counts as growth, list_ and CHAR_ARRAYLIST emptied so no
                        // new row is taken as a duplicate or a repeated header, and the adapter
                        // told the list is empty.
                        size_set = 0;
                        StartIndex = 1;
                        EndIndex = 200;
                        list_.clear();
                        CHAR_ARRAYLIST.clear();
                        directoryArrayList.clear();
                        if (directoryAdapter != null) {
                            directoryAdapter.notifyDataSetChanged();
                        }

                        Log.e("directory_f_empty", ".........INITIAL................");
                        continue_ = true;

                        GET_DIRECTORY();
                    } else {
                        no_data();
                        AppController.getInstance().Toast("No Internet Connection");
                    }


                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Only an Enter key-down is handled: it hides the keyboard, drops the selected member and
        // local filters, and returns true to consume the key; other keys return false and reach
        // the EditText.
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //Hide your Keyboard here!!!!!
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    SelectedMember_ArrayList.clear();
                    SelectedLocal_ArrayList.clear();

                    // Non-empty text resets like an emptied search and shows the clear button,
                    // then waits 2 s before the name search; the request reads DashBoard.SEARCH
                    // when it is built, so it sends the text as it stands at that moment.
                    if (search.getText().toString().length() > 0) {
                        cross.setVisibility(View.VISIBLE);
                        size_set = 0;
                        StartIndex = 1;
                        EndIndex = 200;
                        list_.clear();
                        CHAR_ARRAYLIST.clear();
                        directoryArrayList.clear();
                        if (directoryAdapter != null) {
                            directoryAdapter.notifyDataSetChanged();
                        }
                        continue_ = true;

                        Log.e("directory_f_noempty", ".........INITIAL................" + DashBoard.SEARCH);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GET_SEARCH_DIRECTORY();
                            }
                        }, 2000);
                    } else {
                        // Empty text on Enter takes the same reload path as the TextWatcher, but
                        // is not held back by resume_.
                        cross.setVisibility(View.GONE);
                        search_linear.setVisibility(View.GONE);

                        if (AppController.getInstance().isOnline()) {
                            size_set = 0;
                            StartIndex = 1;
                            EndIndex = 200;
                            list_.clear();
                            CHAR_ARRAYLIST.clear();
                            directoryArrayList.clear();
                            if (directoryAdapter != null) {
                                directoryAdapter.notifyDataSetChanged();
                            }

                            Log.e("directory_f_empty", ".........INITIAL................");
                            continue_ = true;

                            GET_DIRECTORY();
                        } else {
                            no_data();
                            AppController.getInstance().Toast("No Internet Connection");
                        }


                    }
                    return true;
                }

                return false;
            }
        });

        // Thirty seconds after setup the list or empty view is picked again from whether any rows
        // are held, whatever state a fetch is in.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                no_data();
            }
        }, 30000);
    }

    /**
     * Shows the list container when directoryArrayList has rows, else the empty view; it only
     * switches views and starts no fetch.
     */
    private void no_data() {
        if (directoryArrayList.size() > 0) {
            ln_empty_events.setVisibility(View.GONE);
            msg_linear.setVisibility(View.VISIBLE);
        } else {
            Log.e("msg_linearvv9", "--" + DashBoard.SEARCH);
            msg_linear.setVisibility(View.GONE);
            ln_empty_events.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the letter's header slot in CHAR_ARRAYLIST, which is also the row position because
     * each merged row adds one slot. Example: slots ["B", "", "", "D"] give 3 for D, while C is
     * absent, so it toasts and returns 0.
     */
    private int getPositionFromData(String character) {

        if (CHAR_ARRAYLIST.contains("" + character)) {
            int dataPosition = CHAR_ARRAYLIST.indexOf("" + character);
            Log.e("ALPHABETIC_NAME_found", character + "--" + dataPosition);

            return dataPosition;
        } else {
            AppController.getInstance().Toast("No Contacts Name Found");

            return 0;
        }
    }


    /**
     * Rebuilds the comma-joined filters from the static selection lists, clears the search, and,
     * when initial is false, fetches again if city, member types or locals differ from the last
     * filtered fetch. Example: selections ["X", "Y"] give MemberTypes "X,Y"; an empty list gives
     * "".
     */
    @Override
    public void onResume() {
        MemberTypes = "";
        Locals = "";
        if (SelectedMember_ArrayList.size() > 0) {
            for (int i = 0; i < SelectedMember_ArrayList.size(); i++) {
                if (MemberTypes.equalsIgnoreCase("")) {
                    MemberTypes = SelectedMember_ArrayList.get(i);
                } else {
                    MemberTypes = MemberTypes + "," + SelectedMember_ArrayList.get(i);
                }

            }

        }
        if (SelectedLocal_ArrayList.size() > 0) {
            for (int i = 0; i < SelectedLocal_ArrayList.size(); i++) {
                if (Locals.equalsIgnoreCase("")) {
                    Locals = SelectedLocal_ArrayList.get(i);
                } else {
                    Locals = Locals + "," + SelectedLocal_ArrayList.get(i);
                }
            }

        }

        // Clears the search box and hides the search bar each time the screen comes back. The
        // reload this starts reads the filter values joined above.
        cross.callOnClick();

        // Skipped while initial is true: during the first load, within 2–3 s of a render, and
        // after a non-success reply set it until a later render clears it.
        if (DashBoard.initial == false) {
            // resume_ stays true for 2 s so that a search box emptied in that time does not start
            // a second directory reload.
            resume_ = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resume_ = false;
                }
            }, 2000);

            Log.e("directory_fl", "resume");
            Log.e("directory_fl", "LOCATION_" + CityName + "====");
            Log.e("directory_f2", "LOCATION_====" + LAST_CITYNAME);
            Log.e("directory_fl", "MemberTypes_" + MemberTypes + "===");
            Log.e("directory_f2", "MemberTypes_===" + LAST_MEMBER_TYPE);
            Log.e("directory_fl", "Locals_" + Locals + "===");
            Log.e("directory_f2", "Locals_===" + LAST_LOCALS);
            // The comparison ignores case, so filters that differ only in case count as unchanged
            // and cause no fetch.
            if (!(LAST_CITYNAME).equalsIgnoreCase(CityName) || !(LAST_MEMBER_TYPE).equalsIgnoreCase(MemberTypes) || !(LAST_LOCALS).equalsIgnoreCase(Locals)) {
                // All filters now empty: the unfiltered directory is reloaded only when no search
                // text is set.
                if (CityName.equalsIgnoreCase("") && MemberTypes.equalsIgnoreCase("") && Locals.equalsIgnoreCase("")) {
                    if (DashBoard.SEARCH.equalsIgnoreCase("")) {
                        if (AppController.getInstance().isOnline()) {
                            size_set = 0;
                            StartIndex = 1;
                            EndIndex = 200;
                            list_.clear();
                            CHAR_ARRAYLIST.clear();
                            directoryArrayList.clear();
                            if (directoryAdapter != null) {
                                directoryAdapter.notifyDataSetChanged();
                            }

                            Log.e("directory_f_empty", ".........INITIAL................");
                            Log.e("msg_linearvv7", "--" + DashBoard.SEARCH);
                            msg_linear.setVisibility(View.GONE);
                            ln_empty_events.setVisibility(View.VISIBLE);
                            baseActivity.startProgressDialog();
                            continue_ = true;
                            GET_DIRECTORY();
                        } else {
                            no_data();
                            AppController.getInstance().Toast("No Internet Connection");
                        }
                    }
                } else {
                    // Some filter set: it is stored as the last filter set, paging and merged rows
                    // are reset, and page 1 is fetched with the new parameters; offline, the reset
                    // still happens and the empty view shows.
                    LAST_CITYNAME = CityName;
                    LAST_MEMBER_TYPE = MemberTypes;
                    LAST_LOCALS = Locals;
                    size_set = 0;
                    StartIndex = 1;
                    EndIndex = 200;
                    list_.clear();
                    CHAR_ARRAYLIST.clear();
                    directoryArrayList.clear();
                    if (directoryAdapter != null) {
                        directoryAdapter.notifyDataSetChanged();
                    }
                    if (AppController.getInstance().isOnline()) {
                        Log.e("directory_f_working", ".........FILTER................");
                        Log.e("msg_linearvv8", "--" + DashBoard.SEARCH);
                        msg_linear.setVisibility(View.GONE);
                        ln_empty_events.setVisibility(View.VISIBLE);
                        baseActivity.startProgressDialog();
                        continue_ = true;
                        GET_DIRECTORY();
                    } else {
                        AppController.getInstance().Toast("No Internet Connection");
                        no_data();
                    }
                }
            }

        }
        // The keyboard is hidden on every resume, after any fetch above has been queued.
        AppController.getInstance().hideKeyboard(baseActivity);
        super.onResume();

    }

    /**
     * Queues a POST with credentials, filters and the paging window and returns at once; the
     * listener parses Directories into directoryArrayList_Temp and hands it to SET_DATA, and every
     * list and view change happens there.
     */
    private void GET_DIRECTORY() {
        Log.e("directoryListd__countS_", "........................." + StartIndex + "--" + EndIndex);
        directoryArrayList_Temp.clear();

        Log.e("directoryList_sizezz_x", StartIndex + "--" + EndIndex);
        Log.e("directoryList_sizezz_x", directoryArrayList_Temp.size() + "");
        String URL = "https://api.directory-service.example/apis/1/user/getdirectories";
        // Volley calls these listeners on the main thread, which lets them change views directly.
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("GET_DIRECTORY_", response);
                try {
                    // A reply that is not JSON throws here; the catch only prints the trace, and
                    // the dialog close after it still runs.
                    JSONObject jsonRootObject = new JSONObject(response);

                    // A missing ReturnCode or ReturnMessage reads as empty. Success is code 1 or a
                    // message containing success or Success; code -5 or an Authentication failed
                    // message ends the session; anything else counts as no results.
                    String ReturnCode = jsonRootObject.has("ReturnCode") ? jsonRootObject.getString("ReturnCode") : "";
                    String ReturnMessage = jsonRootObject.has("ReturnMessage") ? jsonRootObject.getString("ReturnMessage") : "";
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                        directoryArrayList_Temp.clear();

                        if (jsonRootObject.has("Directories")) {
                            JSONArray jsonArrayDirectory = jsonRootObject.getJSONArray("Directories");
                            // getJSONArray throws on a missing key, so a reply with Directories
                            // but lacking MemberTypes, LocalList or Cities goes to the catch and
                            // nothing is merged.
                            JSONArray jsonArrayMemberTypes = jsonRootObject.getJSONArray("MemberTypes");
                            JSONArray jsonArray_L = jsonRootObject.getJSONArray("LocalList");
                            JSONArray jsonArray_C = jsonRootObject.getJSONArray("Cities");
                            if (jsonArrayDirectory.length() > 0) {
                                int n = jsonArrayDirectory.length();
                                Log.e("DIRECTORY_Object_sz", "" + n);
                                Log.e("DIRECTORY_Object_sz", StartIndex + "--" + EndIndex);
                                for (int i = 0; i < n; i++) {
                                    JSONObject jsonObject = jsonArrayDirectory.getJSONObject(i);
                                    Log.e("DIRECTORY_Objectcdc", "" + jsonObject);

                                    // Keys read with getString must be present or the reply goes
                                    // to the catch; the privacy flags default to empty.
                                    // UniqueIdStr takes OfficerId, is overridden by UniqueIdStr
                                    // when that key exists, and is the key used to drop
                                    // duplicates.
                                    String UserId = jsonObject.getString("UserId");
                                    String FirstName = jsonObject.getString("FirstName");
                                    String MI = jsonObject.getString("MI");
                                    String LastName = jsonObject.getString("LastName");
                                    String Title = jsonObject.getString("Title");
                                    String Email = jsonObject.getString("Email");
                                    String ProfilePic = jsonObject.getString("ProfilePic");
                                    String StateName = jsonObject.getString("StateName");
                                    String MobileNumber = jsonObject.getString("MobileNumber");
                                    String ISDCode = jsonObject.getString("ISDCode");
                                    String NickName = jsonObject.getString("NickName");
                                    String IsVerified = jsonObject.getString("IsVerified");
                                    String MemberType = jsonObject.getString("MemberType");
                                    String Local = jsonObject.getString("Local");
                                    String UniqueIdStr = jsonObject.has("OfficerId") ? jsonObject.getString("OfficerId") : "";
                                    if(jsonObject.has("UniqueIdStr")){UniqueIdStr = jsonObject.getString("UniqueIdStr");}
                                    String IsMobilePrivacy = jsonObject.has("IsMobilePrivacy") ? jsonObject.getString("IsMobilePrivacy") : "";
                                    String IsEmailPrivacy = jsonObject.has("IsEmailPrivacy") ? jsonObject.getString("IsEmailPrivacy") : "";

                                    // The header initial is the first letter of the last name, or
                                    // of the first name when the last name is empty. The
                                    // first-name setter gets the last name and the last-name
                                    // setter the first name, so the combined name built in
                                    // SET_DATA reads last name first, e.g. Smith Ann.
                                    Directory_Temp directory = new Directory_Temp();
                                    if (!LastName.equalsIgnoreCase("")) {
                                        directory.setFirstChar(LastName.substring(0, 1));
                                    } else {
                                        directory.setFirstChar(FirstName.substring(0, 1));
                                    }
                                    directory.setFirstName(LastName);
                                    directory.setLastName(FirstName);
                                    directory.setUniqueId(UniqueIdStr);
                                    directory.setUserId(UserId);
                                    directory.setMI(MI);
                                    directory.setTitle(Title);
                                    directory.setEmail(Email);
                                    directory.setProfilePic(ProfilePic);
                                    directory.setStateName(StateName);
                                    directory.setMobileNumber(MobileNumber);
                                    directory.setISDCode(ISDCode);
                                    directory.setNickName(NickName);
                                    directory.setIsVerified(IsVerified);
                                    directory.setMemberType(MemberType);
                                    directory.setLocal(Local);
                                    directory.setIsEmailPrivacy(IsEmailPrivacy);
                                    directory.setIsMobilePrivacy(IsMobilePrivacy);
                                    directoryArrayList_Temp.add(directory);

                                }

                            }
                            // Filter option lists are filled only while MemberType_ArrayList is
                            // empty, so the first reply of a view that carries member types
                            // supplies the options and later pages add none.
                            if (MemberType_ArrayList.size() == 0) {
                                if (jsonArrayMemberTypes.length() > 0) {

                                    for (int i = 0; i < jsonArrayMemberTypes.length(); i++) {
                                        JSONObject jsonObject_ = jsonArrayMemberTypes.getJSONObject(i);
                                        Log.e("membertypee", "" + jsonObject_);
                                        String MemberType_ = jsonObject_.getString("MemberType");
                                        MemberType_ArrayList.add(MemberType_);

                                    }
                                }
                                if (jsonArray_L.length() > 0) {

                                    for (int i = 0; i < jsonArray_L.length(); i++) {
                                        JSONObject jsonObject_ = jsonArray_L.getJSONObject(i);
                                        String LocalType_ = jsonObject_.getString("Local");
                                        Local_ArrayList.add(LocalType_);
                                    }
                                }
                                if (jsonArray_C.length() > 0) {

                                    for (int i = 0; i < jsonArray_C.length(); i++) {
                                        JSONObject jsonObject_ = jsonArray_C.getJSONObject(i);
                                        String CityName_ = jsonObject_.getString("CityName");
                                        Cities_ArrayList.add(CityName_);
                                    }
                                }
                            }
                            // Rows are merged only when this reply has rows and member types are
                            // known; otherwise the empty view is shown and nothing is merged.
                            if (directoryArrayList_Temp.size() > 0 && MemberType_ArrayList.size() > 0) {
                                ln_empty_events.setVisibility(View.GONE);
                                msg_linear.setVisibility(View.VISIBLE);
                                Log.e("DIRECTORY_Objectcdc_count", "SIZE---->>" + directoryArrayList_Temp.size() + "--" + directoryArrayList.size());
                                SET_DATA();
                            } else {
                                Log.e("msg_linearvv6", "--" + DashBoard.SEARCH);
                                msg_linear.setVisibility(View.GONE);
                                ln_empty_events.setVisibility(View.VISIBLE);
                            }

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    baseActivity.stopProgressDialog();
                                }
                            }, 3000);
                        } else {
                            Log.e("msg_linearvv5", "--" + DashBoard.SEARCH);
                            msg_linear.setVisibility(View.GONE);
                            ln_empty_events.setVisibility(View.VISIBLE);
                        }

                    } else if ((ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))) {
                        // Session expiry: after 1 s a toast shows and the activity logs out; the
                        // lists are left as they are.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);
                    } else {
                        // Non-success: initial goes true, which blocks loadMore and the onResume
                        // filter check until a later render clears it, and all merged rows and
                        // header slots are dropped.
                        DashBoard.initial = true;

                        directoryArrayList.clear();
                        directoryArrayList_Temp.clear();

                        list_.clear();
                        CHAR_ARRAYLIST.clear();
                        Log.e("msg_linearvv4", "--" + DashBoard.SEARCH);
                        msg_linear.setVisibility(View.GONE);
                        ln_empty_events.setVisibility(View.VISIBLE);
                        // With no filter set nothing more happens; with any filter set the
                        // no-results dialog opens unless one is already showing.
                        if (CityName.equalsIgnoreCase("") && MemberTypes.equalsIgnoreCase("") && Locals.equalsIgnoreCase("")) {

                        } else {
                            if (show == false) {
                                show = true;
                                // The dialog cannot be cancelled and only its buttons clear show,
                                // so one is open at a time.
                                CustomDialog cd = new CustomDialog(baseActivity);
                                Log.e("cd_show", "---" + cd.isShowing());
                                cd.show();
                                cd.setCancelable(false);

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs for every parsed reply, including failures and JSON errors, so the progress
                // dialog started by the caller closes 3 s later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.stopProgressDialog();
                    }
                }, 3000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; lists and views stay as they
                // were.
                baseActivity.stopProgressDialog();
            }
        }) {

            // Volley builds these parameters when the request is sent, so they carry the filter
            // and window fields at that moment. Each value is concatenated to a string, so a null
            // field is sent as the text null.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("CityName", "" + CityName);
                params.put("MemberTypes", "" + MemberTypes);
                params.put("Locals", "" + Locals);
                // The start goes under "StartIndex " with its space, which the server does not
                // read, so it answers from the first row up to EndIndex and SET_DATA skips the
                // rows already held.
                params.put("StartIndex ", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);

                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }
        };

        // DefaultRetryPolicy takes the initial timeout in ms, the retry count and the backoff
        // multiplier: 0, 1 and 1.0 here.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Same request cycle as GET_DIRECTORY against the by-name endpoint, sending DashBoard.SEARCH
     * and the window instead of filters; SET__SEARCH_DATA merges the rows, and the filter option
     * lists are left alone.
     */
    private void GET_SEARCH_DIRECTORY() {
        Log.e("directoryListd__SR_", "........................." + StartIndex + "--" + EndIndex + "---" + DashBoard.SEARCH);
        directoryArrayList_Temp.clear();

        Log.e("directoryList_sizezz_x", StartIndex + "--" + EndIndex);
        Log.e("directoryList_sizezz_x", directoryArrayList_Temp.size() + "");
        String URL = "https://api.directory-service.example/apis/1/user/getdirectoriesbyname";
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("directoryListd__SR_siRR", response);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);

                    String ReturnCode = jsonRootObject.has("ReturnCode") ? jsonRootObject.getString("ReturnCode") : "";
                    String ReturnMessage = jsonRootObject.has("ReturnMessage") ? jsonRootObject.getString("ReturnMessage") : "";
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                        directoryArrayList_Temp.clear();

                        if (jsonRootObject.has("Directories")) {
                            JSONArray jsonArrayDirectory = jsonRootObject.getJSONArray("Directories");
                            // A missing MemberTypes, LocalList or Cities key throws here, so the
                            // whole reply goes to the catch.
                            jsonRootObject.getJSONArray("MemberTypes");
                            jsonRootObject.getJSONArray("LocalList");
                            jsonRootObject.getJSONArray("Cities");
                            if (jsonArrayDirectory.length() > 0) {

                                int n = jsonArrayDirectory.length();
                                directoryArrayList_Temp.clear();
                                Log.e("directoryListd__SR_ln", " " + n + "--" + directoryArrayList_Temp.size());
                                Log.e("directoryListd__SR_inx", " " + StartIndex + "--" + EndIndex);
                                for (int i = 0; i < n; i++) {
                                    JSONObject jsonObject = jsonArrayDirectory.getJSONObject(i);
                                    Log.e("DIRECTORY_Object", "" + jsonObject);

                                    String UserId = jsonObject.getString("UserId");
                                    String FirstName = jsonObject.getString("FirstName");
                                    String MI = jsonObject.getString("MI");
                                    String LastName = jsonObject.getString("LastName");
                                    Log.e("directoryListd__SR_sizR", "" + LastName + " " + FirstName);
                                    String Title = jsonObject.getString("Title");
                                    String Email = jsonObject.getString("Email");
                                    String ProfilePic = jsonObject.getString("ProfilePic");
                                    String StateName = jsonObject.getString("StateName");
                                    String MobileNumber = jsonObject.getString("MobileNumber");
                                    String ISDCode = jsonObject.getString("ISDCode");
                                    String NickName = jsonObject.getString("NickName");
                                    String IsVerified = jsonObject.getString("IsVerified");
                                    String MemberType = jsonObject.getString("MemberType");
                                    String Local = jsonObject.getString("Local");
                                    String UniqueIdStr = jsonObject.has("OfficerId") ? jsonObject.getString("OfficerId") : "";
                                    if(jsonObject.has("UniqueIdStr")){UniqueIdStr = jsonObject.getString("UniqueIdStr");}
                                    String IsEmailPrivacy = jsonObject.has("IsEmailPrivacy") ? jsonObject.getString("IsEmailPrivacy") : "";
                                    String IsMobilePrivacy = jsonObject.has("IsMobilePrivacy") ? jsonObject.getString("IsMobilePrivacy") : "";

                                    Directory_Temp directory = new Directory_Temp();
                                    if (!LastName.equalsIgnoreCase("")) {
                                        directory.setFirstChar(LastName.substring(0, 1));
                                    } else {
                                        directory.setFirstChar(FirstName.substring(0, 1));
                                    }
                                    directory.setFirstName(LastName);
                                    directory.setLastName(FirstName);
                                    directory.setUniqueId(UniqueIdStr);
                                    directory.setUserId(UserId);
                                    directory.setMI(MI);
                                    directory.setTitle(Title);
                                    directory.setEmail(Email);
                                    directory.setProfilePic(ProfilePic);
                                    directory.setStateName(StateName);
                                    directory.setMobileNumber(MobileNumber);
                                    directory.setISDCode(ISDCode);
                                    directory.setNickName(NickName);
                                    directory.setIsVerified(IsVerified);
                                    directory.setMemberType(MemberType);
                                    directory.setLocal(Local);
                                    directory.setIsEmailPrivacy(IsEmailPrivacy);
                                    directory.setIsMobilePrivacy(IsMobilePrivacy);
                                    directoryArrayList_Temp.add(directory);
                                    // The search results bar shows once the reply holds at least
                                    // one row.
                                    search_linear.setVisibility(View.VISIBLE);
                                    Log.e("directoryListd__SR_NAME", "---->>" + LastName + " " + FirstName+"---?>>"+DashBoard.SEARCH+"<-->"+LAST_SEARCH);

                                }

                            }

                            if (directoryArrayList_Temp.size() > 0) {
                                ln_empty_events.setVisibility(View.GONE);
                                msg_linear.setVisibility(View.VISIBLE);
                                Log.e("directoryListd__SR_size", "SIZE---->>" + directoryArrayList_Temp.size() + "--" + directoryArrayList.size()+"---search---"+DashBoard.SEARCH+"---"+LAST_SEARCH);
                                // Search text that differs from the last merged text starts a
                                // fresh list by dropping held rows and ids, so later pages of the
                                // same text append while a new text replaces.
                                if(!DashBoard.SEARCH.equalsIgnoreCase(LAST_SEARCH)){
                                    list_.clear();
                                    directoryArrayList.clear();
                                }
                                Log.e("directoryListd__SR_sizx", "SIZE---->>" + directoryArrayList_Temp.size() + "--" + directoryArrayList.size()+"---search---"+DashBoard.SEARCH+"---"+LAST_SEARCH);
                                SET__SEARCH_DATA();
                                // If the box was emptied while this search was in flight, setting
                                // the text runs the TextWatcher, which reloads the directory
                                // unless resume_ is set.
                                if(DashBoard.SEARCH.equalsIgnoreCase("")){
                                    search.setText("");
                                }
                            } else {
                                Log.e("msg_linearvv3", "--" + DashBoard.SEARCH);
                                msg_linear.setVisibility(View.GONE);
                                ln_empty_events.setVisibility(View.VISIBLE);
                            }

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    baseActivity.stopProgressDialog();
                                }
                            }, 3000);
                        } else {
                            Log.e("msg_linearvv2", "--" + DashBoard.SEARCH);
                            msg_linear.setVisibility(View.GONE);
                            ln_empty_events.setVisibility(View.VISIBLE);
                        }

                    } else if ((ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();

                                baseActivity.logout_app();
                            }
                        }, 1000);
                    } else {
                        // A non-success search drops merged rows and header slots and sets initial
                        // true; unlike the directory fetch it opens no dialog.
                        directoryArrayList.clear();
                        directoryArrayList_Temp.clear();

                        list_.clear();
                        CHAR_ARRAYLIST.clear();
                        DashBoard.initial = true;
                        Log.e("msg_linearvv1", "--" + DashBoard.SEARCH);
                        msg_linear.setVisibility(View.GONE);
                        ln_empty_events.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.stopProgressDialog();
                    }
                }, 3000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                baseActivity.stopProgressDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("Search", "" + DashBoard.SEARCH);
                params.put("StartIndex ", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);
                Log.e("paramsparamsR", "-" + params.keySet());


                return params;
            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Merges directoryArrayList_Temp into directoryArrayList, skipping unique ids already in
     * list_, then renders and decides whether paging stays open. LAST_SEARCH is taken first so the
     * next reply can tell whether the search text changed.
     */
    private void SET__SEARCH_DATA() {
        Log.e("ALPHABETIC_NAME_INPUT_", " " + directoryArrayList.size() + "--" + directoryArrayList_Temp.size()+DashBoard.SEARCH+"--"+LAST_SEARCH);
        LAST_SEARCH = DashBoard.SEARCH;
        for (int i = 0; i < directoryArrayList_Temp.size(); i++) {
            String firstchar = directoryArrayList_Temp.get(i).getFirstChar().toUpperCase();
            // Each record added to the list fills the next slot of CHAR_ARRAYLIST: its upper-case
            // initial the first time that initial is seen, otherwise "". The list's header letter
            // is kept only on that first record and blanked on the rest. Example: initials A, A, B
            // give ["A", "", "B"], and indexOf("B") is 2.
            Direct direct = new Direct(directoryArrayList_Temp.get(i).getUniqueId(), directoryArrayList_Temp.get(i).getFirstChar(), directoryArrayList_Temp.get(i).getUserId(),
                    directoryArrayList_Temp.get(i).getFirstName(), directoryArrayList_Temp.get(i).getMI(),
                    directoryArrayList_Temp.get(i).getLastName(), directoryArrayList_Temp.get(i).getTitle(),
                    directoryArrayList_Temp.get(i).getEmail(), directoryArrayList_Temp.get(i).getProfilePic(),
                    directoryArrayList_Temp.get(i).getStateName(), directoryArrayList_Temp.get(i).getMobileNumber(),
                    directoryArrayList_Temp.get(i).getISDCode(), directoryArrayList_Temp.get(i).getFirstName() + " " + directoryArrayList_Temp.get(i).getLastName()+"",
                    directoryArrayList_Temp.get(i).getNickName(), directoryArrayList_Temp.get(i).getIsVerified(),
                    directoryArrayList_Temp.get(i).getMemberType(), directoryArrayList_Temp.get(i).getLocal(), directoryArrayList_Temp.get(i).getIsMobilePrivacy(), directoryArrayList_Temp.get(i).getIsEmailPrivacy());
            if (list_.contains(directoryArrayList_Temp.get(i).getUniqueId())) {
                // A row already held is skipped below and takes no slot.
            } else if ((CHAR_ARRAYLIST).contains(firstchar)) {
                direct.setFirstChar("");
                CHAR_ARRAYLIST.add("");
            } else {
                CHAR_ARRAYLIST.add("" + firstchar + "");
                direct.setFirstChar(directoryArrayList_Temp.get(i).getFirstChar());
            }

            // With list_ empty the row is added without the duplicate check, which could not match
            // anyway.
            if (list_.size() > 0) {
                if (!list_.contains(directoryArrayList_Temp.get(i).getUniqueId())) {
                    list_.add(directoryArrayList_Temp.get(i).getUniqueId());

                    directoryArrayList.add(direct);
                    Log.e("ALPHABETIC_NAMExX_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);
                } else {
                    Log.e("ALPHABETIC_NAMExx_aly_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);
                }
            } else {
                list_.add(directoryArrayList_Temp.get(i).getUniqueId());

                directoryArrayList.add(direct);
                Log.e("ALPHABETIC_NAMExY_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);

            }
        }
        // filter_data marks that the screen holds rows; in this class only onCreateView sets it
        // back to false.
        if (directoryArrayList.size() > 0) {
            DashBoard.filter_data = true;
        }
        if (directoryArrayList.size() > 0) {
            // A reply that grew the list renders it, with a new adapter for the first window and a
            // notify for later ones, then holds initial true for 3 s so loadMore sends nothing in
            // that time.
            if (directoryArrayList.size() != size_set) {
                Log.e("directory_sizez_new1_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size());
                size_set = directoryArrayList.size();
                if (StartIndex == 1) {
                    directoryAdapter = new DirectoryAdapter(directoryArrayList, getActivity());
                    rec_inbox.setAdapter(directoryAdapter);
                } else {
                    directoryAdapter.notifyDataSetChanged();
                }
                DashBoard.initial = true;

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DashBoard.initial = false;
                    }
                }, 3000);

            } else {
                // No growth with a count that is a multiple of 200 renders again and leaves
                // continue_ as it was. Example: 400 rows held and a reply adds nothing, 400 % 200
                // is 0, so loadMore keeps asking for rows 401–600.
                if (size_set % 200 == 0) {
                    Log.e("directory_sizez_new2_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size());
                    size_set = directoryArrayList.size();

                    if (StartIndex == 1) {
                        directoryAdapter = new DirectoryAdapter(directoryArrayList, getActivity());
                        rec_inbox.setAdapter(directoryAdapter);
                    } else {
                        directoryAdapter.notifyDataSetChanged();
                    }
                    DashBoard.initial = true;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DashBoard.initial = false;
                        }
                    }, 3000);

                } else {
                    // Otherwise paging closes. Example: 350 rows held and nothing new gives 350 %
                    // 200 = 150, so continue_ is false and loadMore reports no more contacts.
                    continue_ = false;
                    if (directoryArrayList.size() == 200 || size_set % 200 == 0) {
                        continue_ = true;
                    }
                    Log.e("directory_sizez_end_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size() + "--" + continue_);


                }
            }

        }
    }

    /**
     * Directory merge and render, run only while DashBoard.SEARCH is empty, so a directory page
     * that arrives after search text was entered is dropped. Unlike the search merge, an unchanged
     * count never renders again and only sets continue_.
     */
    private void SET_DATA() {
        if(DashBoard.SEARCH.length()==0) {
            for (int i = 0; i < directoryArrayList_Temp.size(); i++) {
                String firstchar = directoryArrayList_Temp.get(i).getFirstChar().toUpperCase();
                // Same header and duplicate rules as SET__SEARCH_DATA. CHAR_ARRAYLIST gets one
                // entry per record added to the list, and a record whose unique id is already in
                // list_ is not added to the list again.
                Direct direct = new Direct(directoryArrayList_Temp.get(i).getUniqueId(), directoryArrayList_Temp.get(i).getFirstChar(), directoryArrayList_Temp.get(i).getUserId(),
                        directoryArrayList_Temp.get(i).getFirstName(), directoryArrayList_Temp.get(i).getMI(),
                        directoryArrayList_Temp.get(i).getLastName(), directoryArrayList_Temp.get(i).getTitle(),
                        directoryArrayList_Temp.get(i).getEmail(), directoryArrayList_Temp.get(i).getProfilePic(),
                        directoryArrayList_Temp.get(i).getStateName(), directoryArrayList_Temp.get(i).getMobileNumber(),
                        directoryArrayList_Temp.get(i).getISDCode(), directoryArrayList_Temp.get(i).getFirstName() + " " + directoryArrayList_Temp.get(i).getLastName()+"",
                        directoryArrayList_Temp.get(i).getNickName(), directoryArrayList_Temp.get(i).getIsVerified(),
                        directoryArrayList_Temp.get(i).getMemberType(), directoryArrayList_Temp.get(i).getLocal(),directoryArrayList_Temp.get(i).getIsMobilePrivacy(),directoryArrayList_Temp.get(i).getIsEmailPrivacy());
                if (list_.contains(directoryArrayList_Temp.get(i).getUniqueId())) {
                    // A row already held is skipped below and takes no slot.
                } else if ((CHAR_ARRAYLIST).contains(firstchar)) {
                    direct.setFirstChar("");
                    CHAR_ARRAYLIST.add("");
                } else {
                    CHAR_ARRAYLIST.add("" + firstchar + "");
                    direct.setFirstChar(directoryArrayList_Temp.get(i).getFirstChar());
                }

                if (list_.size() > 0) {
                    if (!list_.contains(directoryArrayList_Temp.get(i).getUniqueId())) {
                        list_.add(directoryArrayList_Temp.get(i).getUniqueId());

                        directoryArrayList.add(direct);
                        Log.e("ALPHABETIC_NAME_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);
                    } else {
                        Log.e("ALPHABETIC_NAME_aly_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);
                    }
                } else {
                    list_.add(directoryArrayList_Temp.get(i).getUniqueId());

                    directoryArrayList.add(direct);
                    Log.e("ALPHABETIC_NAME_F_", "Char_" + firstchar + "--" + directoryArrayList_Temp.get(i).getFirstName() + "--" + i);

                }
            }
            if (directoryArrayList.size() > 0) {
                DashBoard.filter_data = true;
            }


            Log.e("directory_sizez_newxx_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size() + "-->" + size_set);
            if (directoryArrayList.size() > 0) {
                // Example: page 1 brings 200 rows, size_set goes from 0 to 200 and a new adapter
                // is set. loadMore then asks for 201–400; a reply adding 150 new rows makes 350,
                // which differs, so the adapter is notified.
                if (directoryArrayList.size() != size_set) {
                    Log.e("directory_sizez_newxxy_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size());
                    size_set = directoryArrayList.size();
                    if (StartIndex == 1) {
                        directoryAdapter = new DirectoryAdapter(directoryArrayList, getActivity());
                        rec_inbox.setAdapter(directoryAdapter);
                    } else {
                        directoryAdapter.notifyDataSetChanged();
                    }
                    // initial is held true for 2 s here, against 3 s after a search render.
                    DashBoard.initial = true;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DashBoard.initial = false;
                        }
                    }, 2000);
                } else {
                    continue_ = false;
                    if (directoryArrayList.size() == 200 || size_set % 200 == 0) {
                        continue_ = true;
                    }
                    Log.e("directory_sizez_endx_", StartIndex + "---->" + directoryArrayList.size() + "--" + directoryArrayList_Temp.size() + "--" + continue_);


                }

            }


        }
    }

    /**
     * Each scroll callback that leaves the last row fully visible calls loadMore; the continue_
     * and DashBoard.initial checks there decide whether a request follows.
     */
    private void initScrollListener() {
        rec_inbox.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Log.e("directoryListd__count", "-scroll-" + layoutManager + "---" + layoutManager.findLastCompletelyVisibleItemPosition() + "===" + (directoryArrayList.size() - 1));
                // With no rows both sides are -1, since findLastCompletelyVisibleItemPosition
                // returns RecyclerView.NO_POSITION when nothing is shown, so a scroll on an empty
                // list also calls loadMore.
                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == directoryArrayList.size() - 1) {
                    //bottom of list!
                    loadMore();

                }

            }
        });
    }

    /**
     * After a 1 s delay, when online and continue_ is set, moves the window past the held rows,
     * shows a wait Snackbar and fetches with the request that matches the search state; with
     * continue_ false it shows a no-more Snackbar instead.
     */
    private void loadMore() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (AppController.getInstance().isOnline()) {
                    if (continue_) {
                        // The next window ends 200 rows past the rows already held. Example: 200
                        // rows give StartIndex 201 and EndIndex 400.
                        // The indexes are moved even when the fetch below is skipped because
                        // initial is set.
                        int scrollPosition = directoryArrayList.size();
                        StartIndex = scrollPosition + 1;
                        EndIndex = scrollPosition + 200;
                        Log.e("directoryListd__countK_", "scrollPosition-->" + scrollPosition + "..........NEXT..............." + StartIndex + "--" + EndIndex);
                        // Any exception from showing the Snackbar is caught and ignored, so the
                        // fetch below still runs.
                        try {
                            Snackbar.make(v, "Please wait while loading Contacts...", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        if (!DashBoard.initial) {
                            if (AppController.getInstance().isOnline()) {
                                Log.e("directoryListd__countS_", ".........SCROLL................");
                                Log.e("ALPHABETIC_NAME", ".........SCROLL................");
                                // Empty search text pages the filtered directory; otherwise the
                                // name search is paged with the same window.
                                if(DashBoard.SEARCH.length()==0) {
                                    Log.e("ALPHABETIC_NAME", ".........SCROLL....of directory............");
                                    GET_DIRECTORY();
                                }else{
                                    Log.e("ALPHABETIC_NAME", ".........SCROLL....of search............");
                                    Log.e("ALPHABETIC_NAME_INPUT_", ".........SCROLL....of search............"+DashBoard.SEARCH);
                                    GET_SEARCH_DIRECTORY();
                                }
                            } else {
                                AppController.getInstance().Toast("No Internet Connection");
                            }
                        }

                    } else {


                        Snackbar.make(v, "No more Contacts...", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    }
                } else {
                    AppController.getInstance().Toast("No Internet Connection");
                }

            }
        }, 1000);
    }

    /**
     * Hides the keyboard when the fragment stops, using the search box's window token.
     */
    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }
    /**
     * Untitled dialog built from the custom_search layout, opened when a filtered directory fetch
     * fails. Each button restyles itself, dismisses the dialog and clears the fragment's show flag
     * so a later failure can open it again; neither button changes the filters.
     */
    class CustomDialog extends Dialog {

        public Activity c;
        public Dialog d;
        public TextView yes, no;

        public CustomDialog(Activity a) {

            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires the no-title feature to be requested before setContentView, so the
            // order of these two calls matters.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_search);

            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_btn_black));
                    dismiss();
                    show = false;
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    no.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_btn_red));
                    dismiss();
                    show = false;
                }
            });

        }
    }
}
