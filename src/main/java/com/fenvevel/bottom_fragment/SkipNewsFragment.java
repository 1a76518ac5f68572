/*
 * Shows a scrollable list of headlines that are fetched by a Volley POST and filtered by the
 * search field. onCreateView wires the views, and each onResume calls set_info, which picks a URL
 * from the static DashBoard.show_all_news flag and calls SEND_HEADLINES_SERVER. The response is
 * parsed into Excusive items in the shared arrayList, then handed to Set_HeadLines. empty_screen
 * then swaps between the list and the placeholder. The get_fav click flips the shared flag and
 * reloads from the other endpoint. Pull-to-refresh reloads the same endpoint, with the pull flag
 * blocking repeat requests for ten seconds.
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
import com.fenvevel.adapter.SkipNewsAdpater;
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
 * Lists headlines from either the full or the favourites endpoint, as chosen by
 * DashBoard.show_all_news. It supports filtering by the search field and pull-to-refresh.
 */
public class SkipNewsFragment extends BaseFragment {

    RecyclerView rec_exclusive_head;
    /**
     * Used only as part of the log tag for raw server responses.
     */
    String TAG = News_Fragment.class.getName();
    /**
     * Holds the items parsed from the latest response. It is cleared before every request and the
     * same instance is passed to Set_HeadLines, so empty_screen reads its size to decide what to
     * show.
     */
    ArrayList<Excusive> arrayList;
    SkipNewsAdpater headlines_adapter;
    public static int POSS;
    LinearLayoutManager layoutManager;
    public static String FAVV = "false";

    Shaved_shared_preferences shaved_shared_preferences;
    LinearLayout no_heading;
    EditText search;
    ImageView get_fav;
    ImageView image_set_news;
    /**
     * Each caller assigns this just before calling SEND_HEADLINES_SERVER, which reads it when it
     * builds the request.
     */
    String URL = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from the start of a pull-triggered load until the 10-second timer in onRefresh resets
     * it. Further pulls in that window only run the spinner timers and send no request.
     */
    Boolean pull = false;

    public SkipNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_, container, false);
        // Created before any request can run, because getParams reads the user id and session
        // token from it. The first request comes from onResume, after this view has been built.
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        initialize(view);
        return view;
    }

    /**
     * Initilize View
     **/
    private void initialize(View view) {
        rec_exclusive_head = view.findViewById(R.id.rec_exclusive_headlines);

        no_heading = view.findViewById(R.id.no_heading);
        image_set_news = view.findViewById(R.id.image_set_news);

        arrayList = new ArrayList<>();
        arrayList.clear();
        search = view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lower-cased with the device locale before it reaches the adapter.
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                // An empty query brings every item back. Before the first successful load,
                // headlines_adapter is null and the exception is swallowed.
                try {
                    headlines_adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }

                // Clearing the field hides the keyboard. This includes the search.setText("")
                // calls in onRefresh and onClick, so a reload also resets the filter and closes
                // the keyboard.
                if (text.length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the key-down of Enter is handled. It returns true so the EditText never receives
        // that Enter, and only the keyboard closes. Every other key and action returns false and
        // goes through to the field.
        search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container_headlines);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the spinner after 2.1 seconds whether or not the request has
                        // answered yet.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2100);
                        // The second timer, at 10 seconds, clears pull so the next pull can send a
                        // request again. Until then the branch below does nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                pull = false;
                            }
                        }, 10000);
                        if (pull) {
                        } else {
                            pull = true;
                            Log.e("check_favv2", "--" + DashBoard.show_all_news);
                            // Emptying the search first makes onTextChanged reset the adapter's
                            // filter before the new items arrive.
                            search.setText("");
                            // Same flag-to-URL mapping as set_info. While offline only a toast is
                            // shown, and the current list stays on screen.
                            if (DashBoard.show_all_news) {
                                if (AppController.getInstance().isOnline()) {
                                    arrayList.clear();
                                    Log.e("check_favv22", "-URL_Headlines-" + DashBoard.show_all_news);
                                    URL = "https://api.newsportal.example/apis/1/user/getnews";
                                    SEND_HEADLINES_SERVER();
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (AppController.getInstance().isOnline()) {
                                    arrayList.clear();
                                    Log.e("check_favv21", "-URL_Headlines_Fav-" + DashBoard.show_all_news);
                                    URL = "https://api.newsportal.example/apis/1/user/getfavnews";
                                    SEND_HEADLINES_SERVER();
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }

    private void set_info() {
        // DashBoard.show_all_news true fetches the full news list and false fetches
        // favourites. The refresh handler and onClick keep that same mapping, so change
        // all three together.
        if (DashBoard.show_all_news) {
            // While offline no request is sent, so the list and its visibility keep whatever the
            // last load left.
            if (AppController.getInstance().isOnline()) {
                URL = "https://api.newsportal.example/apis/1/user/getnews";
                SEND_HEADLINES_SERVER();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            if (AppController.getInstance().isOnline()) {
                URL = "https://api.newsportal.example/apis/1/user/getfavnews";
                SEND_HEADLINES_SERVER();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before the online check. If the device is offline no request goes
        // out, but the next onResume or pull still loads the newly chosen endpoint. The flag is
        // static on DashBoard, so the change is visible outside this fragment too.
        if (view.getId() == R.id.get_fav) {
            if (DashBoard.show_all_news) {
                search.setText("");
                DashBoard.show_all_news = false;
                if (AppController.getInstance().isOnline()) {
                    URL = "https://api.newsportal.example/apis/1/user/getfavnews";
                    SEND_HEADLINES_SERVER();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            } else {
                search.setText("");
                DashBoard.show_all_news = true;
                if (AppController.getInstance().isOnline()) {
                    URL = "https://api.newsportal.example/apis/1/user/getnews";
                    SEND_HEADLINES_SERVER();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
            Log.e("check_favv1", "--" + DashBoard.show_all_news);

        }

    }

    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news", "-close-view-" + v);
        if (v != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called after each parsed or unparsable response. With an empty arrayList the RecyclerView is
     * hidden and the no_heading placeholder is shown instead.
     */
    public void empty_screen() {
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
        Log.e("on_resume", "-news-" + POSS);
        Log.e("on_resume", "-news_size-" + arrayList.size());

        // Runs on every resume, so coming back to this fragment always sends a fresh request when
        // online.
        set_info();

    }

    /**
     * A new LinearLayoutManager is set on every call. A new adapter is built only when headlines
     * has items, so with zero items the previously set adapter remains and empty_screen hides the
     * list.
     */
    private void Set_HeadLines(ArrayList<Excusive> headlines) {
        baseActivity.stopProgressDialog();
        try {
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rec_exclusive_head.setLayoutManager(layoutManager);
            if (headlines.size() > 0) {
                headlines_adapter = new SkipNewsAdpater(headlines, getActivity(), image_set_news, rec_exclusive_head, no_heading);

                rec_exclusive_head.setAdapter(headlines_adapter);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posts form parameters to URL. ReturnCode "1" or "2" parses the News array into arrayList.
     * ReturnCode "-5", or a message containing "Authentication failed", schedules a logout. Any
     * other code leaves arrayList empty, so the placeholder is shown.
     */
    private void SEND_HEADLINES_SERVER() {
        // The list is emptied before the request is queued, so a failed or rejected request leaves
        // no items from the previous load in arrayList.
        arrayList.clear();
        baseActivity.startProgressDialog();
        StringRequest jsonobject = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("asm" + TAG + "_exc_Response", s.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            // Both values stay empty when their keys are absent. An absent
                            // ReturnCode matches neither branch below, and only the visibility
                            // update runs.
                            String RETURNCODE = "", RETURNMESSAGE = "";
                            if (jsonObject.has("ReturnCode")) {
                                RETURNCODE = jsonObject.getString("ReturnCode");
                            }
                            if (jsonObject.has("ReturnMessage")) {
                                RETURNMESSAGE = jsonObject.getString("ReturnMessage");
                            }
                            if (RETURNCODE.equalsIgnoreCase("1") ||
                                    RETURNCODE.equalsIgnoreCase("2")) {
                                // org.json's getJSONArray throws JSONException when News is
                                // missing or is not an array. The catch below then stops the
                                // progress dialog, and the list stays empty.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("News");
                                if (jsonArray1 != null) {
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        // Each item starts from empty values, so a field it lacks is not taken from the one before.
                                        String HeadlineId = "";
                                        String Title = "";
                                        String Content = "";
                                        String ImagePath = "";
                                        String PublishDate = "";
                                        String Location = "";
                                        String Country = "";
                                        String IsFavorite = "";
                                        String IsUpdated = "";
                                        String ShareLink = "";
                                        String PublishTime = "";
                                        String EncryptedHeadlineId = "";
                                        JSONObject object = jsonArray1.getJSONObject(i);
                                        if (object.has("EncryptedHeadlineId")) {
                                            EncryptedHeadlineId = object.getString("EncryptedHeadlineId");
                                        }
                                        if (object.has("HeadlineId")) {
                                            HeadlineId = object.getString("HeadlineId");
                                        }
                                        if (object.has("IsFavorite")) {
                                            IsFavorite = object.getString("IsFavorite");
                                        }

                                        if (object.has("Title")) {
                                            Title = object.getString("Title");
                                        }
                                        if (object.has("ImagePath")) {
                                            ImagePath = object.getString("ImagePath");
                                        }
                                        if (object.has("PublishDate")) {
                                            PublishDate = object.getString("PublishDate");
                                        }
                                        if (object.has("PublishTime")) {
                                            PublishTime = object.getString("PublishTime");
                                        }
                                        if (object.has("Content")) {
                                            Content = object.getString("Content");
                                        }
                                        if (object.has("ShareLink")) {
                                            ShareLink = object.getString("ShareLink");
                                        }
                                        if (object.has("IsUpdated")) {
                                            IsUpdated = object.getString("IsUpdated");
                                        }
                                        if (object.has("Location")) {
                                            Location = object.getString("Location");
                                        }
                                        // The country value is read from the key "County", as the
                                        // server response is parsed here.
                                        if (object.has("County")) {
                                            Country = object.getString("County");
                                        }

                                        Excusive exclusive = new Excusive();
                                        exclusive.setHeadlineId(HeadlineId);
                                        exclusive.setEncryptedHeadlineId(EncryptedHeadlineId);
                                        exclusive.setTitle(Title);
                                        exclusive.setContent(Content);
                                        // The stored image URL is the media host followed by the
                                        // ImagePath value from the server.
                                        exclusive.setImagePath("https://media.newsportal.example/" + ImagePath);
                                        exclusive.setPublishDate(PublishDate);
                                        exclusive.setLocation(Location);
                                        exclusive.setCountry(Country);
                                        exclusive.setIsFavorite(IsFavorite);
                                        exclusive.setIsUpdated(IsUpdated);
                                        exclusive.setShareLink(ShareLink);
                                        exclusive.setPublishTime(PublishTime);
                                        arrayList.add(exclusive);

                                        baseActivity.stopProgressDialog();
                                    }
                                    // All items are parsed before the adapter is built, so the
                                    // list is set once per response and not once per item.
                                    Set_HeadLines(arrayList);
                                } else {
                                    baseActivity.stopProgressDialog();
                                    Toast.makeText(getActivity(), "" + RETURNMESSAGE, Toast.LENGTH_LONG).show();
                                }
                            } else if (RETURNCODE.equalsIgnoreCase("-5") ||
                                    RETURNMESSAGE.contains("Authentication failed")) {
                                // The toast and logout_app run after a 1-second delay on the main
                                // thread. empty_screen below still runs first and shows the
                                // placeholder.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            }
                            // Repeated after the try block as well, so a JSONException thrown
                            // mid-parse still leads to a visibility update and a stopped dialog.
                            empty_screen();
                            baseActivity.stopProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            baseActivity.stopProgressDialog();
                        }
                        baseActivity.stopProgressDialog();
                        empty_screen();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP error only stops the progress dialog. empty_screen is not
                // called, so the views keep their state from before the request, while arrayList
                // is already cleared.
                volleyError.getMessage();
                baseActivity.stopProgressDialog();
            }
        }) {

            // Volley calls this to build the form-encoded POST body. The "" + prefix turns a null
            // preference value into the text "null" and not a null entry. The index range is fixed
            // at 1 to 500, and this fragment does no paging.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("StartIndex", "1");
                params.put("EndIndex", "500");
                // only the keys are logged, the session token stays out of the log
                Log.e("parms", "-" + params.keySet());
                return params;
            }
        };
        // Sets the initial timeout to 0 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonobject.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, which is why they can touch views and
        // show toasts directly.
        AppController.getInstance().addToRequestQueue(jsonobject);
    }
}
