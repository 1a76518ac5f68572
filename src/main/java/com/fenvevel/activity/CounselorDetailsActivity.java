/*
 * Shows one counselor's name, title, company and text, all received as intent extras, and fills
 * the header image either from a server path or from a local drawable. onCreate binds the views,
 * reads the five extras, writes the text, then picks the image branch based on the path. onClick
 * handles only the back control.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

public class CounselorDetailsActivity extends BaseActivity {
    ImageView menu_back,image_couns;

    String Name="", Title="",ImagePath="",Company="",Content="";

    TextView textViewName,textViewTitle,textViewCompany,details;

    LinearLayout loader_banner,ln_counselor_head;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_details);
        new Utils().setStatusBarGradiant(this);
        menu_back=findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        loader_banner=findViewById(R.id.loader_banner);
        ln_counselor_head=findViewById(R.id.ln_counselor_head);

        textViewName=findViewById(R.id.textViewName);
        textViewTitle=findViewById(R.id.textViewTitle);
        textViewCompany=findViewById(R.id.textViewCompany);
        details=findViewById(R.id.coun_details);

        image_couns=findViewById(R.id.image_couns);


        // The extra keys "Name", "Title", "Company", "Content" and "ImagePath" must match what the
        // launching screen puts into the intent.
        Intent intent=getIntent();
        Name=intent.getStringExtra("Name");
        Title=intent.getStringExtra("Title");
        Company=intent.getStringExtra("Company");
        Content=intent.getStringExtra("Content");
        ImagePath=intent.getStringExtra("ImagePath");

        textViewName.setText(Name);
        textViewTitle.setText(Title);
        textViewCompany.setText(Company);
        details.setText(Content);


        // An empty path and the literal text "null" both count as no image, and the comparison
        // ignores case, so "NULL" is also rejected.
        if(!ImagePath.equalsIgnoreCase("") && !ImagePath.equalsIgnoreCase("null")) {
            // The path is relative and is appended to a fixed base with no separator added, so it
            // must not need a leading slash to form a valid URL.
            String Image_URL = "https://portal.example/" + ImagePath;

            Log.e("counselor_image", "--" + Image_URL);

            // Glide is given the application context, so the request follows the application
            // lifecycle rather than this activity's. The placeholder shows until the download
            // finishes.
            Glide.with(getApplicationContext())
                    .load(Image_URL)
                    .centerCrop()
                    .placeholder(R.drawable.counselor_message)
                    .into(image_couns);

            // The loader is hidden as soon as the request is queued, not when the image arrives.
            loader_banner.setVisibility(View.GONE);
            image_couns.setVisibility(View.VISIBLE);

        }else {
            loader_banner.setVisibility(View.GONE);
            // With no path, the placeholder drawable itself is loaded as the image, so both
            // branches end with the loader hidden.
            Picasso.with(getApplicationContext())
                    .load(R.drawable.counselor_message)
                    .placeholder(R.drawable.counselor_message)
                    .error(R.drawable.counselor_message)
                    .into(image_couns);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.menu_back){
            onBackPressed();
        }
    }


}
