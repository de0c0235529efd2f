package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.Json.JsonAbout;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class MoreAboutUsAct extends MActivity implements View.OnClickListener {
    private TextView company_name;
    private TextView company_linkman;
    private TextView company_phone;
    private TextView more_address;
    MImageView img;
    private int window_width;
    LinearLayout banquan;

    String info = "";
    String imgurl = "";
    private String phonenum;
    ViewSwitcher viewSwitcher;
    private TextView mNoData;
    private FrameLayout mLoading;
    private ProgressBar mProgress;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.more_about_us);
        window_width = getWindowManager().getDefaultDisplay().getWidth();
        initViews();
        dataLoad(new int[]{0});
    }

    private void initViews() {
        company_name = (TextView) findViewById(R.id.company_name);
        company_linkman = (TextView) findViewById(R.id.company_linkman);
        company_phone = (TextView) findViewById(R.id.company_phone);
        more_address = (TextView) findViewById(R.id.more_address);
        img = (MImageView) findViewById(R.id.img);
        banquan = (LinearLayout) findViewById(R.id.banquan);
        banquan.setOnClickListener(this);
    }

    @Override
    public void dataLoad(int[] ids) {
        // Only id 0 is handled; any other id makes no request.
        switch (ids[0]) {
            case 0:
                loadData(new Updateone[]{new Updateone2json("About", new String[][]{{"UType", "About"},
                        {"MHID", Constant.MHID}})});
                break;
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // Responses are matched by method name, so results for other requests fall through
        // untouched.
        if (son.build != null && son.mgetmethod.equals("About")) {
            JsonAbout jsonObj = (JsonAbout) son.build;
            // An empty list leaves the views at their layout defaults and info and imgurl empty.
            if (jsonObj.aboutlist.size()>0) {
            company_name.setText(jsonObj.aboutlist.get(0).CName);
            company_linkman.setText(jsonObj.aboutlist.get(0).LinkMan);
            company_phone.setText(jsonObj.aboutlist.get(0).Mobile);
            phonenum = jsonObj.aboutlist.get(0).Mobile;
            // The phone listener is attached only here, after phonenum is set, so the phone view
            // does nothing when tapped before the response arrives.
            company_phone.setOnClickListener(this);
            more_address.setText(jsonObj.aboutlist.get(0).Address);
            img.setObj(jsonObj.aboutlist.get(0).ImageUrl);
            info = jsonObj.aboutlist.get(0).CopyrightInfo;
            imgurl = jsonObj.aboutlist.get(0).CopyrightImg;

            }
        }
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.company_phone:
                // A blank or whitespace-only number skips the call.
                if (phonenum.trim().length() != 0) {
                    // ACTION_CALL dials at once instead of opening the dialer, and needs the
                    // CALL_PHONE permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum)));
                }
                break;
            case R.id.banquan:
                Intent intent = new Intent(this, BanQuanAct.class);
                intent.putExtra("info", info);
                intent.putExtra("imgurl", imgurl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns RESULT_OK with an empty intent, then plays the zoom-right transition as this screen
     * closes.
     */
    public void home_back(View v) {
        Intent in = new Intent();
        setResult(RESULT_OK, in);
        finish();
        overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
    }

}
