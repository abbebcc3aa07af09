package cn.misatix.data.http.core.event.adevent;

/**
 * The personalised-ads setting changed.
 */
public class PersonalityRecommendAdUpdataEvent {
}
