/*
 * Backs one page of an icon grid. The constructor copies at most APP_PAGE_SIZE entries from the
 * full channel list for a given page index, and getView shows each entry as an icon button with a
 * label. Tapping a button looks up the entry's icon resource id and starts the activity tied to
 * it. The user-centre icon first asks DatabaseHandler whether someone is logged in and sends them
 * to sign-in if not.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp.HomeBusinessActivity;
import com.daltetia.Portal.originapp.HomeCompanyActivity;
import com.daltetia.Portal.originapp.HomeExhibitionActivity;
import com.daltetia.Portal.originapp.MoreAboutUsAct;
import com.daltetia.Portal.originapp.HomeProductActivity1;
import com.daltetia.Portal.originapp.HomeRecruitActivity;
import com.daltetia.Portal.originapp.HomeSearchActivity;
import com.daltetia.Portal.originapp.HomeSettingActivity;
import com.daltetia.Portal.originapp.HomeUserActivity;
import com.daltetia.Portal.originapp.IndustryNewAct;
import com.daltetia.Portal.originapp.SignInActivity;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App模块适配器
 *
 */
public class AppAdapter extends BaseAdapter {
	
	/**
	 * 每个页面显示的最大的数量 既每页最多显示6个应用程序图标
	 */
	public static final int APP_PAGE_SIZE = 6;
	private Context mContext;
	private List<ChannelInfoBean> mList;
    /**
     * Used only for the login check in the click handler; each adapter builds its own handler.
     */
    private DatabaseHandler db;
	public AppAdapter(Context context, List<ChannelInfoBean> list, int page) {
		this.mContext = context;
		db=new DatabaseHandler(context);
		mList = new ArrayList<ChannelInfoBean>();
		// Worked example: page 1 with 8 channels gives start 6 and end 12. The loop stops at
		// list.size(), so entries 6 and 7 are copied and getCount returns 2. A page past the end
		// gives an empty adapter.
		int start = page * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		// Both bounds matter: end caps the page at APP_PAGE_SIZE, and list.size() keeps a short
		// last page from reading past the list.
		while (start < list.size() && start < end) {
			mList.add(list.get(start));
			start++;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position within this page, not an index into the full channel list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused as it is; only a missing one is inflated from app_item.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.app_item, parent, false);
		}

		Button mAppIcon = (Button) convertView.findViewById(R.id.ivAppIcon);
		TextView mAppName = (TextView) convertView.findViewById(R.id.tvAppName);
		
		// The icon resource id does two jobs: it is drawn as the button background and later
		// switched on in the click handler. Two entries with the same icon therefore open the same
		// screen.
		mAppIcon.setBackgroundResource(mList.get(position).getIconID());
		
		mAppName.setText(mList.get(position).getName());
        // The listener is set again on every call, replacing any listener left on a recycled view.
        // It always reads the entry at the current position.
        mAppIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id=mList.get(position).getIconID();
				// Any icon id not listed below falls through to default and the tap does nothing.
				switch (id) {
				case R.drawable.home_1:
					 Intent intent = new Intent(mContext,IndustryNewAct.class);
					 mContext.startActivity(intent);
					break;
				case R.drawable.home_2:
					 Intent intent2 = new Intent(mContext,HomeCompanyActivity.class);
					 mContext.startActivity(intent2);
					break;
				case R.drawable.home_12:
					 Intent intent3 = new Intent(mContext,MoreAboutUsAct.class);
					 mContext.startActivity(intent3);
					break;
				case R.drawable.home_3:
					 Intent intent4 = new Intent(mContext,HomeBusinessActivity.class);
					 mContext.startActivity(intent4);
					break;
				case R.drawable.home_4:
					 Intent intent5 = new Intent(mContext,HomeExhibitionActivity.class);
					 mContext.startActivity(intent5);
					break;
				case R.drawable.home_6:
					 Intent intent7 = new Intent(mContext,HomeProductActivity1.class);
					 mContext.startActivity(intent7);
					break;
				case R.drawable.home_7:
					 Intent intent8 = new Intent(mContext,HomeRecruitActivity.class);
					 mContext.startActivity(intent8);
					break;
				case R.drawable.home_8:
					 Intent intent9 = new Intent(mContext,HomeSearchActivity.class);
					 mContext.startActivity(intent9);
					 break;
				case R.drawable.home_9:
					// Without a login, a short toast appears and the sign-in screen opens instead
					// of the user screen.
					if (db.isLogin()) {
						 Intent intent6 = new Intent(mContext,HomeUserActivity.class);
						 mContext.startActivity(intent6);
					} else {
						Toast.makeText(mContext, "你还没登录呢，请先登录！",
								Toast.LENGTH_SHORT).show();
						 Intent intent11 = new Intent(mContext,SignInActivity.class);
						 mContext.startActivity(intent11);
					}
					 break;
				case R.drawable.home_11:
					 Intent intent10 = new Intent(mContext,HomeSettingActivity.class);
					 mContext.startActivity(intent10);
					 break;

				default:
					break;
				}
			}
		});

		return convertView;
	}

}
