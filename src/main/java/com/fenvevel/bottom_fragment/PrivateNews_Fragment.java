/*
 * Loads the user's private news, or only the favourite items, from the server with a Volley POST
 * and shows them in a RecyclerView with a text filter and pull-to-refresh. Every load goes through
 * SEND_NEWS_SERVER, which reads the URL field, so each caller (onResume through get_info, the
 * swipe refresh and the get_fav click) sets URL first and picks the address from the static
 * DashBoard.show_all_news flag. The response is parsed into the shared arrayList, then
 * empty_screen switches between the list and the empty view and Set_news attaches a fresh
 * News_Adapter. A session failure in the response logs the user out through baseActivity.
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
import com.fenvevel.Setter_Getter.News;
import com.fenvevel.adapter.News_Adapter;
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
 * Shows private news as a searchable, pull-to-refresh list, switching between all items and
 * favourites according to DashBoard.show_all_news.
 */
public class PrivateNews_Fragment extends BaseFragment {


    // SWIPE REFRESH LIBRARY OBJECT
    SwipeRefreshLayout mSwipeRefreshLayout;

    String TAG = PrivateNews_Fragment.class.getName();
    /**
     * Endpoint for the next SEND_NEWS_SERVER call. Each caller assigns it right before the call,
     * because the request reads it when it is built.
     */
    String URL = "";
    public static int POS;
    /**
     * Created in onCreateView; getParams reads the encrypted user id and session token from it on
     * every request.
     */
    Shaved_shared_preferences shaved_shared_preferences;


    // TOTAL DATA LOADED LIST
    ArrayList<News> arrayList = new ArrayList<>();
    /**
     * Overwritten for each parsed item, so after a load it holds the image address of the last
     * item in the response.
     */
    String Save_Image = "";
    RecyclerView rec_news;
    EditText search;
    ImageView image_set_news;                   // IMAGE
    LinearLayout no_news;   // EMPTY CONDITION CHECK

    /**
     * Stays null until the first load that returns at least one item, because Set_news only builds
     * it for a non-empty list.
     */
    News_Adapter news_fav_adapter;             // CALL ADAPTER CLASS
    LinearLayoutManager layoutManager;         // LINEAR LAYOUT FOR NEWS LIST
    /**
     * True while a pull-to-refresh load is in its 10-second window; further swipes in that window
     * only show the spinner and do not start a request.
     */
    Boolean pull = false;

    public static String FAV = "false";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_private_news_, container, false);



        // Must exist before any request, since getParams reads the credentials from it.
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        arrayList = new ArrayList<>();
        arrayList.clear();



        initialize(rootView);


        return rootView;
    }


    // INITILIZE ID
    private void initialize(View rootView) {


        rec_news = rootView.findViewById(R.id.rec_news);
        no_news = rootView.findViewById(R.id.no_news);
        image_set_news = rootView.findViewById(R.id.image_set_news);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container_news);


        search = rootView.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The query is lowercased with the default locale before it reaches the adapter,
                // so matching does not depend on the case typed.
                String text = search.getText().toString()
                        .toLowerCase(Locale.getDefault());

                // An empty query brings every item back. The catch covers the time before the
                // first non-empty load, when the adapter is still null.
                try {
                    news_fav_adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }


                // Clearing the field also hides the keyboard.
                if (text.length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        search.setOnKeyListener(new View.OnKeyListener() {

            // Only the key-down of Enter is handled; returning true consumes it so the field does
            // not act on Enter itself, while every other key returns false and is processed
            // normally.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // SWIPE REFRESH HEADER FOR SERVER RELOAD
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {

                        // Hides the spinner 2.1 seconds after any swipe, including swipes ignored
                        // because pull is still true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2100);

                        // Clears pull 10 seconds after the swipe. For example, a swipe at 0 s
                        // loads data, a swipe at 4 s only spins until 6.1 s, and the next load is
                        // possible from 10 s.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);

                                pull = false;
                            }
                        }, 10000);


                        // pull is set before the online check, so a swipe while offline also
                        // blocks new loads until the 10-second handler clears it.
                        if (pull == false) {
                            pull = true;

                            // A refresh reloads the list already on screen. show_all_news false
                            // means the favourites list and stays false; show_all_news true means
                            // the full private list and stays true.
                            if (!DashBoard.show_all_news) {
                                DashBoard.show_all_news = false;


                                // Offline, the list already on screen is kept and only a toast is
                                // shown.
                                if (AppController.getInstance().isOnline()) {

                                    arrayList.clear();
                                    URL = "https://api.newsportal.example/apis/1/user/getfavprivatenews";


                                    SEND_NEWS_SERVER();

                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                DashBoard.show_all_news = true;
                                if (AppController.getInstance().isOnline()) {
                                    arrayList.clear();


                                    URL = "https://api.newsportal.example/apis/1/user/getprivatenews";


                                    SEND_NEWS_SERVER();

                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                    }
                }

        );


    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("on_resume", "-news-" + POS);
        // Logs the size of the list from the previous load, before get_info starts a new one.
        Log.e("on_resume", "-news_size-" + arrayList.size());

        // Runs on every resume, so the list is reloaded each time the fragment comes back to the
        // front, following the current DashBoard.show_all_news value.
        get_info();
    }

    /**
     * Reads DashBoard.show_all_news without changing it: true loads all private news, false loads
     * the favourites. It does not clear arrayList itself because SEND_NEWS_SERVER does.
     */
    private void get_info() {
        if (DashBoard.show_all_news) {
            if (AppController.getInstance().isOnline()) {

                URL = "https://api.newsportal.example/apis/1/user/getprivatenews";


                SEND_NEWS_SERVER();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            if (AppController.getInstance().isOnline()) {
                URL = "https://api.newsportal.example/apis/1/user/getfavprivatenews";


                SEND_NEWS_SERVER();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Decides from arrayList alone, so it must run after parsing fills the list; an empty list
     * hides the RecyclerView and shows the no_news layout.
     */
    public void empty_screen() {
        if (arrayList.size() > 0) {
            rec_news.setVisibility(View.VISIBLE);
            no_news.setVisibility(View.GONE);
        } else {
            rec_news.setVisibility(View.GONE);
            no_news.setVisibility(View.VISIBLE);
        }
    }


    // SEND AND RECEIVE NEWS LIST VALUES FROM SERVER
    private void SEND_NEWS_SERVER() {


        // CLEAR PREVIOUSLY LOADED NEWS
        arrayList.clear();


        // The dialog is stopped in every response path below and in the error listener.
        baseActivity.startProgressDialog();
        // POST to the address in URL at the moment of the call; the form fields come from
        // getParams.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("asm" + TAG + "_Response_newss", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "";
                    if (jsonObject.has("ReturnCode")) {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    String ReturnMessage = "";
                    if (jsonObject.has("ReturnMessage")) {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }
                    // Both codes 1 and 2 count as success. A response without ReturnCode leaves it
                    // as an empty string and falls into the else branch, which acts only on a
                    // session failure.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {


                        // org.json throws JSONException if the PrivateNews key is absent, which
                        // skips to the catch; the list then stays empty and neither empty_screen
                        // nor Set_news runs for that response.
                        JSONArray array_json_ArrayList_resopnse = jsonObject.getJSONArray("PrivateNews");


                        if (array_json_ArrayList_resopnse != null) {
                            // Items are added in the order the server sends them.
                            for (int j = 0; j < array_json_ArrayList_resopnse.length(); j++) {
                                // Each item starts from empty values, so a field it lacks is not taken from the one before.
                                String EncryptedNewsId = "", NewsId = "", Title = "", PublishDate = "", PublishTime = "", ImagePath = "", Content = "", IsFavorite = "", Location = "", County = "", ShareLink = "";

                                JSONObject obj_save_test_order = array_json_ArrayList_resopnse.getJSONObject(j);

                                Log.e("news_data", "--" + obj_save_test_order);

                                if (obj_save_test_order.has("EncryptedNewsId")) {
                                    EncryptedNewsId = obj_save_test_order.getString("EncryptedNewsId");
                                }
                                if (obj_save_test_order.has("NewsId")) {
                                    NewsId = obj_save_test_order.getString("NewsId");
                                }
                                if (obj_save_test_order.has("IsFavorite")) {
                                    IsFavorite = obj_save_test_order.getString("IsFavorite");
                                }
                                if (obj_save_test_order.has("Title")) {
                                    Title = obj_save_test_order.getString("Title");
                                }
                                if (obj_save_test_order.has("ImagePath")) {
                                    ImagePath = obj_save_test_order.getString("ImagePath");
                                }
                                if (obj_save_test_order.has("PublishDate")) {
                                    PublishDate = obj_save_test_order.getString("PublishDate");
                                }
                                if (obj_save_test_order.has("PublishTime")) {
                                    PublishTime = obj_save_test_order.getString("PublishTime");
                                }
                                if (obj_save_test_order.has("Content")) {
                                    Content = obj_save_test_order.getString("Content");
                                }
                                if (obj_save_test_order.has("ShareLink")) {
                                    ShareLink = obj_save_test_order.getString("ShareLink");
                                }
                                if (obj_save_test_order.has("IsUpdated")) {
                                    obj_save_test_order.getString("IsUpdated");
                                }
                                if (obj_save_test_order.has("Location")) {
                                    Location = obj_save_test_order.getString("Location");
                                }
                                if (obj_save_test_order.has("County")) {
                                    County = obj_save_test_order.getString("County");
                                }


                                // The image address is the site base address followed by
                                // ImagePath, so an ImagePath of img/a.jpg becomes the base address
                                // plus img/a.jpg; a missing ImagePath leaves just the base
                                // address.
                                Save_Image = "https://www.newsportal.example/" + ImagePath;
                                News news = new News(EncryptedNewsId, NewsId, Title, PublishDate, PublishTime, "https://www.newsportal.example/" + ImagePath, Content, IsFavorite, Location, County, ShareLink);


                                // Every item loaded here is marked for zoom before it is handed to
                                // the adapter.
                                news.setZoom(true);
                                arrayList.add(news);
                            }

                            // The view state is updated before Set_news, so an empty response
                            // shows no_news even though no adapter is attached.
                            empty_screen();
                            Set_news(arrayList);
                        } else {
                            baseActivity.stopProgressDialog();

                            Toast.makeText(getActivity(), "" + ReturnMessage, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Either the code -5 or a message containing Authentication failed counts
                        // as an expired session. The logout is delayed by one second, after the
                        // toast is queued.
                        if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();


                                    // SESSION EXPIRE ACTION BY LOGOUT COMPLETE ACCOUNT
                                    baseActivity.logout_app();
                                }
                            }, 1000);
                        }
                    }
                    // Runs for both success and failure codes, so a failure response leaves
                    // whatever arrayList holds after the clear at the start of this method,
                    // normally empty, and shows no_news.
                    empty_screen();
                    baseActivity.stopProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the catch as well, so a JSON parse error still closes the progress
                // dialog.
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {


                e.getMessage();
                baseActivity.stopProgressDialog();
            }
        }) {

            // Volley calls this when it sends the request, so the credentials are read at send
            // time. The empty-string prefix turns a null preference value into the text null.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to news url
                Map<String, String> params = new HashMap<String, String>();

                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                // Asks for the fixed range 1 to 500 on every load; this code does no paging beyond
                // it.
                params.put("StartIndex", "1");
                params.put("EndIndex", "500");


                return params;
            }

        };

        // Setting timeout to volley request
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                1, 1.0f));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    // THIS METHOD IS SHOW THIS NEWS LIST VALUES RECYCLE VIEW
    private void Set_news(ArrayList<News> arrayList) {
        // With an empty list the previous adapter stays attached, but empty_screen has already
        // hidden the RecyclerView.
        if (arrayList.size() > 0) {
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rec_news.setLayoutManager(layoutManager);
            // A new adapter is built on each non-empty load and receives the arrayList field
            // itself together with the image view, list and empty view it may act on.
            news_fav_adapter = new News_Adapter(arrayList, getActivity(), image_set_news, rec_news, no_news);
            rec_news.setAdapter(news_fav_adapter);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Unlike a refresh, this button flips DashBoard.show_all_news and then loads the list
            // that matches the new value. The flag is static, so every screen that reads it sees
            // the change.
            case R.id.get_fav:

                // The flag is flipped before the online check, so offline the mode still changes
                // for the next load while the old list stays on screen.
                if (DashBoard.show_all_news) {
                    DashBoard.show_all_news = false;

                    if (AppController.getInstance().isOnline()) {

                        URL = "https://api.newsportal.example/apis/1/user/getfavprivatenews";


                        SEND_NEWS_SERVER();

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    DashBoard.show_all_news = true;
                    if (AppController.getInstance().isOnline()) {


                        URL = "https://api.newsportal.example/apis/1/user/getprivatenews";


                        SEND_NEWS_SERVER();

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }


                break;

        }
    }

    /**
     * Does nothing when there is no view or the fragment is not attached to an activity.
     */
    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news", "-close-view-" + v);
        if (v != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The
            // application window token is used, so this works from any view in the window.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
