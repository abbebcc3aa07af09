package cn.zenravio.picture.scanner.spirit;

/**
 * Final, with no members of its own. Its base, a Kotlin facade part, is not in the app.
 */
public final class ScanHelper {
}
