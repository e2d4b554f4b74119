/*
 * App bar that inflates a Toolbar and, when hosted in an AppCompatActivity, installs it as the
 * activity's support action bar. Its navigation arrow calls onBackPressed. init wires the toolbar
 * first, then applies elevation or a fallback shadow view, then reads the title and showLeftArrow
 * attributes. The arrow attribute takes effect only when setupToolbar found an activity. The title
 * is cached in a field that setTitle keeps in step with the toolbar.
 */
package com.torderel.wallet.kits.widget;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.torderel.logger.Logs;
import com.torderel.wallet.kits.R;
import com.torderel.wallet.kits.util.StringUtils;

/**
 * 标题栏
 */
public class Titlebar extends AppBarLayout {

    public Toolbar toolbar;

    public String title;

    public ActionBar actionBar;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(final Context context, AttributeSet attrs) {
        View rootView;

        rootView = LayoutInflater.from(context).inflate(R.layout.kits_layout_titlebar, this);
        toolbar = rootView.findViewById(R.id.kits_toolbar);

        setupToolbar(context, toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getResources().getDimension(R.dimen.kits_toolbar_shadow));

            // On Lollipop and later the shadow comes from elevation plus a state-list animator;
            // older versions get an extra view inflated at the bottom instead.
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(context,
                    R.animator.kits_appbar_always_elevated));
        } else {
            LayoutInflater.from(context).inflate(R.layout.kits_titlebar_bottom, this); //底部增加阴影
        }


        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.kits_TitleBar);
        title = a.getString(R.styleable.kits_TitleBar_android_title);
        // A title that StringUtils.isBlank rejects becomes an empty toolbar title.
        if (StringUtils.isBlank(title)) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }

        // actionBar is null when the context is not an AppCompatActivity; the attribute array is
        // recycled on this path too before returning.
        if (actionBar == null) {
            a.recycle();
            return;
        }

        // Defaults to true, which matches what setupToolbar already enabled; false hides the arrow
        // shown there.
        boolean showLeftArrow = a.getBoolean(R.styleable.kits_TitleBar_kits_showLeftArrow, true);
        actionBar.setDisplayHomeAsUpEnabled(showLeftArrow);

        actionBar.setDisplayShowHomeEnabled(showLeftArrow);

        a.recycle();
    }

    public final void setupToolbar(final Context context, Toolbar toolbar) {
        // Only an AppCompatActivity context can take the toolbar. Other contexts leave actionBar
        // null and log a warning, except in the layout editor preview.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.setSupportActionBar(toolbar);
            actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            // Navigation clicks go to the hosting activity's back handling.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AppCompatActivity) context).onBackPressed();
                }
            });
        } else {
            if (isInEditMode()) {
                return;
            }
            Logs.warn("couldn't inject this class:" + context.toString());
        }
    }

    public String getTitle() {
        return title;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Updates both the toolbar and the cached field that getTitle returns.
     */
    public void setTitle(String title){
        toolbar.setTitle(title);
        this.title = title;
    }

    public void setTitle(int titleId){
        setTitle(this.getContext().getString(titleId));
    }
}
