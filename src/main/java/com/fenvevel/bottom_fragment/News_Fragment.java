/*
 * Lists headlines in a vertical RecyclerView with a text filter and an empty-state view, fetching
 * them by POST from whichever of two endpoints URL holds. set_info on each resume, the get_fav
 * click and pull-to-refresh all set URL first and then call SEND_HEADLINES_SERVER. That method
 * empties arrayList, starts the progress dialog and queues the request. Its listener turns the
 * News array into Excusive items, passes them to Set_HeadLines to attach an adapter, and calls
 * empty_screen to pick the visible view. An expired session logs out after one second, and the
 * pull flag with two timers paces refreshes.
 */
package com.fenvevel.bottom_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Excusive;
import com.fenvevel.adapter.Exclusive_headlines_Adapter;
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
 * Shows headlines in a RecyclerView. DashBoard.show_all_news selects between the getnews and
 * getfavnews endpoints, and pull-to-refresh reloads the current one.
 */
public class News_Fragment extends BaseFragment {


    EditText search;
    LinearLayoutManager layoutManager;
    RecyclerView rec_exclusive_head;
    LinearLayout no_heading;
    ImageView get_fav;
    ArrayList<Excusive> arrayList;
    Exclusive_headlines_Adapter headlines_adapter;
    /**
     * Fully qualified class name, used only to tag the raw response log.
     */
    String TAG = News_Fragment.class.getName();
    ImageView image_set_news;
    Shaved_shared_preferences shaved_shared_preferences;


    /**
     * Must be set before each SEND_HEADLINES_SERVER call. The request copies the value when it is
     * built, so a later change does not affect a request already queued.
     */
    String URL ="";

    /**
     * True while a pull-to-refresh load counts as in progress. onRefresh sets it, and only its
     * 10-second timer resets it, not the reply.
     */
    Boolean pull =false;
    public static int POSS;
    public static String FAVV ="false";
    SwipeRefreshLayout mSwipeRefreshLayout;

    public News_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_, container, false);
        shaved_shared_preferences= new Shaved_shared_preferences(getActivity());
        // getParams in SEND_HEADLINES_SERVER reads the credentials from preferences at send time.
        initialize(view);
        return view;
    }

    private void initialize(View view) {

        rec_exclusive_head = view.findViewById(R.id.rec_exclusive_headlines);
        no_heading=view.findViewById(R.id.no_heading);
        image_set_news=view.findViewById(R.id.image_set_news);
        // Each created view starts with a fresh, empty list.
        arrayList=new ArrayList<>();
        arrayList.clear();
        search=view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                // Filtering needs an adapter, which Set_HeadLines only creates for a non-empty
                // list. Any exception from filter is discarded. An empty query brings every item
                // back.
                try {
                    headlines_adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
                // An emptied query also hides the keyboard, including when refresh and onClick
                // call setText("").
                if (text.length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Handles only Enter on key-down: it hides the keyboard and consumes the event so the
        // field does not receive it. Key-up and other keys return false and pass on.
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container_headlines);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Each swipe starts two timers. At 2100 ms the spinner is hidden whether
                        // or not the reply has come; at 10000 ms it is hidden again and pull is
                        // reset. Example: a swipe at 0 s loads; a swipe at 5 s finds pull true and
                        // only runs timers; after the reset at 10 s, the next swipe loads again.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        // Hide swipe to refresh icon animation
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                },
                                2100);
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        // Hide swipe to refresh icon animation
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        pull=false;

                                    }
                                },
                                10000);
                        // Blocks overlapping refresh loads until the 10-second reset.
                        if (pull==false) {
                            pull=true;

                            Log.e("check_favv2","--"+DashBoard.show_all_news);
                            // Clearing the text first makes onTextChanged filter with an empty
                            // query and hide the keyboard before the new list arrives.
                            search.setText("");
                            // show_all_news false loads getfavnews and show_all_news true loads
                            // getnews. set_info and onClick use the same mapping.
                            if (DashBoard.show_all_news == false) {
                                if (AppController.getInstance().isOnline()) {

                                    arrayList.clear();
                                    Log.e("check_favv21", "-URL_Headlines_Fav-" + DashBoard.show_all_news);
                                    URL="https://api.portal-news.example/apis/1/user/getfavnews";
                                    SEND_HEADLINES_SERVER();

                                } else {
                                    // When offline, pull stays true until the 10-second reset, so
                                    // further swipes before then only spin.
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            } else {

                                if (AppController.getInstance().isOnline()) {
                                    arrayList.clear();
                                    Log.e("check_favv22", "-URL_Headlines-" + DashBoard.show_all_news);
                                    URL="https://api.portal-news.example/apis/1/user/getnews";
                                    SEND_HEADLINES_SERVER();
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Called from every onResume, so each return to this fragment refetches the endpoint that
     * DashBoard.show_all_news selects.
     */
    private void set_info() {
        if (DashBoard.show_all_news) {
            // The online check comes before URL is set, so offline the previous URL is kept.
            if (AppController.getInstance().isOnline()) {
                URL="https://api.portal-news.example/apis/1/user/getnews";
                SEND_HEADLINES_SERVER();
            } else {
                // Offline nothing is cleared, so the items and adapter from the last load stay on
                // screen.
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        } else {

            if (AppController.getInstance().isOnline()) {
                URL="https://api.portal-news.example/apis/1/user/getfavnews";
                SEND_HEADLINES_SERVER();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        }
    }

    // Shows the headline list or the empty view depending on the loaded items
    public void empty_screen() {
        // Called after every parsed reply and after a parse error, but not after a network error.
        if (arrayList.size() > 0) {
            rec_exclusive_head.setVisibility(View.VISIBLE);
            no_heading.setVisibility(View.GONE);
        } else {
            rec_exclusive_head.setVisibility(View.GONE);
            no_heading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("on_resume","-news-"+POSS);
        Log.e("on_resume","-news_size-"+arrayList.size());
        // No clear is needed here: SEND_HEADLINES_SERVER empties the list itself before each
        // request, and offline the old list is kept.
        set_info();
    }


    /**
     * The parameter shadows the field, and callers pass the field itself. A new vertical
     * LinearLayoutManager is set on every call, but the adapter is only replaced when the list is
     * non-empty. With an empty list the earlier adapter stays attached, and empty_screen hides the
     * RecyclerView. Any exception here is discarded.
     */
    private void  Set_HeadLines(ArrayList<Excusive> arrayList)
    {       baseActivity.stopProgressDialog();
        try {

            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rec_exclusive_head.setLayoutManager(layoutManager);

            if (arrayList.size() > 0) {

                headlines_adapter = new Exclusive_headlines_Adapter(arrayList, getActivity(),image_set_news,rec_exclusive_head,no_heading);
                rec_exclusive_head.setAdapter(headlines_adapter);
            }



        }catch (Exception e){
            e.getMessage();
        }
    }

    private void SEND_HEADLINES_SERVER() {
        // Emptying first makes each load replace the previous items instead of appending to them.
        arrayList.clear();
        baseActivity.startProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("asm" + TAG + "_exc_Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String ReturnCode = "";
                            String ReturnMessage = "";
                            if (obj.has("ReturnCode")) {
                                ReturnCode = obj.getString("ReturnCode");
                            }
                            if (obj.has("ReturnMessage")) {
                                ReturnMessage = obj.getString("ReturnMessage");
                            }

                            // ReturnCode "1" or "2" means data follows. getJSONArray throws when
                            // "News" is absent, and that lands in the catch below.
                            if(ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {
                                 JSONArray arrayjson = obj.getJSONArray("News");
                                 if (arrayjson != null) {
                                     // These are declared once outside the loop and reassigned
                                     // only when a key is present. An item missing a key therefore
                                     // reuses the value from the item before it; only the first
                                     // item falls back to the empty string. Example: item 0 has
                                     // Location "Paris" and item 1 has none, so both end up with
                                     // "Paris".
                                     String id="",title="",desc="",img="",publishdate="",str_location="",str_country="",str_isFavorite="",str_isUpdated="",str_SharelInk="",str_PublishTime="",str_EncryptedHeadlineId="";
                                     for (int i = 0; i < arrayjson.length(); i++) {
                                         JSONObject json_user = arrayjson.getJSONObject(i);
                                         if (json_user.has("EncryptedHeadlineId")) {
                                             str_EncryptedHeadlineId = json_user.getString("EncryptedHeadlineId");
                                         }
                                         if (json_user.has("HeadlineId")) {
                                              id = json_user.getString("HeadlineId");

                                         }
                                         if (json_user.has("IsFavorite")) {
                                              str_isFavorite = json_user.getString("IsFavorite");

                                         }
                                         if (json_user.has("Title")) {
                                              title = json_user.getString("Title");

                                         }

                                         if (json_user.has("ImagePath")) {
                                              img = json_user.getString("ImagePath");

                                         }
                                         if (json_user.has("PublishDate")) {
                                              publishdate = json_user.getString("PublishDate");

                                         }
                                         if (json_user.has("PublishTime")) {
                                              str_PublishTime = json_user.getString("PublishTime");

                                         }
                                         if (json_user.has("Content")) {
                                              desc = json_user.getString("Content");

                                         }
                                         if (json_user.has("ShareLink")) {
                                              str_SharelInk = json_user.getString("ShareLink");

                                         }
                                         if (json_user.has("IsUpdated")) {
                                             str_isUpdated = json_user.getString("IsUpdated");

                                         }
                                         if (json_user.has("Location")) {
                                              str_location = json_user.getString("Location");
                                         }
                                         if (json_user.has("County")) {
                                              // The "County" key feeds setCountry.
                                              str_country = json_user.getString("County");
                                         }



                                     Excusive excusive=new Excusive();
                                     excusive.setHeadlineId(id);
                                     excusive.setEncryptedHeadlineId(str_EncryptedHeadlineId);
                                     excusive.setTitle(title);
                                     excusive.setContent(desc);
                                     // ImagePath is stored with the fixed media base address in
                                     // front, so with an empty img the stored path is just that
                                     // base address.
                                     excusive.setImagePath("https://media.portal-news.example/"+img);
                                     excusive.setPublishDate(publishdate);
                                     excusive.setLocation(str_location);
                                     excusive.setCountry(str_country);
                                     excusive.setIsFavorite(str_isFavorite);
                                     excusive.setIsUpdated(str_isUpdated);
                                     excusive.setShareLink(str_SharelInk);
                                     excusive.setPublishTime(str_PublishTime);
                                     arrayList.add(excusive);
                                         baseActivity.stopProgressDialog();

                                    }

                                    // Called once after the loop with the full list. With zero
                                    // items, Set_HeadLines keeps the earlier adapter.
                                    Set_HeadLines(arrayList);

                                } else {
                                     baseActivity.stopProgressDialog();
                                     Toast.makeText(getActivity(), "" + ReturnMessage, Toast.LENGTH_LONG).show();

                                 }


                            } else if(ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))  {

                                // Reached for code "-5" or an "Authentication failed" message when
                                // ReturnCode is neither "1" nor "2"; logout waits 1000 ms. Any
                                // other code falls through to empty_screen with the list left
                                // empty, which shows no_heading.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            }

                            empty_screen();
                            baseActivity.stopProgressDialog();
                        } catch (JSONException f) {
                            f.printStackTrace();
                            baseActivity.stopProgressDialog();
                        }
                        // Also reached after a JSONException, so the dialog is stopped and
                        // visibility follows whatever arrayList holds at that point.
                        baseActivity.stopProgressDialog();
                        empty_screen();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the dialog is stopped. arrayList was already emptied when the
                        // request started, but empty_screen is not called, so the previous
                        // visibility stays.
                        baseActivity.stopProgressDialog();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Credentials are read from preferences each time Volley builds the body.
                // StartIndex and EndIndex are constant, so every call sends the same values 1 and
                // 500 whichever URL is set.
                Map<String, String> params = new HashMap<>();
                params.put("UserId",""+shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("StartIndex",""+1);
                params.put("EndIndex",""+500);

                Log.e("parms","-"+params.keySet());
                return params;
            }
        };
        // Initial timeout 0 ms, one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Does nothing unless both the view and the activity exist. HIDE_NOT_ALWAYS hides the keyboard
     * unless it was shown with SHOW_FORCED.
     */
    private void hideSoftKeyBoardOnTabClicked(View view) {
        Log.e("keyboard_news","-close-view-"+view);
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onClick(View v) {
        // Only get_fav is handled; any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.get_fav:

                // Flips DashBoard.show_all_news and clears the search before loading. The flag is
                // flipped even when offline, so the next resume loads the other endpoint.
                if (DashBoard.show_all_news) {
                    search.setText("");
                    DashBoard.show_all_news = false;
                    if (AppController.getInstance().isOnline()) {
                        URL="https://api.portal-news.example/apis/1/user/getfavnews";
                        SEND_HEADLINES_SERVER();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    search.setText("");
                    DashBoard.show_all_news = true;
                    if (AppController.getInstance().isOnline()) {
                        URL="https://api.portal-news.example/apis/1/user/getnews";
                        SEND_HEADLINES_SERVER();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                Log.e("check_favv1","--"+DashBoard.show_all_news);
                break;
        }

    }



}
