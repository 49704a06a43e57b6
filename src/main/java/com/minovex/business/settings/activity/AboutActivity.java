/*
 * Fills the about screen with a back arrow, the version name from BuildInfo, and one text holding
 * the policy links built by PolicyLinks; the separate terms-of-service line is hidden.
 */
package com.minovex.business.settings.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;
import com.minovex.base.ui.BaseActivity;
import com.minovex.databinding.AboutBaseBinding;
import com.minovex.policy.PolicyLinks;

/**
 * About screen: app name, version and the Terms of Service / Privacy Policy links.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.toolbar.setLeftIconParentCallback(v -> finish());
        binding.versionTv.setText(BuildInfo.getVersionName());
        binding.privacyPolicyTv.setText(PolicyLinks.buildPolicyText(this));
        // LinkMovementMethod is what makes the link spans in the policy text respond to taps;
        // without it they show but do nothing.
        binding.privacyPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Hidden here, so the only visible links are those inside the policy text.
        binding.termsOfServiceTv.setVisibility(View.GONE);
    }
}
