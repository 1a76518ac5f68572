/*
 * Displays a title, date and content received as the intent extras "TITLE", "DATE" and "CONTENT"
 * on a read-only screen, and the back control leaves through onBackPressed.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.utils.Utils;

public class CounselorListingDetails extends BaseActivity {


    ImageView menu_back;
    TextView Title_Text,Date_Text,Content_Text;

    String TITLE="",DATE="",CONTENT="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_listing_details);
        new Utils().setStatusBarGradiant(this);
        menu_back=findViewById(R.id.menu_back);
        // Passing this as the listener requires BaseActivity to implement View.OnClickListener,
        // and onClick below filters for the back control.
        menu_back.setOnClickListener(this);

        Title_Text=findViewById(R.id.Title_Text);
        Date_Text=findViewById(R.id.Date_Text);
        Content_Text=findViewById(R.id.Content_Text);


        Intent intent=getIntent();
        TITLE=intent.getStringExtra("TITLE");
        DATE=intent.getStringExtra("DATE");
        CONTENT=intent.getStringExtra("CONTENT");

        // The values are shown exactly as received, so any date formatting must already be done by
        // the sender.
        Title_Text.setText(TITLE);
        Date_Text.setText(DATE);
        Content_Text.setText(CONTENT);


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.menu_back){
            onBackPressed();
        }
    }


}
