package com.ixvovo.mmrmservice;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.TextItem;

import java.util.List;

import app.config.AppManager;
import util.WebCallback;

/**
 * Customer service: one row for each service button of the config (Buttons.json.txt
 * service_home); a row opens its page in the in-app web view (97) or the browser (98).
 */
public class ServiceHomeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_service_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigation();
        showButtons(findViewById(R.id.formView));
    }

    protected void initNavigation() {
        setNavBackVisibility(true);
    }

    private void showButtons(FormView formView) {
        OptionListAdapter adapter = new OptionListAdapter();
        List<ButtonBean> buttons = AppManager.getInstance().getButtonHelper().getServiceHome().getMain_button();
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_16);
        for (ButtonBean button : buttons) {
            if (adapter.getItemCount() > 0) {
                adapter.addItem(new DividerItem(mContext).setHeight(1));
            }
            adapter.addItem(new TextItem(mContext)
                    .setTitle(button.getTitle(mContext))
                    .setTitleTextColor(ContextCompat.getColor(mContext, R.color.foreground_text_main))
                    .setPadding(padding, padding, padding, padding)
                    .setShowIndicator(true)
                    .setIndicatorImage(R.mipmap.btn_listcore_indicatorright_std_n)
                    .setOnItemClickListener(() -> onButtonClick(button)));
        }
        formView.setAdapter(adapter);
    }

    private void onButtonClick(ButtonBean button) {
        WebCallback callback = new WebCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        };
        if (button.getButton_id() == 98) {
            BaseButtonIdManager.openBrowser(mContext, button, callback);
        } else if (button.getButton_id() == 97) {
            BaseButtonIdManager.openWebView(mContext, button, callback);
        }
    }
}
