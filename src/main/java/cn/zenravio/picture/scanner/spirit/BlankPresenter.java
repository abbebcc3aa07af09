/*
 * Presenter for the blank contract's view; it adds nothing to what BasePresenter2 already
 * supplies.
 */
package cn.zenravio.picture.scanner.spirit;

public class BlankPresenter extends BasePresenter2<BlankContract.View2>{
}
