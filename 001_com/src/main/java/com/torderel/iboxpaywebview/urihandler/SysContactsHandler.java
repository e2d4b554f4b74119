/*
 * Handles the Sys.contacts request. It asks for permission to read contacts, opens the system
 * contact picker, then looks up the picked contact's phone numbers and reports one number with the
 * contact's name as JSON. Control moves through nested callbacks: the permission callback launches
 * the picker, and the picker result passes a cursor to getContactPhone. getContactPhone then
 * either answers directly, lets the user choose among several numbers in a dialog, or reports
 * failure. Request codes 99 and 1 match each callback to its own request.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.torderel.iboxpaywebview.R;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.widget.PermissionRequester;
import com.torderel.wallet.kits.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SysContactsHandler extends ModuleHandler {


    public SysContactsHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Sys.contacts";
    }


    @Override
    public void onReceiveUri(final ModuleRequest request, final ResultCallback result) {
        checkContext(request);

        // Code 99 is checked again in onPermissionGranted, so a grant for any other request code
        // starts nothing.
        TransferActivity.startPermissionRequest(request.getActivity(), mApplication.getString(R.string.webview_get_contact_need_permission), 99,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public String[] initPermissions() {
                        return new String[]{Manifest.permission.READ_CONTACTS};
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        if (requestCode != 99) return;

                        // The picker is launched through TransferActivity with request code 1, and
                        // the PermissionRequester passed second receives its result.
                        TransferActivity.startWithStarter(request.getActivity(), new PermissionRequester.ActivityStarter() {
                                    @Override
                                    public void startActivityForResult(Activity activity) {
                                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                                    }
                                }, new PermissionRequester() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {

                                        // A cancelled pick is reported to the caller as a
                                        // failure.
                                        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
                                            result.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-505", "contact pick cancelled"));
                                            return;
                                        }

                                        try {
                                            Uri contactData = data.getData();
                                            // The picked contact's URI gives a cursor over that
                                            // contact. Any exception while reading it, including a
                                            // null data Intent, becomes a wallet-505 failure.
                                            Cursor cursor = request.getActivity().managedQuery(contactData, null, null, null, null);
                                            getContactPhone(request.getActivity(), cursor, result);
                                        } catch (Exception e) {
                                            result.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-505", e.getMessage()));
                                        }
                                    }
                                }

                        );
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> list) {
                        // When the settings dialog is shown, the failure is reported only through
                        // its click listener. When showSettingsDialog returns false, wallet-506 is
                        // reported at once so the caller still gets an answer.
                        boolean isShow = TransferActivity.showSettingsDialog(request.getActivity(), mApplication.getString(R.string.webview_contact_ask_again), R.string.webview_setting, R.string.kits_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-506", mApplication.getString(R.string.webview_contact_permission_not_exit)));
                                    }
                                }, list);
                        if (!isShow) {
                            result.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-506", mApplication.getString(R.string.webview_contact_permission_not_exit)));
                        }
                    }

                }

        );


    }

    @Override
    public void onResponsed() {

    }

    /**
     * 获取联系人手机号
     */
    private void getContactPhone(Activity activity, Cursor cursor, final ResultCallback callback) {
        int phoneCount;
        final ArrayList<String> phones = new ArrayList<String>();
        //用來存放手机號的數組列表

        String phoneNumber = "";
        String phoneName = "-"; //姓名默認為"-"，如沒有附帶姓名
        final String[] phonesArray;


        // moveToFirst runs before the count check. On an empty cursor getCount() is 0, so the
        // short-circuit below skips getInt and takes the no-phone branch.
        cursor.moveToFirst();
        //通訊錄可能會出現聯繫人無電話的情況，首先使用getColumnIndex（）判斷是否存在電話，-1為不存在
        int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        // If the HAS_PHONE_NUMBER column is absent, the method returns here and no callback is
        // made.
        if (phoneNumberIndex == -1) {
            return;
        }


        //取得聯繫人ID

        if (cursor.getCount() > 0 && cursor.getInt(phoneNumberIndex) > 0) {
            //利用Data表来查询联系人信息，此表联系人信息在Display_Name和Phone字段中
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            // Fetches every phone row whose CONTACT_ID matches the picked contact's _id.
            Cursor phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
            if (phone.moveToFirst()) {
                while (!phone.isAfterLast()) {
                    // Each row adds one number. The name is overwritten on every row, so
                    // contactName holds the last row's display name.
                    phoneNumber = phone.getString(phone.getColumnIndex("data1"));
                    String rphoneName = phone.getString(phone.getColumnIndex("display_name"));
                    phoneName = rphoneName;
                    phones.add(phoneNumber);
                    phone.moveToNext();
                }
                phoneCount = phones.size();

                // moveToFirst succeeded, so there is at least one row and the else branch handles
                // two or more numbers. For example, a contact with a mobile and a work number gets
                // a two-item chooser; duplicate numbers are not removed.
                if (phoneCount == 1) {

                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone", phones.get(0));
                        jsonObject.put("contactName", phoneName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(jsonObject);

                } else {
                    // The array feeds setItems. Being final, it and finalPhoneName can be captured
                    // by the anonymous click listener.
                    phonesArray = new String[phones.size()];
                    for (int j = 0; j < phones.size(); j++) {
                        phonesArray[j] = phones.get(j);
                    }
                    final String finalPhoneName = phoneName;
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.webview_phone_contact_select_title)
                            .setItems(phonesArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    final JSONObject jsonObject = new JSONObject();
                                    try {
                                        // which is the index of the tapped item, e.g. 1 for the
                                        // second number, in the same order as phonesArray.
                                        jsonObject.put("phone", phonesArray[which]);
                                        jsonObject.put("contactName", finalPhoneName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callback.onSuccess(jsonObject);


                                }
                            })
                            .show();
                }

                // The cursor can be closed once the dialog is shown, because the listener reads
                // only phonesArray.
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        } else {
            // With no phone number, the same message is shown as a toast and returned as a
            // BUSINESS failure.
            int messageId = R.string.webview_phone_not_exist;
            ToastUtils2.showToastRes(activity, messageId);
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.BUSINESS, "wallet-506", activity.getString(messageId)));
        }

    }


}
