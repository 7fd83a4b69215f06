package base.mvp;

/**
 * The auth module's presenter contract: the one of the user module's base layer.
 */
public interface IBasePresenter<T> extends com.syvero.tuser.common.base.view.IBasePresenter<T> {
}
