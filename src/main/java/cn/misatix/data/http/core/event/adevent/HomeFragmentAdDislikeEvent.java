package cn.misatix.data.http.core.event.adevent;

/**
 * The user closed the home tab's ad.
 */
public class HomeFragmentAdDislikeEvent {
}
