/*
 * Shows and edits the signed-in user's profile, which covers nickname, phone, email, sex and
 * category, and lets the user pick an avatar image. On start it requests only the category list.
 * When that reply arrives, it stores category ids and names in two parallel arrays and then
 * requests the user info, so the stored category id can be shown as its name. On save, the chosen
 * category name is turned back into its id in brandType, and SetInfo sends the current field text.
 * For the avatar, a camera or gallery pick leads into a square crop, whose bitmap is shown and
 * also kept as compressed JPEG bytes.
 */
package com.daltetia.Portal.originapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.Json.JsonResult;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.Json.JsonUserInfo;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.utils.Tools;
import com.daltetia.Portal.originapp.utils.UserInfo;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class MyInfoAct extends MActivity implements View.OnClickListener {
	Context mContext;
	GetFunctions getFunction;
	private TextView my_info_user_name;
	private RelativeLayout save;

	private MImageView face;
	private EditText nickname_edit, phone_edit, email_edit;
	/**
	 * Options offered by sex_dialog. The chosen string itself is what SetInfo sends as Sex, and
	 * the server's sex value is displayed unchanged.
	 */
	private final static String[] sex = new String[] { "男", "女" };
	private TextView cate_edit, sex_edit;
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * JPEG bytes of the last cropped avatar, written by getImageToView; null until a crop has
	 * returned a bitmap.
	 */
	private byte[] photoBytes;
	private Toast toast;
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	ViewSwitcher viewSwitcher;

	List<UserInfo> list = null;

	/**
	 * Parallel arrays from the GetYellowType reply: data[i] is the display name of the category
	 * whose id is feileiids[i].
	 */
	private String[] data = null;
	private String[] feileiids = null;

	private String items[] = { "拍照", "本地 " };
	/**
	 * Category id sent with SetInfo. It is only assigned in onClick, from the name shown in
	 * cate_edit, and stays "" when no name matches.
	 */
	private String brandType = "";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.my_info);
		mContext = this;
		getFunction = new GetFunctions();
		initViews();
		// Only categories are fetched here. The user info request is chained from disposeMessage,
		// so the category arrays already exist when the user's category id is looked up.
		dataLoad(0);
	}

	private void initViews() {
		my_info_user_name = (TextView) findViewById(R.id.my_info_user_name);
		// Appends the literal text "name" to whatever the layout already shows.
		my_info_user_name.setText(my_info_user_name.getText()
				+ "name");
		save = (RelativeLayout) findViewById(R.id.save);
		save.setOnClickListener(this);
		face = (MImageView) findViewById(R.id.face);
		nickname_edit = (EditText) findViewById(R.id.nickname_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		email_edit = (EditText) findViewById(R.id.email_edit);
		cate_edit = (TextView) findViewById(R.id.cate_edit);
		sex_edit = (TextView) findViewById(R.id.sex_edit);
	}

	@Override
	public void dataLoad(int... what) {
		// what[0] picks the request: 0 for categories, 1 for user info, 2 for save. Any other
		// value sends nothing.
		switch (what[0]) {
		case 0:
			loadData(new Updateone2json("GetYellowType", new String[][] {
					{ "UType", "Yellow" }, { "MHID", Constant.MHID },
					{ "Method", "GetYellowType" } }));
			break;
		case 1:
			loadData(new Updateone2json("GetUserInfo", new String[][] {
					{ "UType", "Center" }, { "MHID", Constant.MHID },
					{ "Method", "GetInfo" }, { "LoginId", Constant.LoginId },
					{ "UserName", Constant.UserName },
					{ "UserPass", Constant.UserPass } }));
			break;
		case 2:
			// Field values are read when this runs, so brandType must already be set, as onClick
			// does just before calling dataLoad(2).
			loadData(new Updateone2json("SetInfo", new String[][] {
					{ "UType", "Center" }, { "MHID", Constant.MHID },
					{ "Method", "SetInfo" }, { "LoginId", Constant.LoginId },
					{ "UserName", Constant.UserName },
					{ "UserPass", Constant.UserPass },

					// 昵称
					{ "NickName", nickname_edit.getText().toString() },
					// 分类编号
					{ "BrandType", brandType },

					// 性别
					{ "Sex", sex_edit.getText().toString() },
					// 手机号
					{ "Phone", phone_edit.getText().toString() },
					// 邮箱
					{ "Email", email_edit.getText().toString() },
					// 头像
					{ "ImageUrl", "" }

			}));
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetYellowType")) {
			JsonRoot jsonRoot = (JsonRoot) son.build;
			// The arrays are allocated only for a non-empty list. With zero entries the loop does
			// nothing and the arrays keep their previous value, which is null on first load.
			if (jsonRoot.tickets.size() > 0) {
				data = new String[jsonRoot.tickets.size()];
				feileiids = new String[jsonRoot.tickets.size()];
			}
			for (int i = 0; i < jsonRoot.tickets.size(); i++) {
				feileiids[i] = jsonRoot.tickets.get(i).id;
				data[i] = jsonRoot.tickets.get(i).typename;
			}

			// User info is requested only from here, so if the category reply has a null build,
			// the form is never filled.
			dataLoad(1);
		}

		if (son.build != null && son.mgetmethod.equals("GetUserInfo")) {
			JsonUserInfo jsonUserInfo = (JsonUserInfo) son.build;
			// Only the first entry of userlist is used. An empty list leaves every field
			// untouched.
			if (jsonUserInfo.userlist.size() > 0) {
				nickname_edit.setText(jsonUserInfo.userlist.get(0)
						.nickName);
				phone_edit.setText(jsonUserInfo.userlist.get(0).phone);
				email_edit.setText(jsonUserInfo.userlist.get(0).email);
				sex_edit.setText(jsonUserInfo.userlist.get(0).sex);

				// The category arrays stay null after an empty category list.
				for (int i = 0; feileiids != null && i < feileiids.length; i++) {
					// Each matching id overwrites cate_edit, so if ids repeat, the last match is
					// shown. With no match, cate_edit keeps its layout text.
					if (jsonUserInfo.userlist.get(0).brandType
							.equals(feileiids[i])) {
						cate_edit.setText(data[i]);
					}
				}

			}
		}

		if (son.build != null && son.mgetmethod.equals("SetInfo")) {
			JsonResult jsonResult = (JsonResult) son.build;
			// A result of 1 means saved and any other number means failed. Text that isn't a
			// number makes parseInt throw out of disposeMessage.
			if (Integer.parseInt(jsonResult.result) == 1) {
				showTextToast(mContext, "保存成功");

			} else {
				showTextToast(mContext, "保存失败");
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// data is null until a non-empty category list has arrived.
			for (int i = 0; data != null && i < data.length; i++) {
				if (data[i].equals(cate_edit.getText().toString())) {
					brandType = feileiids[i];
				}
			}
			dataLoad(2);
			break;
		case R.id.face:
			showDialog();
			break;

		}
	}

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("请选择上传头像的方式")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可用，存储照片文件
							if (Tools.hasSdcard()) {
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												IMAGE_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
							break;
						case 1:

							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*"); // 设置文件类型
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									IMAGE_REQUEST_CODE);

							break;

						default:
							break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result except RESULT_CANCELED is dispatched, so a cancelled camera, gallery or
		// crop does nothing.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The photo is read back from the file path given as EXTRA_OUTPUT, so both places
				// must use the same IMAGE_FILE_NAME.
				if (Tools.hasSdcard()) {

					startPhotoZoom(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
				} else {
					Toast.makeText(MyInfoAct.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// A crop can return without an Intent, and in that case the current avatar is
				// kept.
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 320 by 320 pixels. "return-data" asks for the bitmap
		// inline, which getImageToView reads from the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// Reads the inline bitmap that was requested through "return-data" in startPhotoZoom.
			Bitmap photo = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(photo);
			face.setImageDrawable(drawable);
			photoBytes = Bitmap2Bytes(photo);
		}
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 30 on the 0–100 JPEG scale trades image detail for a smaller byte array.
		bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		return baos.toByteArray();
	}

	/**
	 * Choosing an item only changes the shown name. Its id is looked up at save time in onClick.
	 */
	public void cate_dialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoAct.this);
		builder.setTitle("请选择");
		builder.setItems(data, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cate_edit.setText(data[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	public void sex_dialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoAct.this);
		builder.setTitle("请选择");
		builder.setItems(sex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sex_edit.setText(sex[which]);
			}
		});
		builder.create().show();
	}

	private void showTextToast(Context context, String msg) {
		// A single Toast is reused, so a new message replaces the one on screen instead of
		// queueing behind it.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void main_back(View v) {
		// The result is set before finish so the caller receives RESULT_OK. The transition is
		// overridden right after finish so that the exit uses these animations.
		setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}
