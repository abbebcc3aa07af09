package cn.zenravio.picture.scanner.spirit;

/**
 * onHint does nothing; the presenter adds only the base view binding.
 */
public class VipDialogPresenter extends BasePresenter2<VipDialogContract.View2> implements VipDialogContract.Presenter {
    @Override
    public void onHint(String str) {
    }
}
