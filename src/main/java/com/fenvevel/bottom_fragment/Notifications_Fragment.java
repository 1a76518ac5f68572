package com.fenvevel.bottom_fragment;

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
import com.fenvevel.Setter_Getter.Notifications;
import com.fenvevel.adapter.Notifications_Adapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications_Fragment extends BaseFragment {


    LinearLayout ln_empty_notification, ln_recv;
    RecyclerView rec_documents;
    LinearLayoutManager layoutManager;
    ArrayList<Notifications> notificationsArrayList;
    Notifications_Adapter notifications_adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<String> NotificationTypeId_array;
    Shaved_shared_preferences shaved_shared_preferences;
    String UNREAD="";
    String EncryptedSessionToken = "", EncryptedUserId = "";
    Boolean pull = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        initialize(view);
        return view;
    }

    private void initialize(View view) {

        notificationsArrayList = new ArrayList<>();
        NotificationTypeId_array = new ArrayList<>();
        NotificationTypeId_array.clear();

        ln_empty_notification = view.findViewById(R.id.ln_empty_notification);
        ln_recv = view.findViewById(R.id.ln_recv);
        rec_documents = view.findViewById(R.id.rec_documents);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container_min_doc);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2100);

                // Allow another pull-to-refresh request only after this delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pull = false;
                    }
                }, 10000); // Delay in millis

                if (!pull) {
                    pull = true;
                    if (AppController.getInstance().isOnline()) {
                        notificationsArrayList.clear();
                        NotificationTypeId_array.clear();
                        GET_NOTIFICATION();
                    } else {
                        no_notification();
                        Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                no_notification();
            }
        }, 5000); // Delay in millis

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppController.getInstance().isOnline()) {
            GET_NOTIFICATION();
        } else {
            no_notification();
            Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }



    private void no_notification() {

        if (notificationsArrayList.size() > 0) {
            ln_empty_notification.setVisibility(View.GONE);
            ln_recv.setVisibility(View.VISIBLE);
        } else {
            ln_recv.setVisibility(View.GONE);
            ln_empty_notification.setVisibility(View.VISIBLE);
        }
    }

    private void GET_NOTIFICATION() {

        baseActivity.startProgressDialog();
        StringRequest searchreq = new StringRequest(Request.Method.POST, "https://api.service.example/apis/1/user/getnotifications",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("GET_NOTIFICATION_", response);
                        try {

                            JSONObject jsonObj = new JSONObject(response);
                            String ReturnCode = "";
                            String ReturnMessage = "";

                            if (jsonObj.has("ReturnCode")) {
                                ReturnCode = jsonObj.getString("ReturnCode");
                            }
                            if (jsonObj.has("ReturnMessage")) {
                                ReturnMessage = jsonObj.getString("ReturnMessage");
                            }


                            if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success")
                                    || ReturnMessage.contains("Success")) {

                                NotificationTypeId_array.clear();
                                notificationsArrayList.clear();
                                UNREAD = "";
                                JSONArray Notifications;
                                if (jsonObj.has("Notifications")) {
                                    Notifications = jsonObj.getJSONArray("Notifications");
                                    if (Notifications.length() > 0) {

                                        for (int i = 0; i < Notifications.length(); i++) {

                                            JSONObject notificationObject = Notifications.getJSONObject(i);
                                            Log.e("GET_NOTIFICATION_da", notificationObject + "");

                                            String NotificationId = notificationObject.getString("NotificationId");
                                            String NotificationType = notificationObject.getString("NotificationType");
                                            String Message = notificationObject.getString("Message");
                                            String CreateDate = notificationObject.getString("CreateDate");
                                            String NotificationTypeId = notificationObject.getString("NotificationTypeId");
                                            String Content = notificationObject.getString("Content");
                                            String IsRead = notificationObject.getString("IsRead");

                                            Notifications primaryServicesModalClass = new Notifications();
                                            primaryServicesModalClass.setNotificationId(NotificationId);
                                            primaryServicesModalClass.setNotificationType(NotificationType);
                                            primaryServicesModalClass.setMessage(Message);
                                            primaryServicesModalClass.setCreateDate(CreateDate);
                                            primaryServicesModalClass.setIsRead(IsRead);
                                            primaryServicesModalClass.setNotificationTypeId(NotificationTypeId);
                                            primaryServicesModalClass.setContent(Content);



                                            if (IsRead.equalsIgnoreCase("false")) {
                                                if (UNREAD.equalsIgnoreCase("")) {
                                                    UNREAD = NotificationId;
                                                } else {
                                                    UNREAD = UNREAD + "," + NotificationId;
                                                }
                                            }

                                            // Show only one notification per notification type
                                            if (!NotificationTypeId_array.contains(NotificationTypeId)) {
                                                notificationsArrayList.add(primaryServicesModalClass);
                                                NotificationTypeId_array.add(NotificationTypeId);
                                            }

                                        }

                                    }

                                    if (notificationsArrayList.size() > 0) {
                                        baseActivity.stopProgressDialog();
                                        ln_empty_notification.setVisibility(View.GONE);
                                        ln_recv.setVisibility(View.VISIBLE);

                                        layoutManager = new LinearLayoutManager(getActivity());
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        rec_documents.setLayoutManager(layoutManager);
                                        notifications_adapter = new Notifications_Adapter(notificationsArrayList, getActivity());
                                        rec_documents.setAdapter(notifications_adapter);
                                        Log.e("UNREAD_msg","--"+UNREAD);


                                        if (!UNREAD.equalsIgnoreCase("")) {
                                            READ_NOTIFICATION();
                                        }

                                    } else {
                                        baseActivity.stopProgressDialog();
                                        ln_empty_notification.setVisibility(View.VISIBLE);
                                        ln_recv.setVisibility(View.GONE);
                                    }

                                    baseActivity.stopProgressDialog();

                                } else {
                                    ln_empty_notification.setVisibility(View.VISIBLE);
                                    ln_recv.setVisibility(View.GONE);

                                }

                            } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            } else {
                                ln_empty_notification.setVisibility(View.VISIBLE);
                                ln_recv.setVisibility(View.GONE);

                            }

                            baseActivity.stopProgressDialog();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        baseActivity.stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        baseActivity.stopProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", EncryptedUserId + "");
                params.put("SessionToken", EncryptedSessionToken + "");
                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }


        };
        searchreq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(searchreq);
    }

    private void READ_NOTIFICATION() {

        baseActivity.startProgressDialog();
        StringRequest searchreq = new StringRequest(Request.Method.POST, "https://api.service.example/apis/1/user/notificationread",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("GET_NOTIFICATION_", response);
                        try {

                            JSONObject jsonObj = new JSONObject(response);
                            String ReturnCode = "";
                            String ReturnMessage = "";

                            if (jsonObj.has("ReturnCode")) {
                                ReturnCode = jsonObj.getString("ReturnCode");
                            }
                            if (jsonObj.has("ReturnMessage")) {
                                ReturnMessage = jsonObj.getString("ReturnMessage");
                            }


                            if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success")
                                    || ReturnMessage.contains("Success")) {

                                baseActivity.stopProgressDialog();

                            } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {


                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);

                            } else {
                                baseActivity.stopProgressDialog();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        baseActivity.stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        baseActivity.stopProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", EncryptedUserId + "");
                params.put("SessionToken", EncryptedSessionToken + "");
                params.put("NotificationIds", UNREAD + "");
                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }


        };
        searchreq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(searchreq);
    }


}
