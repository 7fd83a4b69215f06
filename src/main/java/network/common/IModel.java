/*
 * Read-only view of a response's error state and message.
 */
package network.common;

public interface IModel {

    String getErrorMsg();

    public boolean isError();

    boolean isMetaNull();
}
