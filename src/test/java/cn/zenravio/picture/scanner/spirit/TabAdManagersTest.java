/*
 * Binds the HomeAdManager and ToolTabAdManager singletons to the ad slot views of inflated
 * fragment_home and fragment_tool layouts, using ad rules fetched from the server run by
 * ServerStandInRule. Visibility is checked right after binding. Login, logout and payment events
 * are then posted on RxBus and must leave every slot hidden. The second test destroys the host
 * activity before posting, and the slots must no longer react. Each test rebinds the singletons to
 * its own views and activity.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.daltaro.zldkj.zldadlibrary.AdRuleDataGetManager;
import cn.misatix.data.business.base.base.TestHostActivity;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;

/**
 * The tab ad slots with the ad rules the app fetches at start: the floating icon (17) shows and its tap asks
 * for an ad, the info-flow slot (11) asks for one; no ad fills, and payment hides them all.
 */
@RunWith(RobolectricTestRunner.class)
public class TabAdManagersTest {
    /**
     * This rule supplies the server whose data holds the ad rules that updataAdConfigInfo loads.
     */
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    @Test
    public void slotsStayHiddenThroughSignInSignOutAndPayment() {
        TestHostActivity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        // The layouts are inflated with no parent and never attached, so visibility is read
        // straight from the views.
        View home = View.inflate(activity, R.layout.fragment_home, null);
        View tool = View.inflate(activity, R.layout.fragment_tool, null);
        ImageView homeIcon = home.findViewById(R.id.animation_ad);
        ViewGroup homeBottom = home.findViewById(R.id.rl_show_ad);
        ViewGroup homeFlow = home.findViewById(R.id.ll_home_tab_ad);
        ImageView toolIcon = tool.findViewById(R.id.animation_ad);
        ViewGroup toolBottom = tool.findViewById(R.id.rl_show_ad);
        ViewGroup toolFlow = tool.findViewById(R.id.ll_home_tab_ad);
        // The rules are fetched before binding; the visibility checks right after binding show the
        // slots are set up from them at bind time.
        AdRuleDataGetManager.getInstance().updataAdConfigInfo();
        HomeAdManager.getInstance().bindAdViews(activity, homeIcon, homeBottom, homeFlow);
        ToolTabAdManager.getInstance().bindAdViews(activity, toolIcon, toolBottom, toolFlow);
        assertEquals(View.VISIBLE, homeIcon.getVisibility());
        assertEquals(View.VISIBLE, homeBottom.getVisibility());
        // After binding, the info-flow containers are GONE while the icon and bottom slots are
        // VISIBLE.
        assertEquals(View.GONE, homeFlow.getVisibility());
        assertEquals(View.VISIBLE, toolIcon.getVisibility());
        assertEquals(View.GONE, toolFlow.getVisibility());
        // The icon's rewarded video does not fill: the loading dialog closes at once, not after its 5 s
        homeIcon.performClick();
        assertFalse(activity.loadingDialogNoMsg.isShowing());

        // Each event is posted and the main looper drained, so its subscribers run before the next
        // event. The tool tab's bottom slot, not checked after binding, must also end up GONE.
        for (Object event : new Object[]{new LoginEvent(), new LogoutEvent(), new PaySuccessEvent()}) {
            RxBus.getDefault().post(event);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (View v : new View[]{homeIcon, homeBottom, homeFlow, toolIcon, toolBottom, toolFlow}) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    @Test
    public void slotsOfADestroyedScreenNoLongerFollowEvents() {
        ActivityController<TestHostActivity> controller = Robolectric.buildActivity(TestHostActivity.class).setup();
        View home = View.inflate(controller.get(), R.layout.fragment_home, null);
        View tool = View.inflate(controller.get(), R.layout.fragment_tool, null);
        AdRuleDataGetManager.getInstance().updataAdConfigInfo();
        HomeAdManager.getInstance().bindAdViews(controller.get(), home.findViewById(R.id.animation_ad),
                home.findViewById(R.id.rl_show_ad), home.findViewById(R.id.ll_home_tab_ad));
        ToolTabAdManager.getInstance().bindAdViews(controller.get(), tool.findViewById(R.id.animation_ad),
                tool.findViewById(R.id.rl_show_ad), tool.findViewById(R.id.ll_home_tab_ad));
        // The activity is destroyed before the payment event, and the icons stay VISIBLE, so the
        // managers stop following events once their screen is gone.
        controller.destroy();
        RxBus.getDefault().post(new PaySuccessEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.animation_ad).getVisibility());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.animation_ad).getVisibility());
    }
}
