/*
 * Bottom-anchored dialog that lists strings in a RecyclerView and reports the index of the tapped
 * row. The constructor inflates the layout, wires the cancel row and installs a SelectAdapter with
 * a divider decoration. setItems fills the adapter and installs a click handler that forwards the
 * position to the registered ItemClickListener. show() then stretches the window across the full
 * width at the bottom of the screen.
 */
package com.galbevo.commonbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.adapter.SelectAdapter;
import com.galbevo.commonbase.util.DensityUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends Dialog {

    public List<String> items;

    public ItemClickListener listener;

    public RecyclerView recyclerView;

    public SelectAdapter adapter;

    public ActionSheetDialog(Context context){
        // initViews runs inside the constructor, so the adapter and list exist before setItems or
        // show can be called.
        super(context, R.style.custom_dialog);
        initViews(context);
    }

    public final void initViews(Context context){

        setContentView(R.layout.common_bottom_select_view);

        findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // hide() keeps the dialog and its items in place, so the same instance can be
                // shown again without calling setItems.
                hide();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Auto-measure lets the list take the height of its rows, which the WRAP_CONTENT window
        // height set in show() relies on.
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new SelectAdapter();
        recyclerView.setAdapter(adapter);

        HorizontalDividerItemDecoration.Builder divideBuilder = new HorizontalDividerItemDecoration.Builder(context);
        divideBuilder.color(ContextCompat.getColor(context, R.color.common_line));
        divideBuilder.size(DensityUtil.dp2px(1.0F));
        recyclerView.addItemDecoration(divideBuilder.build());
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public void setItems(String[] periods){
        // Arrays.asList wraps the array rather than copying it, so the list has a fixed size and
        // is backed by periods.
        items = Arrays.asList(periods);
        adapter.setNewData(items);
        // The handler reads the listener field at click time, so setItemClickListener may be called
        // before or after setItems.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener != null){
                    // The position indexes the array given to setItems; for items {"A","B","C"},
                    // tapping "B" reports 1.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void show()
    {
        super.show();
        // The attributes are changed after super.show() and take effect only through the
        // setAttributes call below.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Clearing the decor view padding removes the inset around the content, so MATCH_PARENT
        // reaches both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(wl);
    }

    public interface ItemClickListener{

        public void onItemClick(int selectedIndex);
    }
}
