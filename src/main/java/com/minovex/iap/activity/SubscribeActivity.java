/*
 * Shows the subscription screen and sends the user's plan choice to SubscriptionManager. onCreate
 * wires each click either to selectPlan, which moves selectedSku and the selected states, or to
 * the manager and link handlers. The buy button always buys whatever selectedSku holds at click
 * time. Two LiveData observers tied to this activity's lifecycle update the screen: one toggles
 * the already-subscribed layout, the other fills the price texts from a SubscriptionLoader.
 */
package com.minovex.iap.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseActivity;
import com.minovex.databinding.ActivitySubscribeBinding;
import com.minovex.iap.SubscribePrice;
import com.minovex.iap.dialog.RestoreDialog;
import com.minovex.iap.subscribe.SubscriptionLoader;
import com.minovex.iap.subscribe.SubscriptionManager;

/**
 * The remove-ads subscription screen: three plans priced by the store, buy, restore, and the
 * terms of service and privacy policy links.
 */
public class SubscribeActivity extends BaseActivity {
    private static final String EXTRA_POSITION = "position";
    /**
     * Both links are opened by openLink with ACTION_VIEW.
     */
    private static final String TERMS_URL = "https://www.app-legal.example/tos.html";
    private static final String PRIVACY_URL = "https://www.app-legal.example/pp.html";

    private ActivitySubscribeBinding binding;
    /**
     * Caller-supplied label passed unchanged to buy; null when the intent carries no such extra.
     */
    private String position;
    /**
     * Week is the default plan, applied to the views at the end of onCreate.
     */
    private String selectedSku = SubscriptionManager.SUB_WEEK;

    public static void start(Context context, String position) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe);
        position = getIntent().getStringExtra(EXTRA_POSITION);

        binding.titleBar.setLeftIconParentCallback(v -> finish());
        binding.buyPlanWeek.setOnClickListener(v -> selectPlan(SubscriptionManager.SUB_WEEK));
        binding.buyPlanMonth.setOnClickListener(v -> selectPlan(SubscriptionManager.SUB_MONTH));
        binding.buyPlanYear.setOnClickListener(v -> selectPlan(SubscriptionManager.SUB_YEAR));
        binding.buyBtn.setOnClickListener(v -> SubscriptionManager.getInstance().buy(this, selectedSku, position));
        binding.restoreTv.setOnClickListener(v ->
                new RestoreDialog(this, SubscriptionManager.getInstance().checkPurchases()).show());
        binding.termsOfServiceTv.setOnClickListener(v -> openLink(TERMS_URL));
        binding.privacyPolicyTv.setOnClickListener(v -> openLink(PRIVACY_URL));
        // Runs after the listeners are set so the default plan's selected state and trial view
        // show from the start.
        selectPlan(selectedSku);

        SubscriptionManager.getInstance().getSubscribedLiveData().observe(this, subscribed ->
                binding.alreadyBuyLayout.setVisibility(Boolean.TRUE.equals(subscribed) ? View.VISIBLE : View.GONE));
        new SubscriptionLoader(this).getInfoLiveData().observe(this, this::showPrices);
    }

    private void showPrices(SubscribePrice price) {
        showPrice(binding.weekUsePriceTv, price.getWeekPriceText());
        showPrice(binding.monthUsePriceTv, price.getMonthPriceText());
        showPrice(binding.yearUsePriceTv, price.getYearPriceText());
    }

    private void showPrice(android.widget.TextView view, String priceText) {
        // Null or empty text, as for a plan the store did not return, leaves the layout's own text
        // in place.
        if (!TextUtils.isEmpty(priceText)) {
            view.setText(priceText);
        }
    }

    private void selectPlan(String sku) {
        selectedSku = sku;
        binding.buyPlanWeek.setSelected(SubscriptionManager.SUB_WEEK.equals(sku));
        binding.buyPlanMonth.setSelected(SubscriptionManager.SUB_MONTH.equals(sku));
        binding.buyPlanYear.setSelected(SubscriptionManager.SUB_YEAR.equals(sku));
        // The free-trial view shows only while the week plan is chosen; month or year hides it.
        binding.freeTrailSubscribe.setVisibility(SubscriptionManager.SUB_WEEK.equals(sku) ? View.VISIBLE : View.GONE);
    }

    private void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
