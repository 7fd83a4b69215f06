package base.mvp;

/**
 * The auth module's view contract: the one of the user module's base layer.
 */
public interface IBaseView<T> extends com.syvero.tuser.common.base.view.IBaseView<T> {
}
