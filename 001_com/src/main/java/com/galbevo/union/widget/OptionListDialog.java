/*
 * Bottom action sheet built from a list of strings. The constructor reads the default display and
 * then builds the Dialog once, so changing items afterwards does not rebuild the rows. Each row
 * passes its index to the listener and then dismisses, and the cancel row only dismisses. show
 * reopens the same dialog each time.
 */
package com.galbevo.union.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

import java.util.List;

public class OptionListDialog {

    public Context context;
    public List<String> items;
    public Dialog dialog;

    public Display display;

    public OnItemClickListener itemClickListener;

    public OptionListDialog(Context context, List<String> items) {

        this.context = context;
        this.items = items;
        initDisplay();
    }

    /**
     * The listener runs before the dismissal; with no listener set, a tap only closes the sheet.
     */
    private void notifyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        dialog.dismiss();
    }

    private void dismissOnClick(View v) {
        dialog.dismiss();
    }

    public final void initDisplay() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        initDialog();
    }

    public final void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option_list, null);
        // The display width is used as the minimum, so the sheet spans the full screen width.
        view.setMinimumWidth(display.getWidth());

        LinearLayout container = (LinearLayout) view.findViewById(R.id.rl_container);

        // 初始化选项，设置点击事件，并将选项放入container中
        if (items != null) {
            // A null list gives a sheet with only the cancel row.
            for (int i = 0; i < items.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_option_list, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.tv_item_text);
                itemText.setText(items.get(i));

                // A per-iteration copy captured by the lambda, so each row reports its own index
                // in items, for example 2 for the third string.
                final int position = i;
                itemText.setOnClickListener(v -> notifyItemClick(position, v));
                container.addView(itemView);
            }
        }

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Anchored to the bottom-left corner with zero offsets.
            dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;

            dialogWindow.setAttributes(lp);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissOnClick(v));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does nothing if the dialog was never built; a dialog already showing is dismissed and then
     * shown again.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
