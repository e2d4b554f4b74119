/*
 * Provides a screen for opening a typed URL in the web view. onCreate inflates the layout and then
 * initView wires the input and button. Each click with a non-blank input routes a WebView.create
 * module request carrying the URL as a query parameter, without waiting for a result.
 */
package com.torderel.iboxpaywebview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.StringUtils;
import com.torderel.wallet.kits.widget.EditTextView;

public class WebViewTestActivity extends AppCompatActivity {

    public EditTextView urlInput;
    public Button nextButton;
    public String url;
    /**
     * Must run after setContentView, since it looks up the input and button in the inflated
     * layout.
     */
    public final void initView() {
        urlInput = findViewById(R.id.et_url);
        nextButton=findViewById(R.id.btn_next);
        nextButton.setOnClickListener(clickListener);

        // Prefills the input so that a test page opens with a single click.
        urlInput.setDefaultText("http://gateway.example/wallet-gateway/wallet_pwd/test.html");
    }

    public View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // url is reset first, so a blank input leaves it null and sends nothing.
            url=null;
            if (!StringUtils.isBlank(urlInput.getText().toString())){
                url=urlInput.getText().toString();
                final ModuleRequest jsonRequest = ModuleRequest
                        .create("wallet://WebView.create", WebViewTestActivity.this);
                jsonRequest.addQueryParameter("url",url);
                ModuleRouter.routeWithoutCallback(jsonRequest);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_webview_test);

        // Called after the layout is set so the views exist.
        initView();
        Logs.debug("------onCreate");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.debug("------destroy");
    }

}
