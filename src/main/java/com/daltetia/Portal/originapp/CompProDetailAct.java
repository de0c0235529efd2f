/*
 * Shows one product that arrives as a Serializable HomeProduct in the "product" extra, with no
 * network request. initViews appends the product's category, price, intro and remark to the labels
 * the layout already holds; the intro and remark are rendered as HTML. order() opens
 * CompanyOrderAct with the product id when the user is logged in, and otherwise sends them to sign
 * in.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class CompProDetailAct extends Activity{
	  DatabaseHandler db;
	  private int window_width;
	  private TextView company_cate, mNoData;
	  private TextView comp_pro_intro, comp_pro_price, comp_pro_remark;
	  private MImageView pro_image;
	  
	  private HomeProduct product;
	  ViewSwitcher viewSwitcher;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.comp_pro_detail);
	    
	    window_width = getWindowManager().getDefaultDisplay().getWidth();
	 		db = new DatabaseHandler(getApplicationContext());
	    
	    initViews();
	  }
	  
		private void initViews() {
			// If the extra is missing, product is null and every view keeps only its layout text.
			product =  (HomeProduct) getIntent().getSerializableExtra("product");
			pro_image = (MImageView) findViewById(R.id.pro_image);
			company_cate = (TextView) findViewById(R.id.company_cate);
			comp_pro_price = (TextView) findViewById(R.id.comp_pro_price);
			comp_pro_intro = (TextView) findViewById(R.id.comp_pro_intro);
			comp_pro_remark = (TextView)findViewById(R.id.comp_pro_remark);
			if(product != null){
				if (product.getImageUrl() != null){
						pro_image.setObj(product.getImageUrl());
				}
				// Each value is added to the view's existing text. For example, a label "Price: "
				// and a price of 12 give "Price: 12".
				company_cate.setText(company_cate.getText() + product.getCName());
				comp_pro_price.setText(comp_pro_price.getText() + product.getPrice());
				// The label and intro are joined before Html.fromHtml, so markup in the intro
				// renders and the label passes through the same HTML parser.
				comp_pro_intro.setText(Html.fromHtml(comp_pro_intro.getText() + product.getIntro()));
				comp_pro_remark.setText(Html.fromHtml(comp_pro_remark.getText() + product.getRemark()));
			}
		}
		
		public void home_back(View clickView){
			Intent intent = new Intent();
		  		setResult(RESULT_OK, intent);
		  		finish();
			overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
		}
		
		public void order(View clickView){
			// The order screen gets product.getId() as "ProductID". A user who is not logged in
			// gets a toast and is sent to SignInActivity instead.
			if(db.isLogin() == true){
	  				Intent intent = new Intent(this,CompanyOrderAct.class);
	  				intent.putExtra("ProductID", product.getId());
	  				startActivity(intent);
	  			}else{
	  				Toast.makeText(this, "\u4f60\u8fd8\u6ca1\u767b\u5f55\u5462\uff0c\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
	  				startActivity(new Intent(this,SignInActivity.class));
	  			}
		}
		
		public static class ViewHolder {
			TextView tv_title,tv_date;
			ImageView tv_image;
		}
		
}
