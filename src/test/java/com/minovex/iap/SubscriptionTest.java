/*
 * Drives SubscriptionManager and SubscribeActivity against PlayStoreStub, whose purchase list
 * changes only when the test puts a purchase in or clears it. One test checks three things.
 * checkPurchases follows that list, a manager started afresh reports the same subscribed state,
 * and clearing the list ends the subscription for later starts too. The other test checks the
 * subscribe screen: it shows the three prices, buying ends in a failure toast with no purchase
 * recorded, and restore then reports failure. After each store query the main looper is idled
 * before asserting, so any work posted there has already run.
 */
package com.minovex.iap;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.catalog.Prefs;
import com.minovex.databinding.ActivitySubscribeBinding;
import com.minovex.iap.activity.SubscribeActivity;
import com.minovex.iap.dialog.RestoreDialog;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.stub.PlayStoreStub;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The remove-ads subscription on the Play Billing stand-in, which takes no payment: only the
 * test's own call puts a purchase in.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        Prefs.getInstance().init(app);
        PlayStoreStub.reset();
    }

    @Test
    public void purchaseSubscribesSurvivesARestartAndEndsWithIt() throws Exception {
        SubscriptionManager manager = start();
        // A first check against an empty store must leave the manager unsubscribed.
        manager.checkPurchases();
        idle();
        assertFalse(manager.isSubscribed());

        PlayStoreStub.putPurchase(SubscriptionManager.SUB_YEAR, true);
        // checkPurchases reports the yearly purchase through its return value at once, while
        // isSubscribed is read only after the looper has run.
        assertTrue(manager.checkPurchases());
        idle();
        assertTrue(manager.isSubscribed());

        // A second manager, as after an app restart, reports subscribed without any checkPurchases
        // call of its own.
        SubscriptionManager restarted = start();
        assertTrue(restarted.isSubscribed());

        // With the store emptied, the next check returns false and unsubscribes. A manager started
        // after that is unsubscribed as well, so the ended state carries over just like the
        // subscribed one did.
        PlayStoreStub.clearPurchases();
        assertFalse(restarted.checkPurchases());
        idle();
        assertFalse(restarted.isSubscribed());
        assertFalse(start().isSubscribed());
    }

    @Test
    public void subscribeScreenShowsPricesAndBuyingEndsUnpaid() throws Exception {
        // The singleton is initialised before the activity starts, because the assertions further
        // down read its state.
        SubscriptionManager.getInstance().init(app);
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The binding was stored as a tag on the content view's first child, so getBinding returns
        // that existing binding instead of creating a new one.
        ActivitySubscribeBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Prices arrive asynchronously, so the test waits for the monthly price before reading the
        // other two.
        waitFor(() -> "$4.99".contentEquals(binding.monthUsePriceTv.getText()));
        assertEquals("$1.99", binding.weekUsePriceTv.getText().toString());
        assertEquals("$19.99", binding.yearUsePriceTv.getText().toString());

        binding.buyPlanMonth.performClick();
        binding.buyBtn.performClick();
        idle();

        assertEquals(app.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionManager.getInstance().isSubscribed());
        assertTrue(PlayStoreStub.purchasesJson("subs").isEmpty());

        // With nothing bought, restore shows a RestoreDialog carrying the restore_fail text.
        binding.restoreTv.performClick();
        idle();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore instanceof RestoreDialog);
        assertEquals(app.getString(R.string.restore_fail),
                ((TextView) restore.findViewById(R.id.restoreStateTv)).getText().toString());
    }

    /** A start of the app's subscription state: a new manager, connected to the store. */
    private SubscriptionManager start() throws Exception {
        // Uses a new instance rather than the singleton, so each call reads subscription state as
        // a freshly started app would.
        SubscriptionManager manager = new SubscriptionManager();
        manager.init(app);
        // Blocks until the store connection is up, so checks made right after start() cannot run
        // before it.
        waitFor(() -> manager.getPurchaseManager().icConnectionSuccess());
        return manager;
    }

    /**
     * Runs everything queued on the main looper, so work the manager posted there is finished
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
