/*
 * Pairs an empty view interface with an empty presenter interface typed to that view.
 */
package cn.zenravio.picture.scanner.spirit;

public interface BlankContract {
    interface View2 extends BaseView {

    }

    interface Presenter extends BasePresenter<View2> {

    }
}
