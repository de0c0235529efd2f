/*
 * A text view that renders any text it is given as HTML, including text set from XML, while the
 * layout preview shows the raw string. setText2 does the same but also passes an image getter,
 * which loads each img source as a local file path.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);

	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载带有Html标签的String
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null becomes empty text, so Html.fromHtml is never handed a null string.
		if (text==null) {
			super.setText("", type);	
		}else if (isInEditMode()) {//在布局预览中预览HtmlTextView显示
			super.setText(text.toString(), type);
		}else {
			super.setText(Html.fromHtml(text.toString()), type);	
		}
	}
	public void setText2(CharSequence text){
		if(text==null){
			super.setText("");
		}else if(isInEditMode()){
			super.setText(text.toString());
		}else{
			super.setText(Html.fromHtml(text.toString(),new ImageGetter(0),null));
		}
	}
	
	
	
	
	private class ImageGetter implements Html.ImageGetter {
		private int sourceType = 0;
		static final int SOURCE_TYPE_ASSET = 0;
		static final int SOURCE_TYPE_FILESYSTEM = 1;
		static final int SOURCE_TYPE_NETWORK = 2;

		public ImageGetter(int sourceType) {
			super();
			this.sourceType = sourceType;
		}

		@Override
		public Drawable getDrawable(String source) {
			// The source attribute is treated as a file path; Drawable.createFromPath returns null
			// when nothing can be decoded from it.
			return Drawable.createFromPath(source);
		}
		
	}

}
