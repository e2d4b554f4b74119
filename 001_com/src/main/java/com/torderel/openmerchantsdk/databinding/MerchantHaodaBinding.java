/*
 * Declares the view fields and inflate/bind entry points for the merchant_haoda layout. It also
 * holds the activity and viewmodel that a subclass binds into those views. The static methods
 * inflate or attach the layout through ViewDataBinding and cast the result to this type. The
 * subclass supplies the setters, which store into mAct and mViewmodel and schedule a rebind.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel;

public abstract class MerchantHaodaBinding extends ViewDataBinding {

    @NonNull
        public final ImageView ivHaodaLogo;
            @NonNull
            public final ImageView ivHaodaMerchantCheck;
            @NonNull
            public final LinearLayout llHaoda;
            @NonNull
            public final RelativeLayout rlHaodaMerchant;
            @NonNull
            public final TextView tvHaodaDetail;
            @NonNull
            public final View vLine3;



            /**
             * Stores the views that the subclass picked out of its mapped array. _localFieldCount
             * is the number of observable slots the subclass reserves.
             */
            public MerchantHaodaBinding(Object _bindingComponent, View _root, int _localFieldCount
                , ImageView ivHaodaLogo, ImageView ivHaodaMerchantCheck, LinearLayout llHaoda, RelativeLayout rlHaodaMerchant, TextView tvHaodaDetail, View vLine3) {
                super(_bindingComponent, _root, _localFieldCount);
                this.ivHaodaLogo = ivHaodaLogo;
                this.ivHaodaMerchantCheck = ivHaodaMerchantCheck;
                this.llHaoda = llHaoda;
                this.rlHaodaMerchant = rlHaodaMerchant;
                this.tvHaodaDetail = tvHaodaDetail;
                this.vLine3 = vLine3;
            }

            @NonNull
            public static MerchantHaodaBinding inflate(@NonNull LayoutInflater inflater) {
            // Uses the default DataBindingComponent and does not attach the layout to any parent.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static MerchantHaodaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return  inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
            @Deprecated
            public static MerchantHaodaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
            // Passes a null parent and false, so the layout is inflated standalone. The cast holds
            // because R.layout.merchant_haoda resolves to a binding of this type.
            return (MerchantHaodaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merchant_haoda, null, false, component);
        }
        @NonNull
            @Deprecated
            public static MerchantHaodaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
                return (MerchantHaodaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merchant_haoda, root, attachToRoot, component);
            }
            @NonNull
            public static MerchantHaodaBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
            @Deprecated
            public static MerchantHaodaBinding bind(@NonNull View view, @Nullable Object component) {
            // Attaches a binding to a view already inflated from merchant_haoda, and the cast
            // relies on that layout.
            return (MerchantHaodaBinding)bind(component, view, R.layout.merchant_haoda);
        }

        /**
         * An implementation must store the value into mAct and request a rebind so the row click
         * listener follows the new activity.
         */
        public abstract void setAct(@Nullable MerchantTypeChooseActivity Act);
            @Nullable
            public MerchantTypeChooseActivity getAct() {
            return mAct;
            }
        public abstract void setViewmodel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel);
            @Nullable
            public MerchantTypeChooseViewModel getViewmodel() {
            return mViewmodel;
            }
            /**
             * Public so that the subclass setters can write these and its executeBindings and
             * click callback can read them. Both stay null until set.
             */
            public MerchantTypeChooseActivity mAct;
            public MerchantTypeChooseViewModel mViewmodel;
}
