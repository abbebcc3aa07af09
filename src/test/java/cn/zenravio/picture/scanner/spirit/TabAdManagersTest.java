package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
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

import cn.misatix.data.business.base.base.TestHostActivity;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;

/**
 * The tab ad slots: no ad position is configured, so the floating icon and the info-flow slot stay
 * hidden, and sign-in, sign-out and payment keep them so.
 */
@RunWith(RobolectricTestRunner.class)
public class TabAdManagersTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    @Test
    public void slotsStayHiddenThroughSignInSignOutAndPayment() {
        TestHostActivity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        View home = View.inflate(activity, R.layout.fragment_home, null);
        View tool = View.inflate(activity, R.layout.fragment_tool, null);
        ImageView homeIcon = home.findViewById(R.id.animation_ad);
        ViewGroup homeBottom = home.findViewById(R.id.rl_show_ad);
        ViewGroup homeFlow = home.findViewById(R.id.ll_home_tab_ad);
        ImageView toolIcon = tool.findViewById(R.id.animation_ad);
        ViewGroup toolBottom = tool.findViewById(R.id.rl_show_ad);
        ViewGroup toolFlow = tool.findViewById(R.id.ll_home_tab_ad);
        // HomeAdManager hides what the layout shows; the info-flow slot keeps its state until payment.
        homeIcon.setVisibility(View.VISIBLE);
        homeBottom.setVisibility(View.VISIBLE);
        homeFlow.setVisibility(View.VISIBLE);
        HomeAdManager.getInstance().bindAdViews(activity, homeIcon, homeBottom, homeFlow);
        ToolTabAdManager.getInstance().bindAdViews(activity, toolIcon, toolBottom, toolFlow);
        assertEquals(View.GONE, homeIcon.getVisibility());
        assertEquals(View.GONE, homeBottom.getVisibility());
        assertEquals(View.VISIBLE, homeFlow.getVisibility());
        assertEquals(View.GONE, toolIcon.getVisibility());
        assertEquals(View.GONE, toolFlow.getVisibility());

        for (Object event : new Object[]{new LoginEvent(), new LogoutEvent(), new PaySuccessEvent()}) {
            RxBus.getDefault().post(event);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (View v : new View[]{homeIcon, homeBottom, homeFlow, toolIcon, toolBottom, toolFlow}) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }
}
