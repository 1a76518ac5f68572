/*
 * Shows a counselor's profile header and a scrolling list of that counselor's messages, both
 * loaded from a remote service with Volley POST requests, plus a search box that queries the same
 * service after a pause in typing. When the view is created, initialize binds the views and starts
 * the full load. The full load fills store_arrayList as the master copy and then copies it into
 * arrayList, the list the adapter displays. A search writes its results straight into arrayList,
 * and clearing the box copies the master copy back. Both requests set the header fields that the
 * header's click handler forwards to the details screen.
 */
package com.fenvevel.menu_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Couns;
import com.fenvevel.activity.CounselorDetailsActivity;
import com.fenvevel.adapter.Counselor_Adapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Counselor extends BaseFragment
{
    String TAG = Counselor.class.getName();
    RecyclerView rec_counselor;
    TextView textViewName;
    TextView textViewTitle;
    TextView textViewCompany;
    TextView details;
    LinearLayoutManager layoutManager;
    Counselor_Adapter counselor_adapter;
    EditText search;
    /**
     * Address used by GET_COUSELOR_MSG. It is assigned before each network call, and the full load
     * posts to whatever it holds at that moment.
     */
    String URL = "";
    Shaved_shared_preferences shaved_shared_preferences;
    ImageView image_couns;
    /**
     * Name, Title, ImagePath, Company and Content describe the counselor. Either response handler
     * overwrites them, and the header click handler reads them. They start empty, so a tap before
     * any response passes empty strings.
     */
    String Name = "";
    String Title = "";
    String ImagePath = "";
    LinearLayout loader_banner;
    String Company = "";
    String Content = "";
    /**
     * SEARCH holds the latest box text, lower-cased. FinalSEARCH keeps the last non-empty text,
     * which the delayed search runnable compares against the box when it fires.
     */
    String SEARCH = "";
    String FinalSEARCH = "";
    /**
     * Request range sent in both bodies. The first full load sends 0 to 100. A search resets it to
     * 1 to 100, and that range stays for any later full load.
     */
    int StartIndex = 0;
    int EndIndex = 100;
    /**
     * arrayList is the list given to the adapter. store_arrayList keeps the last full load, so the
     * unfiltered list can be restored without another request.
     */
    ArrayList<Couns> arrayList;
    ArrayList<Couns> store_arrayList;


    /**
     * The single pending search task. Each keystroke replaces it, so at most one search is waiting
     * at a time.
     */
    Runnable myRunnable = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed search runs on that thread and may touch views.
     */
    Handler handler = new Handler();
    LinearLayout no_heading;
    ImageView image_set_news;
    /**
     * Scratch values filled by the scroll listener on each downward scroll.
     */
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Starts true and is set to false the first time a downward scroll reaches the last item.
     * Nothing in this class sets it back to true.
     */
    private boolean loading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_counselor, container, false);
        // Must be assigned before initialize, because initialize may queue a request whose
        // getParams reads these preferences.
        shaved_shared_preferences =new Shaved_shared_preferences(getActivity());
        initialize(view);
        return view;

    }

    /**
     * Binds every view, creates fresh empty lists, and wires the header click, the search box and
     * the scroll listener. The full load is started last, so the listeners exist before any
     * response can arrive.
     */
    private void initialize(View view)
    {
        rec_counselor = view.findViewById(R.id.rec_counselorlines);
        no_heading = view.findViewById(R.id.no_heading);
        image_couns = view.findViewById(R.id.image_couns);
        loader_banner = view.findViewById(R.id.loader_banner);
        ln_counselor_head = view.findViewById(R.id.ln_counselor_head);
        textViewName = view.findViewById(R.id.textViewName);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewCompany = view.findViewById(R.id.textViewCompany);
        details = view.findViewById(R.id.coun_details);
        store_arrayList = new ArrayList<>();
        store_arrayList.clear();
        arrayList = new ArrayList<>();
        arrayList.clear();
        // Opens the details screen with the header values from the latest response. The "" +
        // prefix turns a null field into the text "null" instead of passing null.
        ln_counselor_head.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getActivity(), CounselorDetailsActivity.class);
                intent.putExtra("Name", "" + Name);
                intent.putExtra("Title", "" + Title);
                intent.putExtra("Company", "" + Company);
                intent.putExtra("Content", "" + Content);
                intent.putExtra("ImagePath", "" + ImagePath);
                startActivity(intent);
                // The transition override has to follow startActivity directly to apply to that
                // launch.
                baseActivity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
            }
        });
        search =  view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Lower-cased with the device locale. The later comparisons use equalsIgnoreCase,
                // so case never decides whether text matches.
                SEARCH = search.getText().toString().toLowerCase(Locale.getDefault());
                Log.e("search_text_find_", "--" + SEARCH);
                // Non-empty text starts or restarts the search delay. Empty text restores the full
                // list at once.
                if (!SEARCH.equalsIgnoreCase(""))
                {
                    FinalSEARCH = SEARCH;
                    // Cancelling the earlier task restarts the two-second wait on every change.
                    // Typing "a", "ab", "abc" quickly runs only the task for "abc".
                    if (myRunnable != null)
                    {
                        handler.removeCallbacks(myRunnable);
                        Log.e("search_text_stop_", myRunnable + "--" + SEARCH);
                    }
                    else
                    {
                        Log.e("search_text_first_", "--" + SEARCH);
                    }
                    // Search only once the text has stayed unchanged for the delay
                    myRunnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Guards against stale tasks. The empty-text branch does not cancel
                            // the pending task. So typing "abc" and then clearing the box leaves
                            // the task alive, and here "" is compared with "abc", the result is
                            // false, and no search is sent.
                            boolean oneIs = search.getText().toString().toLowerCase(Locale.getDefault()).equalsIgnoreCase(FinalSEARCH);
                            if (oneIs)
                            {
                                Log.e("search_text_check_", "-GO-" + SEARCH);
                                // When offline at this point, the task ends without a message and
                                // no search is sent.
                                if (AppController.getInstance().isOnline())
                                {
                                    // Each new search asks for the first page again, items 1 to
                                    // 100.
                                    StartIndex = 1;
                                    EndIndex = 100;
                                    // The keyboard is hidden before the progress dialog opens over
                                    // the results.
                                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                                    if (AppController.getInstance().isOnline())
                                    {
                                        URL = "https://api.service.example/apis/1/user/searchcounselormessages";
                                        // The text goes in as an argument, but the request body
                                        // reads the SEARCH field when it is built.
                                        GET_COUSELOR_MSG_SEARCH(SEARCH);
                                    }
                                    else
                                    {
                                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    };
                    // The task fires two seconds after the last change, unless another change
                    // cancels it first.
                    handler.postDelayed(myRunnable, 2000);

                }
                else
                {
                    // The full list comes back from store_arrayList with no network call. Any
                    // pending search task is left in place, and the check inside it stops it from
                    // running.
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    Set_Counselor(arrayList);
                }

            }
        });
        search.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter only closes the keyboard and consumes the key, so the box gets no newline.
                // Searching still waits for the timer. Other keys return false so the EditText
                // handles them normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

        });
        rec_counselor.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only downward scrolls are checked, because dy is positive when the content moves
                // up.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading)
                    {
                        // The end is reached when the first visible position plus the visible
                        // count covers the total. For example, first 90 plus 10 visible equals a
                        // total of 100, which meets the test.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            loading = false;
                            Log.e("search_text_recv_", "" + visibleItemCount + "--" + pastVisiblesItems + "--" + totalItemCount);
                        }
                    }
                }
            }
        });
        // Initial load. Offline, only a toast is shown, and both lists stay empty.
        if (AppController.getInstance().isOnline())
        {
            URL = "https://api.service.example/apis/1/user/getcounselormessages";
            GET_COUSELOR_MSG();
        }
        else
        {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows the list when arrayList has rows and the empty-state view otherwise. It is public and
     * is not called within this class.
     */
    public void empty_screen()
    {
        if (arrayList.size() > 0)
        {
            rec_counselor.setVisibility(View.VISIBLE);
            no_heading.setVisibility(View.GONE);
        }
        else
        {
            rec_counselor.setVisibility(View.GONE);
            no_heading.setVisibility(View.VISIBLE);
        }
    }

    // Refills the given list from store_arrayList and shows it
    private void Set_Counselor(ArrayList<Couns> arrayList)
    {
        // Closes any open progress dialog before the list is rebuilt.
        baseActivity.stopProgressDialog();
        Log.e("sieeee", "--" + arrayList.size() + "--" + store_arrayList.size());
        try
        {
            // A new layout manager is attached on each call. The scroll listener reads this field,
            // so it always measures the current one.
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rec_counselor.setLayoutManager(layoutManager);
            // The parameter is cleared and then refilled from store_arrayList. Passing the
            // arrayList field therefore makes the displayed list an exact copy of the last full
            // load.
            arrayList.clear();
            arrayList.addAll(store_arrayList);
            // A new adapter is attached only when there are rows. With zero rows, whatever adapter
            // was set before stays attached.
            if (arrayList.size() > 0)
            {
                counselor_adapter = new Counselor_Adapter(arrayList, getActivity(), image_set_news, rec_counselor, no_heading);
                rec_counselor.setAdapter(counselor_adapter);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    LinearLayout ln_counselor_head;
    /**
     * Sends the search request and shows its results. It refreshes the header, then puts the
     * matching messages into arrayList only, so store_arrayList keeps the full list for when the
     * box is cleared.
     */
    private void GET_COUSELOR_MSG_SEARCH(final String SEARCH)
    {
        // The displayed list is emptied and the adapter told at once, so old rows disappear while
        // the search is running.
        arrayList.clear();
        if (counselor_adapter != null)
        {
            counselor_adapter.notifyDataSetChanged();
        }
        baseActivity.startProgressDialog();
        // Posts to a fixed search address and does not use the URL field.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.service.example/apis/1/user/searchcounselormessages", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("GET_COUSELOR_MSG_search", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "";
                    // Missing keys leave empty strings, so the tests below fail quietly instead of
                    // throwing.
                    if (jsonObject.has("ReturnCode"))
                    {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    String ReturnMessage = "";
                    if (jsonObject.has("ReturnMessage"))
                    {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }
                    // Success is the code "1" or "2", or a message containing "success". For
                    // example, code "0" with message "success" still counts as success.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2") || ReturnMessage.contains("success"))
                    {
                        // getJSONObject throws when the key is missing. The catch below then
                        // closes the dialog, and the list stays empty.
                        JSONObject aboutCounselorModel = jsonObject.getJSONObject("aboutCounselorModel");
                        if (aboutCounselorModel.has("ImagePath"))
                        {
                            ImagePath = aboutCounselorModel.getString("ImagePath");
                        }
                        if (aboutCounselorModel.has("Name"))
                        {
                            Name = aboutCounselorModel.getString("Name");
                        }
                        if (aboutCounselorModel.has("Content"))
                        {
                            Content = aboutCounselorModel.getString("Content");
                        }
                        if (aboutCounselorModel.has("Company"))
                        {
                            Company = aboutCounselorModel.getString("Company");
                        }
                        if (aboutCounselorModel.has("Title"))
                        {
                            Title = aboutCounselorModel.getString("Title");
                        }
                        textViewName.setText(Name);
                        textViewTitle.setText(Title);
                        textViewCompany.setText(Company);
                        details.setText(Content);

                        // getString turns a JSON null into the text "null", so that text is
                        // treated like an empty path.
                        if (!ImagePath.equalsIgnoreCase("") && !ImagePath.equalsIgnoreCase("null"))
                        {
                            // The relative path from the response is joined to the files host.
                            String imageUrl = "https://files.service.example/" + ImagePath;
                            Log.e("counselor_image", "--" + imageUrl);
                            Glide.with(baseActivity)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.counselor_message)
                                    .into(image_couns);
                            loader_banner.setVisibility(View.GONE);
                            image_couns.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // With no image path, Picasso shows the bundled drawable instead.
                            loader_banner.setVisibility(View.GONE);
                            Picasso
                                    .with(baseActivity) //activity or context
                                    .load(R.drawable.counselor_message)
                                    .placeholder(R.drawable.counselor_message)
                                    .error(R.drawable.counselor_message)
                                    .into(image_couns);
                        }
                        // getJSONArray throws when the key is missing or is not an array, which
                        // also lands in the catch.
                        JSONArray jsonArray = jsonObject.getJSONArray("counselorMessageModel");
                        if (jsonArray != null)
                        {
                            // Results go only into the displayed list. The master copy is not
                            // touched here.
                            arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.e("GET_COUSELOR_jsonObjectdd", "" + jsonObject1);
                                String MessageId = "";
                                if (jsonObject1.has("MessageId"))
                                {
                                    MessageId = jsonObject1.getString("MessageId");
                                }
                                String EncryptedMessageId = "";
                                if (jsonObject1.has("EncryptedMessageId"))
                                {
                                    EncryptedMessageId = jsonObject1.getString("EncryptedMessageId");
                                }
                                // These locals shadow the header fields, so message titles and
                                // contents never overwrite the counselor's Title and Content.
                                String Title = "";
                                if (jsonObject1.has("Title"))
                                {
                                    Title = jsonObject1.getString("Title");
                                }
                                String Content = "";
                                if (jsonObject1.has("Content"))
                                {
                                    Content = jsonObject1.getString("Content");
                                }
                                String IsOpen = "";
                                if (jsonObject1.has("IsOpen"))
                                {
                                    IsOpen = jsonObject1.getString("IsOpen");
                                }
                                String PublishDate = "";
                                if (jsonObject1.has("PublishedDate"))
                                {
                                    PublishDate = jsonObject1.getString("PublishedDate");
                                }
                                String PublishedTime = "";
                                if (jsonObject1.has("PublishedTime"))
                                {
                                    PublishedTime = jsonObject1.getString("PublishedTime");
                                }
                                String IsUpdated = "";
                                if (jsonObject1.has("IsUpdated"))
                                {
                                    IsUpdated = jsonObject1.getString("IsUpdated");
                                }
                                // One list entry is built per array element, in server order.
                                // Missing keys become empty strings.
                                Couns newsCount = new Couns();
                                newsCount.setMessageId(MessageId);
                                newsCount.setEncryptedMessageId(EncryptedMessageId);
                                newsCount.setTitle_(Title);
                                newsCount.setContent_(Content);
                                newsCount.setPublishDate(PublishDate);
                                newsCount.setIsUpdated(IsUpdated);
                                newsCount.setPublishTime(PublishedTime);
                                newsCount.setIsOpen(IsOpen);
                                arrayList.add(newsCount);
                                baseActivity.stopProgressDialog();
                            }
                            baseActivity.stopProgressDialog();
                            try
                            {
                                layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                rec_counselor.setLayoutManager(layoutManager);
                                // The adapter is replaced only when the search found rows.
                                if (arrayList.size() > 0)
                                {
                                    counselor_adapter = new Counselor_Adapter(arrayList, getActivity(), image_set_news, rec_counselor, no_heading);
                                    rec_counselor.setAdapter(counselor_adapter);
                                }
                            }
                            catch (Exception e)
                            {
                                e.getMessage();
                            }
                        }
                        else
                        {
                            baseActivity.stopProgressDialog();
                            Toast.makeText(baseActivity, "" + ReturnMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                    else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);

                    }
                    // The dialog is closed on every path through the response, including codes
                    // that match neither branch.
                    baseActivity.stopProgressDialog();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    baseActivity.stopProgressDialog();
                }
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                baseActivity.stopProgressDialog();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                // Volley calls this when it builds the request body. The credentials, text and
                // range are therefore read then, not when the request was created.
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                // Reads the field and not the parameter. If the user typed more before the body
                // was built, the newer text is sent.
                params.put("Search", ""+Counselor.this.SEARCH);
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);
                // The session token is removed from a copy before logging, so it never reaches the
                // log.
                HashMap<String, String> logged = new HashMap<>(params);
                logged.remove("SessionToken");
                Log.e("parms", "-" + logged);
                return params;
            }
        };
        // Sets an initial timeout of 0 ms and the default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the counselor header and the full message list from the address in URL. Messages go
     * into store_arrayList, and Set_Counselor then copies them into the displayed list.
     */
    private void GET_COUSELOR_MSG()
    {
        // The displayed list is cleared without telling the adapter. The adapter is replaced once
        // the response is copied in.
        arrayList.clear();
        baseActivity.startProgressDialog();
        // Posts to the URL field, which initialize sets just before calling.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("GET_COUSELOR_MSG", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "";
                    if (jsonObject.has("ReturnCode"))
                    {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    String ReturnMessage = "";
                    if (jsonObject.has("ReturnMessage"))
                    {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }
                    // Same success rule as the search: code "1" or "2", or "success" in the
                    // message.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2") || ReturnMessage.contains("success"))

                    {
                        JSONObject aboutCounselorModel = jsonObject.getJSONObject("aboutCounselorModel");
                        if (aboutCounselorModel.has("ImagePath"))
                        {
                            ImagePath = aboutCounselorModel.getString("ImagePath");
                        }
                        if (aboutCounselorModel.has("Name"))
                        {
                            Name = aboutCounselorModel.getString("Name");
                        }
                        if (aboutCounselorModel.has("Content"))
                        {
                            Content = aboutCounselorModel.getString("Content");
                        }
                        if (aboutCounselorModel.has("Company"))
                        {
                            Company = aboutCounselorModel.getString("Company");
                        }
                        if (aboutCounselorModel.has("Title"))
                        {
                            Title = aboutCounselorModel.getString("Title");
                        }
                        textViewName.setText(Name);
                        textViewTitle.setText(Title);
                        textViewCompany.setText(Company);
                        details.setText(Content);

                        // An empty path or the text "null" falls back to the bundled drawable.
                        if (!ImagePath.equalsIgnoreCase("") && !ImagePath.equalsIgnoreCase("null"))
                        {
                            String imageUrl = "https://files.service.example/" + ImagePath;
                            Log.e("counselor_image", "--" + imageUrl);
                            Glide.with(baseActivity)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.counselor_message)
                                    .into(image_couns);
                            loader_banner.setVisibility(View.GONE);
                            image_couns.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            loader_banner.setVisibility(View.GONE);
                            Picasso
                                    .with(baseActivity) //activity or context
                                    .load(R.drawable.counselor_message)
                                    .placeholder(R.drawable.counselor_message)
                                    .error(R.drawable.counselor_message)
                                    .into(image_couns);
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("counselorMessageModel");
                        if (jsonArray != null)
                        {
                            // The master copy is replaced rather than added to, so repeated loads
                            // leave no duplicates.
                            store_arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.e("GET_COUSELOR_jsonObject", "" + jsonObject1);
                                String MessageId = "";
                                if (jsonObject1.has("MessageId"))
                                {
                                    MessageId = jsonObject1.getString("MessageId");
                                }
                                String EncryptedMessageId = "";
                                if (jsonObject1.has("EncryptedMessageId"))
                                {
                                    EncryptedMessageId = jsonObject1.getString("EncryptedMessageId");
                                }
                                // These locals shadow the header fields, just as in the search
                                // response.
                                String Title = "";
                                if (jsonObject1.has("Title"))
                                {
                                    Title = jsonObject1.getString("Title");
                                }
                                String Content = "";
                                if (jsonObject1.has("Content"))
                                {
                                    Content = jsonObject1.getString("Content");
                                }
                                String IsOpen = "";
                                if (jsonObject1.has("IsOpen"))
                                {
                                    IsOpen = jsonObject1.getString("IsOpen");
                                }
                                String PublishDate = "";
                                if (jsonObject1.has("PublishedDate"))
                                {
                                    PublishDate = jsonObject1.getString("PublishedDate");
                                }
                                String PublishedTime = "";
                                if (jsonObject1.has("PublishedTime"))
                                {
                                    PublishedTime = jsonObject1.getString("PublishedTime");
                                }
                                String IsUpdated = "";
                                if (jsonObject1.has("IsUpdated"))
                                {
                                    IsUpdated = jsonObject1.getString("IsUpdated");
                                }
                                Couns newsCount = new Couns();
                                newsCount.setMessageId(MessageId);
                                newsCount.setEncryptedMessageId(EncryptedMessageId);
                                newsCount.setTitle_(Title);
                                newsCount.setContent_(Content);
                                newsCount.setPublishDate(PublishDate);
                                newsCount.setIsUpdated(IsUpdated);
                                newsCount.setPublishTime(PublishedTime);
                                newsCount.setIsOpen(IsOpen);
                                store_arrayList.add(newsCount);
                                baseActivity.stopProgressDialog();
                            }
                            // Passing the field makes Set_Counselor copy the new master list into
                            // it and attach a new adapter.
                            Set_Counselor(arrayList);
                        }
                        else
                        {
                            baseActivity.stopProgressDialog();
                            Toast.makeText(baseActivity, "" + ReturnMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                    else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))

                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);

                    }
                    // The dialog is closed on every response path.
                    baseActivity.stopProgressDialog();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    baseActivity.stopProgressDialog();
                }
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                baseActivity.stopProgressDialog();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                // Same body as the search but without the search text. StartIndex is 0 on the
                // first load, or 1 once a search has run.
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);
                HashMap<String, String> logged = new HashMap<>(params);
                logged.remove("SessionToken");
                Log.e("parms", "-" + logged);
                return params;
            }
        };
        // Uses the same timeout and retry settings as the search request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * A search still waiting out its quiet period is dropped with the view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Uses the same handler field the text watcher posts to.
        handler.removeCallbacks(myRunnable);
    }

    /**
     * Closes the keyboard for the window that v belongs to. It does nothing when v is null or the
     * fragment has no activity. It is private and not called within this class.
     */
    private void hideSoftKeyBoardOnTabClicked(View v)
    {
        Log.e("keyboard_news", "-close-view-" + v);
        if (v != null && getActivity() != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was explicitly forced open.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
