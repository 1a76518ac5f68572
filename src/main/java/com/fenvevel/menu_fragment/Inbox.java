/*
 * Shows the user's inbox messages in a searchable, pull-to-refresh list. Fetching happens in
 * onResume rather than onCreateView, so GET_INBOX_MSG runs on every resume as well as on a swipe.
 * It POSTs the stored user id and session token, saves the reply's MessageCount to shared
 * preferences and rebuilds inbox_lists. A new Inbox_Adapter is created whenever the list is
 * non-empty, either in the response or in no_inbox, and the search box filters through that
 * adapter. The pull flag, set by a swipe and cleared ten seconds later, blocks both repeat swipes
 * and search filtering during that window.
 */
package com.fenvevel.menu_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Inbox_Lists;
import com.fenvevel.adapter.Inbox_Adapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Inbox extends BaseFragment
{
	EditText               search;
	LinearLayoutManager    layoutManager;
	RecyclerView           rec_inbox;
	Inbox_Adapter          inbox_adapter;
	ArrayList<Inbox_Lists> inbox_lists;
    SwipeRefreshLayout     mSwipeRefreshLayout;
	LinearLayout           ln_empty_events,msg_linear;
	/**
	 * MessageCount holds the count from the last successful reply as text, starting at "0".
	 */
	String TAG                          = "Inboxfragment", MessageCount="0";
	Shaved_shared_preferences shaved_shared_preferences;
	String    EncryptedSessionToken     = "";
	String    EncryptedUserId           = "";
	Boolean pull                        = false;
	View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		v                         = inflater.inflate(R.layout.activity_inbox, container, false);
		shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
		EncryptedSessionToken     = shaved_shared_preferences.get_EncryptedSessionToken();
		EncryptedUserId           = shaved_shared_preferences.get_EncryptedUserId();
		initialize(v);
		return v;
	}

	private void initialize(View v)
	{
         // This one list is passed to every Inbox_Adapter this class creates.
         inbox_lists           = new ArrayList<Inbox_Lists>();
        inbox_lists.clear();
		search                = v.findViewById(R.id.search);
		rec_inbox             = v.findViewById(R.id.rec_inbox);
		ln_empty_events       = v.findViewById(R.id.ln_empty_events);
		msg_linear            = v.findViewById(R.id.msg_linear);
		layoutManager         = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rec_inbox.setLayoutManager(layoutManager);

		rec_inbox.setItemAnimator(new DefaultItemAnimator());
		// Replaces the layout manager set just above, so this one takes effect: vertical, with
		// horizontal scrolling turned off.
		rec_inbox.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
		{
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}

			@Override
			public boolean canScrollVertically() {
				return true;
			}
		});

		search.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The query is lowercased with the device's default locale before it is passed to
				// filter.
				String text = search.getText().toString().toLowerCase(Locale.getDefault());
				// inbox_adapter is only assigned when inbox_lists is non-empty, so the size check
				// keeps filter away from an unset adapter.
				if (!pull)
				{
					if (inbox_lists.size() > 0) {
						// An empty query matches every message, so it brings the full list back.
						inbox_adapter.filter(text);

					}
				}
				// Emptying the box, including the refresh's setText(""), also hides the soft
				// keyboard.
				if (text.length() == 0) {
					InputMethodManager inputManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void afterTextChanged(Editable s){}
		});


		mSwipeRefreshLayout   = v.findViewById(R.id.swipe_container_inbox);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Clearing the query runs onTextChanged while pull is still false on a fresh
				// swipe, so filter("") restores the full list before it is cleared and fetched
				// again.
				search.setText("");

				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Turns the indicator off after 2.1 s whatever the request is doing.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}, 2100);

				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Only this timer makes pull false again, ten seconds after the swipe.
						mSwipeRefreshLayout.setRefreshing(false);
						pull = false;
					}
				}, 10000);


				if (!pull)
				{
					pull = true;

					boolean status = AppController.getInstance().isOnline();
					if (status)
					{
						// The adapter is not notified of this clear; it is replaced when the reply
						// arrives.
						inbox_lists.clear();
						GET_INBOX_MSG();
					} else
					{
						no_inbox();
						AppController.getInstance().Toast("No Internet Connection");
					}
				}//end if swipe called

			}//end refresh
		});

		// After 3 s no_inbox runs; if messages have already arrived, it swaps in another new
		// adapter over the one the response set.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				no_inbox();
			}
		}, 3000);
	}//end initialize

	/**
	 * With messages present it builds and attaches a new adapter; otherwise it only shows the
	 * empty view.
	 */
	private void no_inbox()
	{
		if (inbox_lists.size()>0)
		{
			ln_empty_events.setVisibility(LinearLayout.GONE);
			msg_linear.setVisibility(LinearLayout.VISIBLE);
			inbox_adapter = new Inbox_Adapter(inbox_lists, getActivity(), msg_linear, ln_empty_events, rec_inbox);
			rec_inbox.setAdapter(inbox_adapter);
		}
		else
		{
			msg_linear.setVisibility(LinearLayout.GONE);
			ln_empty_events.setVisibility(LinearLayout.VISIBLE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume fetches again when online; offline, no_inbox shows whatever messages are
		// already held.
		boolean status = AppController.getInstance().isOnline();
		if (status)
		{
		GET_INBOX_MSG();
		}
		else
		{
			no_inbox();
			AppController.getInstance().Toast("No Internet Connection");
		}
	}

	/**
	 * Shows a progress dialog and POSTs the credentials from getParams. On success, onResponse
	 * clears and refills inbox_lists and attaches a new adapter when it holds any messages.
	 */
	private void GET_INBOX_MSG()
	{
		baseActivity.startProgressDialog();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/apis/1/user/getmessages",
		new Response.Listener < String >()
		{
			@Override
			public void onResponse(String response)
			{
				Log.e("GET_INBOX_MSG_", response);
				try
				{


					JSONObject jobjs    = new JSONObject(response);
					String ReturnCode      = jobjs.has("ReturnCode") ? jobjs.getString("ReturnCode") : "";
					String ReturnMessage   = jobjs.has("ReturnMessage") ? jobjs.getString("ReturnMessage") : "";

					// inbox_lists is cleared only on a successful reply, so after any other reply
					// it still holds the previous messages while the empty view is shown.
					if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success"))
					{
                        inbox_lists.clear();
						if (jobjs.has("Messages"))
						{

							JSONArray jarray    = jobjs.getJSONArray("Messages");
							// getString throws if MessageCount is missing, which skips every
							// message and leaves the saved count unchanged.
							MessageCount        = jobjs.getString("MessageCount");
							shaved_shared_preferences.set_MessageCount(""+MessageCount);

							if (jarray.length() > 0)
							{
								for (int i = 0; i < jarray.length(); i++)
								{
									JSONObject jobj        = jarray.getJSONObject(i);
									String MessageId       = jobj.getString("MessageId");
									String EncryptedMessageId      = jobj.getString("EncryptedMessageId");
									String Title           = jobj.getString("Title");
									String Content         = jobj.getString("Content");
									String PublishedDate   = jobj.getString("PublishedDate");
									String PublishedTime   = jobj.getString("PublishedTime");
									String ShareLink       = jobj.getString("ShareLink");
									String IsOpen          = jobj.getString("IsOpen");
									String IsUpdated       = jobj.getString("IsUpdated");
									// Each message needs all nine fields; a missing one throws,
									// keeping the earlier messages in the list but leaving the
									// views unchanged.
									Inbox_Lists inbox_lists_inner = new Inbox_Lists(MessageId,EncryptedMessageId,Title,Content,PublishedDate,PublishedTime,ShareLink,IsOpen,IsUpdated);
									inbox_lists.add(inbox_lists_inner);
								}

							} else
							{
								msg_linear.setVisibility(LinearLayout.GONE);
								ln_empty_events.setVisibility(LinearLayout.VISIBLE);
							}

							if (inbox_lists.size()>0)
							{
								ln_empty_events.setVisibility(LinearLayout.GONE);
								msg_linear.setVisibility(LinearLayout.VISIBLE);
								Log.e("countttt", "--" + MessageCount);
								baseActivity.stopProgressDialog();
								inbox_adapter = new Inbox_Adapter(inbox_lists, getActivity(), msg_linear, ln_empty_events, rec_inbox);
								rec_inbox.setAdapter(inbox_adapter);

							}
							else
							{
								baseActivity.stopProgressDialog();
								msg_linear.setVisibility(LinearLayout.GONE);
								ln_empty_events.setVisibility(LinearLayout.VISIBLE);
							}

                                  baseActivity.stopProgressDialog();
						}
						else
						{
							msg_linear.setVisibility(LinearLayout.GONE);
							ln_empty_events.setVisibility(LinearLayout.VISIBLE);
						}


					}
					else if(ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))
					{
						// After one second this shows a toast and calls logout_app; the list and
						// views are not touched.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(baseActivity, "Session Expired",Toast.LENGTH_LONG).show();
								baseActivity.logout_app();
							}
						}, 1000);
					}
					else
					{
						msg_linear.setVisibility(LinearLayout.GONE);
						ln_empty_events.setVisibility(LinearLayout.VISIBLE);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Runs after every outcome, including a JSONException, so the dialog always closes
				// once a response body arrives.
				baseActivity.stopProgressDialog();
			}
		},new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A network or server error only closes the dialog; the list and views stay as
				// they were.
				baseActivity.stopProgressDialog();
			}
		})
		{
			@Override
			protected Map < String, String > getParams() {
				Map < String, String > params = new HashMap < > ();
				// The "" + concatenation turns a null stored value into the text "null".
				params.put("UserId", ""+ EncryptedUserId);
				params.put("SessionToken", ""+ EncryptedSessionToken);
				return params;
			}
		};
		// The initial timeout is 0 ms; the retry count and backoff multiplier use Volley's
		// defaults.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(stringRequest);
	}
}
