/*
 * Builds a bottom-anchored dialog that lists tappable text rows above a cancel row. The
 * constructor reads the default display and calls initView, which inflates the layout and creates
 * the dialog. addItem only queues entries, and show calls buildItems to turn them into rows just
 * before the dialog appears. Tapping a row passes its 1-based position to that row's listener and
 * then dismisses the dialog. The cancel row, a back press and an outside touch all reach the
 * cancel listener, and buildItems rewrites the shared content layout on every show.
 */
package com.torderel.wallet.kits.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderel.wallet.kits.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
	public Context context;

	//默认的style
	public boolean isBottomStyle = false;

	//关于color
	public enum ActionSheetColor {
		/**
		 * Each constant holds a hex string that buildItems passes to Color.parseColor.
		 */
		Red("#FD4A2E"),
		Green("#2dbe60"),
		Orange("#ff6a00"),
		GRAY("#787878");
		public String HexColor;

		ActionSheetColor(String HexColor) {
			this.HexColor = HexColor;
		}

		public String getHexColor(){
			return this.HexColor;
		}
	}

	//点击列表
	public interface ItemClickListener{
		public void onItemClick(int which);
	}

	//列表项
	public class ActionItem{
		public String text;
		public ActionSheetColor color;
		public ItemClickListener listener;
		public ActionItem(String text, ActionSheetColor color, ItemClickListener listener) {
			this.text = text;
			this.color = color;
			this.listener = listener;
		}
	}

	/**
	 * Created by the first addItem call, so it stays null until an item is added; buildItems
	 * treats null and empty alike and shows no rows.
	 */
	public List<ActionItem> items;

	//显示
	public Display display;

	public android.app.Dialog dialog;

	public ScrollView scrollView;
	public LinearLayout contentLayout;
	public TextView cancelView;
	public View.OnClickListener cancelListener;

	/**
	 * initView runs here, so the dialog and views exist before any setter or show is called;
	 * setCancelListener relies on that.
	 */
	public ActionSheet(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		
		initView();
	}

	public ActionSheet addItem(String text, ActionSheetColor color, ItemClickListener listener) {
		if (items == null) {
			items = new ArrayList<ActionItem>();
		}
		items.add(new ActionItem(text, color, listener));
		return this;
	}

	public void dismissIfShowing() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Inflates a fresh layout and creates a new dialog each time it runs, so a second call
	 * replaces the dialog that earlier setters configured. The minimum width is the display width
	 * and the window sits at the bottom-left corner with zero offsets, so the sheet spans the
	 * bottom of the screen.
	 */
	public final ActionSheet initView() {
		View layout = LayoutInflater.from(context).inflate(R.layout.kits_view_actionsheet, null);
		layout.setMinimumWidth(display.getWidth());

		scrollView = layout.findViewById(R.id.scroll_content);
		contentLayout = layout.findViewById(R.id.layout_content);
		cancelView = layout.findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismiss does not fire the dialog's OnCancelListener, so this path reaches
				// cancelListener only once.
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		
		dialog = new android.app.Dialog(context, R.style.kits_ActionSheetDialogStyle);
		dialog.setContentView(layout);
        final Window window = dialog.getWindow();  
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);  
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);  
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return this;
	}
	
	/**
	 * One listener serves two paths: the cancel row passes its view, while a back press or outside
	 * touch cancels the dialog and passes null, so the listener must accept a null view.
	 */
	public void setCancelListener(final View.OnClickListener listener) {
		cancelListener = listener;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onClick(null);
			}
		});
	}

	/**
	 * Each call removes the old rows and builds them again from the current items.
	 */
	public final void buildItems(){
		contentLayout.removeAllViews();
		if (items != null && items.size() > 0) {
			int count = items.size();
			// Seven or more rows cap the scroll area at half the display height, e.g. 960 px on a
			// 1920 px tall display; fewer rows keep the layout's own height.
			if (count >= 7) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
				params.height = display.getHeight() / 2;
				scrollView.setLayoutParams(params);
			}
			// i runs from 1 to count so the backgrounds can test for the first and last row and
			// listeners get 1-based positions. For example, three rows in the default style get
			// top, middle and bottom backgrounds.
			for (int i = 1; i <= count; i++) {
				final ActionItem item = items.get(i - 1);
				String itemText = item.text;
				ActionSheetColor itemColor = item.color;
				final ItemClickListener listener = item.listener;
				TextView textView = new TextView(context);
				textView.setText(itemText);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);
				if (count == 1) {
					if(isBottomStyle){
						textView.setBackgroundResource(R.drawable.kits_actionsheet_bottom_selector);
					} else {
						textView.setBackgroundResource(R.drawable.kits_actionsheet_single_selector);
					}
				} else {
					if (isBottomStyle) {
						if (i >= 1 && i < count) {
							textView.setBackgroundResource(R.drawable.kits_actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.kits_actionsheet_bottom_selector);
						}
					} else {
						if (i == 1) {
							textView.setBackgroundResource(R.drawable.kits_actionsheet_top_selector);
						} else if (i < count) {
							textView.setBackgroundResource(R.drawable.kits_actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.kits_actionsheet_bottom_selector);
						}
					}
				}

				// An item added with a null color falls back to green.
				if (itemColor == null) {
					textView.setTextColor(Color.parseColor(ActionSheetColor.Green.getHexColor()));
				} else {
					textView.setTextColor(Color.parseColor(itemColor.getHexColor()));
				}

				// Converts 45 dp to pixels with rounding; at density 2.0 this is 45 * 2 + 0.5 =
				// 90.5, truncated to 90 px.
				int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
				textView.setLayoutParams(params);

				final int index = i;
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener runs before the dismiss and receives the 1-based index
						// captured for this row.
						listener.onItemClick(index);
						dialog.dismiss();
					}
				});

				contentLayout.addView(textView);
			}

		}
	}

	/**
	 * Because rows are rebuilt on each show, items added after an earlier show appear the next
	 * time.
	 */
	public void show() {
		buildItems();
		dialog.show();
	}
	
}
