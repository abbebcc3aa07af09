package cn.zenravio.picture.scanner.spirit;

/**
 * Final, with no members of its own; all behaviour comes from BaseScanHelper.
 */
public final class ScanHelper extends BaseScanHelper {
}
