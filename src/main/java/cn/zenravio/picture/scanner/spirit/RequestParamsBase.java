package cn.zenravio.picture.scanner.spirit;

/**
 * Base of RequestParams; its only caller uses none of its members.
 */
public class RequestParamsBase {
}
