/*
 * Shows the signed-in user's documents, grouped by folder, in a pull-to-refresh list. onCreateView
 * loads the stored session token and user id, and initialize then wires up the list and the
 * refresh gesture. When online, initialize calls GET_DOCUMENTS, which POSTs those credentials,
 * rebuilds document_folder from the JSON reply and hands it to a new FolderAdapter. The refresh
 * listener and the response callback share document_folder, documents_lists and pull, while no_doc
 * switches between the empty view and the list from document_folder's size alone. A reply that
 * reports an expired session logs the user out after one second.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Document;
import com.fenvevel.Setter_Getter.DocumentFolder;
import com.fenvevel.adapter.FolderAdapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Documents extends BaseFragment
{
	LinearLayoutManager    layoutManager;
	RecyclerView           rec_documents;
	FolderAdapter          folderAdapter;
	/**
	 * Reassigned to a fresh list for each folder while a reply is parsed, so afterwards it refers
	 * to the last folder's documents; GET_DOCUMENT instead fills it as one flat list.
	 */
	ArrayList<Document>    documents_lists;
	/**
	 * Folders from the latest successful reply, in the order the server sent them; its size alone
	 * decides what no_doc shows.
	 */
	ArrayList<DocumentFolder>    document_folder;
	LinearLayout           ln_empty_doc,ln_recv;
	SwipeRefreshLayout     mSwipeRefreshLayout;
	/**
	 * Set when a swipe starts a fetch and cleared only by the ten-second timer, so while it is
	 * true further swipes just spin the indicator.
	 */
	Boolean pull                        = false;
	Shaved_shared_preferences shaved_shared_preferences;
	String    EncryptedSessionToken     = "";
	String    EncryptedUserId           = "";
	/**
	 * The folder list's endpoint, and the list the folders' documents are opened from ("MOM" for
	 * Mom's meeting minutes).
	 */
	String URL = "https://api.portal.example/apis/1/user/getdocuments";
	/**
	 * Copied onto every FolderAdapter that GET_DOCUMENTS creates; nothing in this class changes
	 * it.
	 */
	String TYPE = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v                    = inflater.inflate(R.layout.activity_documents, container, false);
		// The stored credentials must be read before initialize, because initialize can send
		// GET_DOCUMENTS at once and getParams reads these fields.
		shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
		EncryptedSessionToken     = shaved_shared_preferences.get_EncryptedSessionToken();
		EncryptedUserId           = shaved_shared_preferences.get_EncryptedUserId();
		initialize(v);
		return v;
	}

	private void initialize(View v)
	{
		documents_lists       = new ArrayList<>();
		documents_lists.clear();

		document_folder       = new ArrayList<>();
		document_folder.clear();

		ln_empty_doc          = v.findViewById(R.id.ln_empty_doc);
		ln_recv               = v.findViewById(R.id.ln_recv);
		rec_documents         = v.findViewById(R.id.rec_documents);
		layoutManager         = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rec_documents.setLayoutManager(layoutManager);

		mSwipeRefreshLayout   = v.findViewById(R.id.swipe_container_doc);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// This timer turns the indicator off after 2.1 s whether or not the reply has
				// arrived, so the spinner does not track the request.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}, 2100);

				// Only this timer resets pull. For example, a swipe at 0 s fetches, a second swipe
				// at 4 s is ignored, and one at 11 s fetches again.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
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
						// Both lists are emptied and the adapter is told before the new request
						// goes out, so old folders are not shown while it runs.
						document_folder.clear();
                        documents_lists.clear();
						if (folderAdapter != null)
						{
							folderAdapter.notifyDataSetChanged();
						}
						GET_DOCUMENTS();
					} else
					{
						// document_folder is not cleared on this path, so folders loaded earlier
						// stay visible when offline.
						no_doc();
						AppController.getInstance().Toast("No Internet Connection");
					}
				}//end if swipe called
			}//end refresh
		});

		boolean status = AppController.getInstance().isOnline();
		if (status)
		{
			GET_DOCUMENTS();
		} else
		{
			no_doc();
			Toast.makeText(baseActivity,"No Internet Connection",Toast.LENGTH_LONG).show();
		}

		// After 5 s no_doc syncs the views with document_folder even if the request is still
		// running, so a slow reply shows the empty view until onResponse replaces it.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				no_doc();
			}
		},5000);
	}//end initialize

	/**
	 * Only toggles visibility; it never creates or updates an adapter.
	 */
	private void no_doc()
	{
		if (document_folder.size()>0)
		{
			ln_empty_doc.setVisibility(LinearLayout.GONE);
			ln_recv.setVisibility(LinearLayout.VISIBLE);
		}
		else
		{
			ln_recv.setVisibility(LinearLayout.GONE);
			ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
		}
	}

	/**
	 * Shows a progress dialog, then sends one POST whose form fields come from getParams.
	 * onResponse builds a new adapter rather than updating the old one, and every callback path
	 * closes the dialog.
	 */
	private void GET_DOCUMENTS()
	{
		baseActivity.startProgressDialog();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
        new Response.Listener < String >()
		{
            @Override
            public void onResponse(String response)
			{
				Log.e("GET_DOCUMENTS_", response);
				try
				{
					JSONObject jobjs       = new JSONObject(response);
					String ReturnCode      = jobjs.has("ReturnCode") ? jobjs.getString("ReturnCode") : "";
					String ReturnMessage   = jobjs.has("ReturnMessage") ? jobjs.getString("ReturnMessage") : "";
					// A reply counts as successful if ReturnCode is "1" or the message contains
					// "success" or "Success". This test comes before the session-expiry test, so a
					// reply that matches both is treated as a success.
					if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success"))
					{
						if (jobjs.has("Documents"))
						{
							// Cleared here as well, because the first load does not clear it
							// beforehand and a repeated reply would otherwise append its folders
							// after the old ones.
							document_folder.clear();
							JSONArray jarr = jobjs.getJSONArray("Documents");
							if (jarr.length()>0)
							{

								for (int i=0;i<jarr.length();i++)
								{
									JSONObject jobj = jarr.getJSONObject(i);
									// getString throws JSONException when a key is missing, which
									// jumps to the catch block with only the folders parsed so far
									// added and the views unchanged.
									String FolderName = jobj.getString("FolderName");

									// each folder gets its own list of documents
									documents_lists = new ArrayList<>();
									JSONArray jarr1 = jobj.getJSONArray("_DocumentList");
									if (jarr1.length()>0)
									{
										for (int j=0;j<jarr1.length();j++)
										{
											JSONObject jobj1 = jarr1.getJSONObject(j);
											String  DocumentId      = jobj1.getString("DocumentId");
											String  DocumentPath    = jobj1.getString("DocumentPath");
											String  ThumbnailPath   = jobj1.getString("ThumbnailPath");
											String  DocumentName    = jobj1.getString("DocumentName");
											Document documentlist = new Document(DocumentId,DocumentPath,ThumbnailPath,DocumentName,"","");
											documents_lists.add(documentlist);
										}//end for 2
									}
									// For example, Documents [{FolderName "A", _DocumentList [d1,
									// d2]}, {FolderName "B", _DocumentList []}] yields two
									// folders, A holding two documents and B none, and a size of 2
									// shows the list.
									DocumentFolder documentfolder = new DocumentFolder(FolderName,documents_lists);
									document_folder.add(documentfolder);
								}//end for 1
							}
							if (document_folder.size()>0)
							{
								ln_empty_doc.setVisibility(LinearLayout.GONE);
								ln_recv.setVisibility(LinearLayout.VISIBLE);
								folderAdapter = new FolderAdapter(document_folder, getActivity());
								folderAdapter.TYPE = TYPE;
								rec_documents.setAdapter(folderAdapter);
							}
							else
							{
								ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
								ln_recv.setVisibility(LinearLayout.GONE);
							}
							baseActivity.stopProgressDialog();
						}
						else
						{
							ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
							ln_recv.setVisibility(LinearLayout.GONE);
						}
					}
					else if(ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))
					{
						// After one second this shows a toast and calls logout_app; the lists and
						// views are left as they were.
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
						// Any other reply shows the empty view but leaves document_folder as it
						// was, so a later no_doc call can switch back to the list.
						ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
						ln_recv.setVisibility(LinearLayout.GONE);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Runs after every outcome, including a JSONException, so the dialog is always
				// closed once a response body arrives.
				baseActivity.stopProgressDialog();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
			{
				// A network or server error only closes the dialog; the lists and views keep their
				// previous state.
				baseActivity.stopProgressDialog();
            }
        })
		{
            @Override
            protected Map < String, String > getParams() {
                Map < String, String > params = new HashMap < > ();
				params.put("UserId", ""+ EncryptedUserId);
				params.put("SessionToken", ""+ EncryptedSessionToken);
                return params;
            }
        };
		// The first argument is the initial timeout in milliseconds, here 0; the retry count and
		// backoff use Volley's defaults.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(stringRequest);
	}


	/**
	 * Sends the same POST as GET_DOCUMENTS, but reads Documents as a flat array of document
	 * objects into documents_lists rather than as folders.
	 */
	private void GET_DOCUMENT()
	{
		baseActivity.startProgressDialog();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/apis/1/user/getdocuments",
		new Response.Listener < String >()
		{
			@Override
			public void onResponse(String response)
			{
				Log.e("GET_DOCUMENTS_", response);

				try
				{
					JSONObject jobjs       = new JSONObject(response);
					String ReturnCode      = jobjs.has("ReturnCode") ? jobjs.getString("ReturnCode") : "";
					String ReturnMessage   = jobjs.has("ReturnMessage") ? jobjs.getString("ReturnMessage") : "";

					if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success"))
					{
						if (jobjs.has("Documents"))
						{
							documents_lists.clear();

							JSONArray jarr = jobjs.getJSONArray("Documents");

							if (jarr.length()>0)
							{
								for (int i=0;i<jarr.length();i++)
								{
									JSONObject jobj = jarr.getJSONObject(i);
									String  DocumentId      = jobj.getString("DocumentId");
									String  DocumentPath    = jobj.getString("DocumentPath");
									String  ThumbnailPath   = jobj.getString("ThumbnailPath");
									String  DocumentName    = jobj.getString("DocumentName");
									Document documentlist = new Document(DocumentId,DocumentPath,ThumbnailPath,DocumentName,"","");
									documents_lists.add(documentlist);
								}//end for
							}

							if (documents_lists.size()>0)
							{
								ln_empty_doc.setVisibility(LinearLayout.GONE);
								ln_recv.setVisibility(LinearLayout.VISIBLE);
								folderAdapter = new FolderAdapter(document_folder, getActivity());
								rec_documents.setAdapter(folderAdapter);
							}
							else
							{
								ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
								ln_recv.setVisibility(LinearLayout.GONE);
							}
							baseActivity.stopProgressDialog();
						}
						else
						{
							ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
							ln_recv.setVisibility(LinearLayout.GONE);
						}
					}
					else if(ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed"))
					{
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
						ln_empty_doc.setVisibility(LinearLayout.VISIBLE);
						ln_recv.setVisibility(LinearLayout.GONE);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				baseActivity.stopProgressDialog();
			}
		},new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				baseActivity.stopProgressDialog();
			}
		})
		{
			@Override
			protected Map < String, String > getParams() {
				Map < String, String > params = new HashMap < > ();
				params.put("UserId", ""+ EncryptedUserId);
				params.put("SessionToken", ""+ EncryptedSessionToken);
				return params;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Hides the soft keyboard two seconds after each resume.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				AppController.getInstance();
				AppController.hideKeyboard(baseActivity);
			}
		}, 2000);
	}

}//end class documents
