/*
 * Maps this module's layout resources to their binding classes so that the data binding library
 * can create the binding for an inflated layout. A layout resource id is first turned into a local
 * number from 1 to 37 through INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder then
 * switches on that number, checks the root view's tag string and constructs the matching
 * BindingImpl class. getLayoutId runs the other way, turning a tag string back into a resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a bindable-property index into its
 * name through InnerBrLookup. All three tables are static, are filled once by static initializers
 * when their class loads, and are only read after that.
 */
package com.torderel.openmerchantsdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.databinding.ActivityCameraBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityChooseBankBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityJoinMerchantGroupBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantAccountCashboxInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantAccountHaodaInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoCashboxBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoHaodaBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessLicenseBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantExtraInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantFailReasonBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantGroupDetailInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantIndustryLicenseBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantInfoPreviewBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPayStatusDetailBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPersonInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantProtocolAccountInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPublicAccountInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantShopPhotoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantTypeChooseBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityOpenBankBranchBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityOpenMerchantBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityOpenWechatAlipayServiceBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityPassMerchantSearchBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityPreviewAndResetPhotoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityProductServiceBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityRateListBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityResultBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityUploadMerchantInfoBindingImpl;
import com.torderel.openmerchantsdk.databinding.ActivityUploadSuccessMerchantBindingImpl;
import com.torderel.openmerchantsdk.databinding.ItemJoinMerchantGroupBindingImpl;
import com.torderel.openmerchantsdk.databinding.MerchantBigPosBindingImpl;
import com.torderel.openmerchantsdk.databinding.MerchantCashBoxBindingImpl;
import com.torderel.openmerchantsdk.databinding.MerchantHaodaBindingImpl;
import com.torderel.openmerchantsdk.databinding.OpenMerchantActivityInnerBrowserBindingImpl;
import com.torderel.openmerchantsdk.databinding.ViewToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, so any number of instances behave the same. Every
 * override reads only the static tables declared in this class or its two nested classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this module". Each constant must stay distinct, and
   * each must have its own case label in the getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYCAMERA = 1;

  /**
   * The numbers follow the alphabetical order of the layout names. Adding a layout takes four
   * matching edits: a new constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a put in
   * InnerLayoutIdLookup, and a new switch case.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEBANK = 2;

  private static final int LAYOUT_ACTIVITYJOINMERCHANTGROUP = 3;

  private static final int LAYOUT_ACTIVITYMERCHANTACCOUNTCASHBOXINFO = 4;

  private static final int LAYOUT_ACTIVITYMERCHANTACCOUNTHAODAINFO = 5;

  private static final int LAYOUT_ACTIVITYMERCHANTBUSINESSINFOCASHBOX = 6;

  private static final int LAYOUT_ACTIVITYMERCHANTBUSINESSINFOHAODA = 7;

  private static final int LAYOUT_ACTIVITYMERCHANTBUSINESSLICENSE = 8;

  private static final int LAYOUT_ACTIVITYMERCHANTDETAIL = 9;

  private static final int LAYOUT_ACTIVITYMERCHANTEXTRAINFO = 10;

  private static final int LAYOUT_ACTIVITYMERCHANTFAILREASON = 11;

  private static final int LAYOUT_ACTIVITYMERCHANTGROUPDETAILINFO = 12;

  private static final int LAYOUT_ACTIVITYMERCHANTINDUSTRYLICENSE = 13;

  private static final int LAYOUT_ACTIVITYMERCHANTINFOPREVIEW = 14;

  private static final int LAYOUT_ACTIVITYMERCHANTPAYSTATUSDETAIL = 15;

  private static final int LAYOUT_ACTIVITYMERCHANTPERSONINFO = 16;

  private static final int LAYOUT_ACTIVITYMERCHANTPROTOCOLACCOUNTINFO = 17;

  private static final int LAYOUT_ACTIVITYMERCHANTPUBLICACCOUNTINFO = 18;

  private static final int LAYOUT_ACTIVITYMERCHANTSHOPPHOTO = 19;

  private static final int LAYOUT_ACTIVITYMERCHANTTYPECHOOSE = 20;

  private static final int LAYOUT_ACTIVITYOPENBANKBRANCH = 21;

  private static final int LAYOUT_ACTIVITYOPENMERCHANT = 22;

  private static final int LAYOUT_ACTIVITYOPENPRODUCTSERVICEDETAIL = 23;

  private static final int LAYOUT_ACTIVITYOPENWECHATALIPAYSERVICE = 24;

  private static final int LAYOUT_ACTIVITYPASSMERCHANTSEARCH = 25;

  private static final int LAYOUT_ACTIVITYPREVIEWANDRESETPHOTO = 26;

  private static final int LAYOUT_ACTIVITYPRODUCTSERVICE = 27;

  private static final int LAYOUT_ACTIVITYRATELIST = 28;

  private static final int LAYOUT_ACTIVITYRESULT = 29;

  private static final int LAYOUT_ACTIVITYUPLOADMERCHANTINFO = 30;

  private static final int LAYOUT_ACTIVITYUPLOADSUCCESSMERCHANT = 31;

  /**
   * The numbering stays alphabetical across prefixes, so item_ and merchant_ layouts come after
   * every activity_ layout.
   */
  private static final int LAYOUT_ITEMJOINMERCHANTGROUP = 32;

  private static final int LAYOUT_MERCHANTBIGPOS = 33;

  private static final int LAYOUT_MERCHANTCASHBOX = 34;

  private static final int LAYOUT_MERCHANTHAODA = 35;

  private static final int LAYOUT_OPENMERCHANTACTIVITYINNERBROWSER = 36;

  /**
   * The highest number, 37, equals the count of layouts, which is also the initial capacity given
   * to both lookup tables.
   */
  private static final int LAYOUT_VIEWTOOLBAR = 37;

  /**
   * Keys are R.layout resource ids and values are the local constants above. A capacity of 37 fits
   * every entry, so the table does not grow while the static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put pairs one resource id with its constant. A layout left out of this block makes
    // getDataBinder return null for it, even if a case for it exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_bank, LAYOUT_ACTIVITYCHOOSEBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_merchant_group, LAYOUT_ACTIVITYJOINMERCHANTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_account_cashbox_info, LAYOUT_ACTIVITYMERCHANTACCOUNTCASHBOXINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_account_haoda_info, LAYOUT_ACTIVITYMERCHANTACCOUNTHAODAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_business_info_cashbox, LAYOUT_ACTIVITYMERCHANTBUSINESSINFOCASHBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_business_info_haoda, LAYOUT_ACTIVITYMERCHANTBUSINESSINFOHAODA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_business_license, LAYOUT_ACTIVITYMERCHANTBUSINESSLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_detail, LAYOUT_ACTIVITYMERCHANTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_extra_info, LAYOUT_ACTIVITYMERCHANTEXTRAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_fail_reason, LAYOUT_ACTIVITYMERCHANTFAILREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_group_detail_info, LAYOUT_ACTIVITYMERCHANTGROUPDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_industry_license, LAYOUT_ACTIVITYMERCHANTINDUSTRYLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_info_preview, LAYOUT_ACTIVITYMERCHANTINFOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_pay_status_detail, LAYOUT_ACTIVITYMERCHANTPAYSTATUSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_person_info, LAYOUT_ACTIVITYMERCHANTPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_protocol_account_info, LAYOUT_ACTIVITYMERCHANTPROTOCOLACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_public_account_info, LAYOUT_ACTIVITYMERCHANTPUBLICACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_shop_photo, LAYOUT_ACTIVITYMERCHANTSHOPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_type_choose, LAYOUT_ACTIVITYMERCHANTTYPECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_bank_branch, LAYOUT_ACTIVITYOPENBANKBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_merchant, LAYOUT_ACTIVITYOPENMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_product_service_detail, LAYOUT_ACTIVITYOPENPRODUCTSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_wechat_alipay_service, LAYOUT_ACTIVITYOPENWECHATALIPAYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_merchant_search, LAYOUT_ACTIVITYPASSMERCHANTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_and_reset_photo, LAYOUT_ACTIVITYPREVIEWANDRESETPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_service, LAYOUT_ACTIVITYPRODUCTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rate_list, LAYOUT_ACTIVITYRATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_merchant_info, LAYOUT_ACTIVITYUPLOADMERCHANTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_success_merchant, LAYOUT_ACTIVITYUPLOADSUCCESSMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_join_merchant_group, LAYOUT_ITEMJOINMERCHANTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchant_big_pos, LAYOUT_MERCHANTBIGPOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchant_cash_box, LAYOUT_MERCHANTCASHBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchant_haoda, LAYOUT_MERCHANTHAODA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_merchant_activity_inner_browser, LAYOUT_OPENMERCHANTACTIVITYINNERBROWSER);
    // SparseIntArray.put replaces the value of an existing key, so a repeated resource id would
    // keep only the last constant. Each line here uses a different layout, so there are 37 entries
    // in all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
  }

  /**
   * The library also asks the mappers in this list to resolve layouts. Each call builds and
   * returns a new single-element list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because the library's base-adapters mapper has the same simple
    // name, DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the index up in InnerBrLookup. Only indexes 0 to 4 are stored, so for example 3 gives
   * "model", while 5 or -1 make SparseArray.get return null.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.sKeys.get(localizedId);
  }

  /**
   * Returns a new binding for a single root view, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For an unknown layout, view is never touched, so the method returns
   * null before any tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.activity_camera gives 1 (LAYOUT_ACTIVITYCAMERA), while a resource id
    // that was never put in the table gives SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout it was inflated from. Each case below requires the
      // exact string "layout/<layout name>_0", which is the same key format that
      // InnerLayoutIdLookup uses.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag stops the call with an exception instead of returning null, so a known
        // layout id is never silently paired with an untagged view.
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in INTERNAL_LAYOUT_ID_LOOKUP has a case here, so a positive number
      // always enters one case, and that case either returns a binding or throws.
      switch(localizedLayoutId) {
        // Each case calls equals on the string literal rather than on tag. A tag that is not a
        // String therefore just fails the match and reaches the throw, instead of causing a
        // ClassCastException.
        case  LAYOUT_ACTIVITYCAMERA: {
          if ("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(bindingComponent, view);
          }
          // For example, a view tagged "layout/activity_result_0" passed with the activity_camera
          // layout id lands here, and the message includes that received tag.
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        // This case and the ones after it follow the same pattern: match one fixed tag, construct
        // that layout's binding with the given component and view, and throw
        // IllegalArgumentException otherwise.
        case  LAYOUT_ACTIVITYCHOOSEBANK: {
          if ("layout/activity_choose_bank_0".equals(tag)) {
            return new ActivityChooseBankBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOINMERCHANTGROUP: {
          if ("layout/activity_join_merchant_group_0".equals(tag)) {
            return new ActivityJoinMerchantGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_join_merchant_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTACCOUNTCASHBOXINFO: {
          if ("layout/activity_merchant_account_cashbox_info_0".equals(tag)) {
            return new ActivityMerchantAccountCashboxInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_account_cashbox_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTACCOUNTHAODAINFO: {
          if ("layout/activity_merchant_account_haoda_info_0".equals(tag)) {
            return new ActivityMerchantAccountHaodaInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_account_haoda_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTBUSINESSINFOCASHBOX: {
          if ("layout/activity_merchant_business_info_cashbox_0".equals(tag)) {
            return new ActivityMerchantBusinessInfoCashboxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_business_info_cashbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTBUSINESSINFOHAODA: {
          if ("layout/activity_merchant_business_info_haoda_0".equals(tag)) {
            return new ActivityMerchantBusinessInfoHaodaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_business_info_haoda is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTBUSINESSLICENSE: {
          if ("layout/activity_merchant_business_license_0".equals(tag)) {
            return new ActivityMerchantBusinessLicenseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_business_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTDETAIL: {
          if ("layout/activity_merchant_detail_0".equals(tag)) {
            return new ActivityMerchantDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTEXTRAINFO: {
          if ("layout/activity_merchant_extra_info_0".equals(tag)) {
            return new ActivityMerchantExtraInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_extra_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTFAILREASON: {
          if ("layout/activity_merchant_fail_reason_0".equals(tag)) {
            return new ActivityMerchantFailReasonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_fail_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTGROUPDETAILINFO: {
          if ("layout/activity_merchant_group_detail_info_0".equals(tag)) {
            return new ActivityMerchantGroupDetailInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_group_detail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTINDUSTRYLICENSE: {
          if ("layout/activity_merchant_industry_license_0".equals(tag)) {
            return new ActivityMerchantIndustryLicenseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_industry_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTINFOPREVIEW: {
          if ("layout/activity_merchant_info_preview_0".equals(tag)) {
            return new ActivityMerchantInfoPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_info_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTPAYSTATUSDETAIL: {
          if ("layout/activity_merchant_pay_status_detail_0".equals(tag)) {
            return new ActivityMerchantPayStatusDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_pay_status_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTPERSONINFO: {
          if ("layout/activity_merchant_person_info_0".equals(tag)) {
            return new ActivityMerchantPersonInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTPROTOCOLACCOUNTINFO: {
          if ("layout/activity_merchant_protocol_account_info_0".equals(tag)) {
            return new ActivityMerchantProtocolAccountInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_protocol_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTPUBLICACCOUNTINFO: {
          if ("layout/activity_merchant_public_account_info_0".equals(tag)) {
            return new ActivityMerchantPublicAccountInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_public_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTSHOPPHOTO: {
          if ("layout/activity_merchant_shop_photo_0".equals(tag)) {
            return new ActivityMerchantShopPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_shop_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTTYPECHOOSE: {
          if ("layout/activity_merchant_type_choose_0".equals(tag)) {
            return new ActivityMerchantTypeChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_type_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENBANKBRANCH: {
          if ("layout/activity_open_bank_branch_0".equals(tag)) {
            return new ActivityOpenBankBranchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_bank_branch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENMERCHANT: {
          if ("layout/activity_open_merchant_0".equals(tag)) {
            return new ActivityOpenMerchantBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_merchant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENPRODUCTSERVICEDETAIL: {
          if ("layout/activity_open_product_service_detail_0".equals(tag)) {
            return new ActivityOpenProductServiceDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_product_service_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENWECHATALIPAYSERVICE: {
          if ("layout/activity_open_wechat_alipay_service_0".equals(tag)) {
            return new ActivityOpenWechatAlipayServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_wechat_alipay_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSMERCHANTSEARCH: {
          if ("layout/activity_pass_merchant_search_0".equals(tag)) {
            return new ActivityPassMerchantSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pass_merchant_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWANDRESETPHOTO: {
          if ("layout/activity_preview_and_reset_photo_0".equals(tag)) {
            return new ActivityPreviewAndResetPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_and_reset_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTSERVICE: {
          if ("layout/activity_product_service_0".equals(tag)) {
            return new ActivityProductServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATELIST: {
          if ("layout/activity_rate_list_0".equals(tag)) {
            return new ActivityRateListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_rate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESULT: {
          if ("layout/activity_result_0".equals(tag)) {
            return new ActivityResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADMERCHANTINFO: {
          if ("layout/activity_upload_merchant_info_0".equals(tag)) {
            return new ActivityUploadMerchantInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_merchant_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADSUCCESSMERCHANT: {
          if ("layout/activity_upload_success_merchant_0".equals(tag)) {
            return new ActivityUploadSuccessMerchantBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_success_merchant is invalid. Received: " + tag);
        }
        // This layout has the item_ prefix, but it takes the same single-root path and tag check
        // as the activity layouts.
        case  LAYOUT_ITEMJOINMERCHANTGROUP: {
          if ("layout/item_join_merchant_group_0".equals(tag)) {
            return new ItemJoinMerchantGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_join_merchant_group is invalid. Received: " + tag);
        }
        case  LAYOUT_MERCHANTBIGPOS: {
          if ("layout/merchant_big_pos_0".equals(tag)) {
            return new MerchantBigPosBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for merchant_big_pos is invalid. Received: " + tag);
        }
        case  LAYOUT_MERCHANTCASHBOX: {
          if ("layout/merchant_cash_box_0".equals(tag)) {
            return new MerchantCashBoxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for merchant_cash_box is invalid. Received: " + tag);
        }
        case  LAYOUT_MERCHANTHAODA: {
          if ("layout/merchant_haoda_0".equals(tag)) {
            return new MerchantHaodaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for merchant_haoda is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENMERCHANTACTIVITYINNERBROWSER: {
          if ("layout/open_merchant_activity_inner_browser_0".equals(tag)) {
            return new OpenMerchantActivityInnerBrowserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_merchant_activity_inner_browser is invalid. Received: " + tag);
        }
        // Last case, for local number 37. A new layout needs a case added after this one, with its
        // own constant.
        case  LAYOUT_VIEWTOOLBAR: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ViewToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched case
    // either returns or throws.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id. It returns 0 both for a null tag and for any tag
   * not in InnerLayoutIdLookup, for example "layout/view_toolbar_1".
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup so that a null tag gets the same 0 result as an unknown one.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an absent key. Unboxing that null straight into the int return
    // value would throw NullPointerException, which is why the next line tests it first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout with several root views. Only the first view's tag is read, and a null or
   * empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view method, so a layout id from outside this module
    // returns null here too.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read, so the tag check depends on the first element of the array alone.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so a tagged first view of a known layout goes straight on
      // to the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds bindable-property names by index. convertBrIdToString reads from it, and a private
   * constructor keeps it to static use only.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 5 matches the five indexes 0 to 4 put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Index 0 holds "_all", the data binding library's name for notifying every property at
      // once. The other names are listed in alphabetical order after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
      sKeys.put(2, "adapter");
      sKeys.put(3, "model");
      // Index 4 is the last one stored, so convertBrIdToString returns null for any higher index.
      sKeys.put(4, "viewmodel");
    }

    /**
     * Private, so this class cannot be instantiated and only its static table is reachable.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each tag string to its R.layout id, the reverse of the check in getDataBinder.
   * getLayoutId reads this table.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag literals in getDataBinder's cases exactly; renaming a layout
     * means changing both places, or getLayoutId and getDataBinder will disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Key format is "layout/" plus the layout name plus "_0". For example,
      // "layout/activity_camera_0" maps to R.layout.activity_camera, which
      // INTERNAL_LAYOUT_ID_LOOKUP then turns into 1.
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_choose_bank_0", R.layout.activity_choose_bank);
      sKeys.put("layout/activity_join_merchant_group_0", R.layout.activity_join_merchant_group);
      sKeys.put("layout/activity_merchant_account_cashbox_info_0", R.layout.activity_merchant_account_cashbox_info);
      sKeys.put("layout/activity_merchant_account_haoda_info_0", R.layout.activity_merchant_account_haoda_info);
      sKeys.put("layout/activity_merchant_business_info_cashbox_0", R.layout.activity_merchant_business_info_cashbox);
      sKeys.put("layout/activity_merchant_business_info_haoda_0", R.layout.activity_merchant_business_info_haoda);
      sKeys.put("layout/activity_merchant_business_license_0", R.layout.activity_merchant_business_license);
      sKeys.put("layout/activity_merchant_detail_0", R.layout.activity_merchant_detail);
      sKeys.put("layout/activity_merchant_extra_info_0", R.layout.activity_merchant_extra_info);
      sKeys.put("layout/activity_merchant_fail_reason_0", R.layout.activity_merchant_fail_reason);
      sKeys.put("layout/activity_merchant_group_detail_info_0", R.layout.activity_merchant_group_detail_info);
      sKeys.put("layout/activity_merchant_industry_license_0", R.layout.activity_merchant_industry_license);
      sKeys.put("layout/activity_merchant_info_preview_0", R.layout.activity_merchant_info_preview);
      sKeys.put("layout/activity_merchant_pay_status_detail_0", R.layout.activity_merchant_pay_status_detail);
      sKeys.put("layout/activity_merchant_person_info_0", R.layout.activity_merchant_person_info);
      sKeys.put("layout/activity_merchant_protocol_account_info_0", R.layout.activity_merchant_protocol_account_info);
      sKeys.put("layout/activity_merchant_public_account_info_0", R.layout.activity_merchant_public_account_info);
      sKeys.put("layout/activity_merchant_shop_photo_0", R.layout.activity_merchant_shop_photo);
      sKeys.put("layout/activity_merchant_type_choose_0", R.layout.activity_merchant_type_choose);
      sKeys.put("layout/activity_open_bank_branch_0", R.layout.activity_open_bank_branch);
      sKeys.put("layout/activity_open_merchant_0", R.layout.activity_open_merchant);
      sKeys.put("layout/activity_open_product_service_detail_0", R.layout.activity_open_product_service_detail);
      sKeys.put("layout/activity_open_wechat_alipay_service_0", R.layout.activity_open_wechat_alipay_service);
      sKeys.put("layout/activity_pass_merchant_search_0", R.layout.activity_pass_merchant_search);
      sKeys.put("layout/activity_preview_and_reset_photo_0", R.layout.activity_preview_and_reset_photo);
      sKeys.put("layout/activity_product_service_0", R.layout.activity_product_service);
      sKeys.put("layout/activity_rate_list_0", R.layout.activity_rate_list);
      sKeys.put("layout/activity_result_0", R.layout.activity_result);
      sKeys.put("layout/activity_upload_merchant_info_0", R.layout.activity_upload_merchant_info);
      sKeys.put("layout/activity_upload_success_merchant_0", R.layout.activity_upload_success_merchant);
      sKeys.put("layout/item_join_merchant_group_0", R.layout.item_join_merchant_group);
      sKeys.put("layout/merchant_big_pos_0", R.layout.merchant_big_pos);
      sKeys.put("layout/merchant_cash_box_0", R.layout.merchant_cash_box);
      sKeys.put("layout/merchant_haoda_0", R.layout.merchant_haoda);
      sKeys.put("layout/open_merchant_activity_inner_browser_0", R.layout.open_merchant_activity_inner_browser);
      // Last of the 37 entries, matching the 37 puts in INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/view_toolbar_0", R.layout.view_toolbar);
    }

    /**
     * Private for the same reason as InnerBrLookup's constructor: only the static map is meant to
     * be used.
     */
    private InnerLayoutIdLookup() {}
  }
}
