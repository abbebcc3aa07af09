package cn.misatix.data.http.core.event.adevent;

/**
 * The user closed the tool tab's ad.
 */
public class ToolFragmentAdDislikeEvent {
}
